/*
 * Two-argument suspend lambda bound to a ByteReadChannel that returns a Boolean. invoke builds a
 * fresh instance through create, which stores the first argument as item, and runs it at once
 * without suspending.
 */
package app.text2;

import io.ktor.utils.io.ByteReadChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class HasDataLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object item;
   public final ByteReadChannel channel;

   public HasDataLambda(ByteReadChannel channel, Continuation completion) {
      super(2, completion);
      this.channel = channel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      HasDataLambda lambda = new HasDataLambda(this.channel, completion);
      lambda.item = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      return ((HasDataLambda)this.create(first, (Continuation)second)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown here before item and channel are checked.
      ResultKt.throwOnFailure(result);
      boolean hasData;
      // The result is false only when item is null and the channel is still open for reading; for
      // example, a null item on a closed channel gives true.
      if (this.item == null && !this.channel.isClosedForRead()) {
         hasData = false;
      } else {
         hasData = true;
      }

      return hasData;
   }
}
