/*
 * Encodes each SerializableStepAdvanceCondition variant into a ByteBuffer and decodes it back.
 * Each value is written as a 4-byte Int tag from 1 to 7, followed by that variant's fields in a
 * fixed order. read picks the variant from the tag, and write emits the same tag and fields in the
 * same order. allocationSize must add up to exactly the bytes write produces. The Or and And
 * variants hold a list of conditions, which the sequence converter encodes, so conditions can
 * nest.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeSerializableStepAdvanceCondition : FfiConverterRustBuffer<SerializableStepAdvanceCondition> {
    override fun read(buf: ByteBuffer): SerializableStepAdvanceCondition {
        // getInt consumes the 4-byte tag before any field is read. If the tag is not 1 to 7, a
        // RuntimeException is thrown and the buffer position is left just past the tag.
        return when (buf.getInt()) {
            1 -> SerializableStepAdvanceCondition.Manual
            // Tag 2 is followed by two UShorts: distance first, then minimumHorizontalAccuracy.
            // This must match the order write uses in its tag 2 branch.
            2 -> SerializableStepAdvanceCondition.DistanceToEndOfStep(
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
            )
            // Tag 3 reads the two UShorts and then the deviation calculation policy, which its own
            // converter decodes from the same buffer.
            3 -> SerializableStepAdvanceCondition.DistanceFromStep(
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterTypeDeviationCalculationPolicy.read(buf),
            )
            // Tag 4 reads three UShorts and then a Boolean, in this order: distanceToEndOfStep,
            // distanceAfterEndStep, minimumHorizontalAccuracy, hasReachedEndOfCurrentStep.
            4 -> SerializableStepAdvanceCondition.DistanceEntryExit(
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterBoolean.read(buf),
            )
            // Tag 5 has the same field layout as tag 4, so only the tag tells the two variants
            // apart.
            5 -> SerializableStepAdvanceCondition.DistanceEntryAndSnappedExit(
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterBoolean.read(buf),
            )
            // Tags 6 and 7 carry the same kind of payload, a list of nested conditions decoded by
            // the sequence converter. Mixing up these two tags would not fail to decode; it would
            // silently turn an Or into an And.
            6 -> SerializableStepAdvanceCondition.OrAdvanceConditions(
                FfiConverterSequenceTypeSerializableStepAdvanceCondition.read(buf),
            )
            7 -> SerializableStepAdvanceCondition.AndAdvanceConditions(
                FfiConverterSequenceTypeSerializableStepAdvanceCondition.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }


    // 4 bytes for the Int variant tag plus the size of each field
    override fun allocationSize(value: SerializableStepAdvanceCondition): ULong = when(value) {
        is SerializableStepAdvanceCondition.Manual -> 4UL
        is SerializableStepAdvanceCondition.DistanceToEndOfStep -> (4UL
            + FfiConverterUShort.allocationSize(value.distance)
            + FfiConverterUShort.allocationSize(value.minimumHorizontalAccuracy))
        is SerializableStepAdvanceCondition.DistanceFromStep -> (4UL
            + FfiConverterUShort.allocationSize(value.distance)
            + FfiConverterUShort.allocationSize(value.minimumHorizontalAccuracy)
            + FfiConverterTypeDeviationCalculationPolicy.allocationSize(value.calculationPolicy))
        is SerializableStepAdvanceCondition.DistanceEntryExit -> (4UL
            + FfiConverterUShort.allocationSize(value.distanceToEndOfStep)
            + FfiConverterUShort.allocationSize(value.distanceAfterEndStep)
            + FfiConverterUShort.allocationSize(value.minimumHorizontalAccuracy)
            + FfiConverterBoolean.allocationSize(value.hasReachedEndOfCurrentStep))
        is SerializableStepAdvanceCondition.DistanceEntryAndSnappedExit -> (4UL
            + FfiConverterUShort.allocationSize(value.distanceToEndOfStep)
            + FfiConverterUShort.allocationSize(value.distanceAfterEndStep)
            + FfiConverterUShort.allocationSize(value.minimumHorizontalAccuracy)
            + FfiConverterBoolean.allocationSize(value.hasReachedEndOfCurrentStep))
        is SerializableStepAdvanceCondition.OrAdvanceConditions -> (4UL
            + FfiConverterSequenceTypeSerializableStepAdvanceCondition.allocationSize(value.conditions))
        is SerializableStepAdvanceCondition.AndAdvanceConditions -> (4UL
            + FfiConverterSequenceTypeSerializableStepAdvanceCondition.allocationSize(value.conditions))
    }

    /**
     * Each branch writes the tag that read maps back to the same variant. The fields follow in the
     * order read consumes them, so changing either side alone corrupts every byte after that
     * point.
     */
    override fun write(value: SerializableStepAdvanceCondition, buf: ByteBuffer) {
        when(value) {
            is SerializableStepAdvanceCondition.Manual -> {
                // Manual has no fields, so this tag is its whole encoding, 4 bytes, matching its
                // allocationSize.
                buf.putInt(1)
                Unit
            }
            is SerializableStepAdvanceCondition.DistanceToEndOfStep -> {
                buf.putInt(2)
                FfiConverterUShort.write(value.distance, buf)
                FfiConverterUShort.write(value.minimumHorizontalAccuracy, buf)
                Unit
            }
            is SerializableStepAdvanceCondition.DistanceFromStep -> {
                buf.putInt(3)
                FfiConverterUShort.write(value.distance, buf)
                FfiConverterUShort.write(value.minimumHorizontalAccuracy, buf)
                // The policy is written last, after the two UShorts, matching where read decodes
                // it for tag 3.
                FfiConverterTypeDeviationCalculationPolicy.write(value.calculationPolicy, buf)
                Unit
            }
            is SerializableStepAdvanceCondition.DistanceEntryExit -> {
                buf.putInt(4)
                FfiConverterUShort.write(value.distanceToEndOfStep, buf)
                FfiConverterUShort.write(value.distanceAfterEndStep, buf)
                FfiConverterUShort.write(value.minimumHorizontalAccuracy, buf)
                // The Boolean comes last for tag 4, after the three UShorts, in the same position
                // read expects it.
                FfiConverterBoolean.write(value.hasReachedEndOfCurrentStep, buf)
                Unit
            }
            is SerializableStepAdvanceCondition.DistanceEntryAndSnappedExit -> {
                buf.putInt(5)
                FfiConverterUShort.write(value.distanceToEndOfStep, buf)
                FfiConverterUShort.write(value.distanceAfterEndStep, buf)
                FfiConverterUShort.write(value.minimumHorizontalAccuracy, buf)
                FfiConverterBoolean.write(value.hasReachedEndOfCurrentStep, buf)
                Unit
            }
            is SerializableStepAdvanceCondition.OrAdvanceConditions -> {
                // Tag 6 means Or. The tag is followed only by the encoded list of conditions.
                buf.putInt(6)
                FfiConverterSequenceTypeSerializableStepAdvanceCondition.write(value.conditions, buf)
                Unit
            }
            is SerializableStepAdvanceCondition.AndAdvanceConditions -> {
                // Tag 7 means And. Its payload has the same shape as tag 6, so the tag alone
                // carries the difference.
                buf.putInt(7)
                FfiConverterSequenceTypeSerializableStepAdvanceCondition.write(value.conditions, buf)
                Unit
            }
        }
    }
}
