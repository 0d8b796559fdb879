/*
 * Coroutine continuation bound to a BitmapFactoryDecoder. On resume it stores the result, sets the
 * sign bit of label while keeping its lower bits, and calls decode again with itself.
 */
package app.stream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Semaphore;

public final class ReceiveContinuation extends ContinuationImpl {
   public Object L$0;
   public Semaphore L$1;
   public int label;
   public Object result;
   public final coil.decode.BitmapFactoryDecoder this$0;

   public ReceiveContinuation(coil.decode.BitmapFactoryDecoder decoder, ContinuationImpl completion) {
      super(completion);
      this.this$0 = decoder;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.decode(this);
   }
}
