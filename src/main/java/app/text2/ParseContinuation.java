package app.text2;

import decoding.Channel2;

import io.ktor.utils.io.n_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import v4.TypeInfo;

/**
 * Keeps the channel and type info alive while Channel2.decode is suspended.
 */
public final class ParseContinuation extends ContinuationImpl {
   public n_2 L$0;
   public TypeInfo L$1;
   public int label;
   public Object result;

   public ParseContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call; decode is re-entered with null arguments and this
      // continuation.
      this.label |= Integer.MIN_VALUE;
      return Channel2.decode(null, null, null, null, this);
   }
}
