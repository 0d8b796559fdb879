/*
 * Continuation that, on resume, stores the result, sets the sign bit of label while keeping its
 * lower bits, and calls ContentConverterKt.deserialize with null for the other four arguments and
 * itself as continuation.
 */
package app.text2;

import io.ktor.serialization.ContentConverterKt;

import io.ktor.utils.io.ByteReadChannel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import io.ktor.util.reflect.TypeInfo;

public final class ParseContinuation extends ContinuationImpl {
   public ByteReadChannel L$0;
   public TypeInfo L$1;
   public int label;
   public Object result;

   public ParseContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ContentConverterKt.deserialize(null, null, null, null, this);
   }
}
