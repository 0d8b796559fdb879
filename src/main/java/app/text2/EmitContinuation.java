/*
 * Continuation for DecodingCollector.emit. On resume it saves the result, sets the sign bit of
 * label while keeping its lower bits, and re-enters emit with a null value and itself.
 */
package app.text2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation extends ContinuationImpl {
   public FlowCollector L$0;
   public int label;
   public Object result;
   public final DecodingCollector this$0;

   public EmitContinuation(DecodingCollector collector, Continuation completion) {
      super(completion);
      this.this$0 = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit(null, this);
   }
}
