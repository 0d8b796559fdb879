/*
 * Encodes SpokenInstruction as four fields in a fixed order: text, optional ssml,
 * triggerDistanceBeforeManeuver and utteranceId. Each field is handled by its own converter, and
 * the total size is the sum of the four field sizes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeSpokenInstruction: FfiConverterRustBuffer<SpokenInstruction> {
    override fun read(buf: ByteBuffer): SpokenInstruction {
        // The arguments are read in the same order write emits them. Swapping any two would
        // misread every field that follows.
        return SpokenInstruction(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterTypeUuid.read(buf),
        )
    }

    override fun allocationSize(value: SpokenInstruction) = (
            FfiConverterString.allocationSize(value.text)
            + FfiConverterOptionalString.allocationSize(value.ssml)
            + FfiConverterDouble.allocationSize(value.triggerDistanceBeforeManeuver)
            + FfiConverterTypeUuid.allocationSize(value.utteranceId)
    )

    override fun write(value: SpokenInstruction, buf: ByteBuffer) {
        FfiConverterString.write(value.text, buf)
        FfiConverterOptionalString.write(value.ssml, buf)
        FfiConverterDouble.write(value.triggerDistanceBeforeManeuver, buf)
        FfiConverterTypeUuid.write(value.utteranceId, buf)
    }
}
