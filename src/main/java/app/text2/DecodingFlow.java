/*
 * Flow whose collect collects its source through a DecodingCollector wrapped around the downstream
 * collector. That collector gets the charset, type info and channel given at construction. The
 * mode field picks the collector's mode: 0 stays 0, and any other value, such as 2 or -1, becomes
 * 1. If collecting the source suspends, the suspension marker is returned unchanged; otherwise the
 * result is replaced by Unit.
 */
package app.text2;

import c5.k_2;

import io.ktor.utils.io.n_2;

import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import v4.TypeInfo;

public final class DecodingFlow implements Flow {
   public final int mode;
   public final k_2 source;
   public final Charset charset;
   public final TypeInfo typeInfo;
   public final n_2 channel;

   public DecodingFlow(k_2 source, Charset charset, TypeInfo typeInfo, n_2 channel, int mode) {
      this.mode = mode;
      this.source = source;
      this.charset = charset;
      this.typeInfo = typeInfo;
      this.channel = channel;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      final FlowCollector downstream = collector;
      switch (this.mode) {
         case 0: {
            Object outcome = this.source.collect(new DecodingCollector(downstream, this.charset, this.typeInfo, this.channel, 0), continuation);
            return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
         }
         default: {
            Object outcome = this.source.collect(new DecodingCollector(downstream, this.charset, this.typeInfo, this.channel, 1), continuation);
            return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
         }
      }
   }
}
