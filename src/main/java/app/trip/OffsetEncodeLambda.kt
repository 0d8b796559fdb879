package app.trip

import androidx.compose.ui.unit.IntOffset

// kind 0: horizontal offset read from an animated value, negated when flag is set.
// kind 1: URL-encodes one byte into the builder, writing '+' for a space when flag is set.
class OffsetEncodeLambda : (Any?) -> Any? {
    val kind: Int
    val target: Any?
    val flag: Boolean

    constructor(builder: StringBuilder, spaceToPlus: Boolean) {
        kind = 1
        target = builder
        flag = spaceToPlus
    }

    constructor(negate: Boolean, offset: r.c_2) {
        kind = 0
        flag = negate
        target = offset
    }

    /**
     * Kind 0 ignores arg and returns an IntOffset. Kind 1 requires a Byte and returns Unit.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val value = ((target as r.c_2).d() as Number).toFloat()
                return IntOffset(Q4.a_2.R(if (flag) -value else value), 0)
            }
            else -> {
                val byte = arg as Byte
                val builder = target as StringBuilder
                // A byte found in either set is appended as its char unchanged. Every other byte
                // goes through m4.b_2.g.
                if (!m4.b_2.a.contains(byte) && !m4.b_2.d.contains(byte)) {
                    // Byte 32 becomes '+' only when flag is set. Otherwise it is encoded like any
                    // other byte.
                    if (flag && byte == 32.toByte()) {
                        builder.append('+')
                    } else {
                        builder.append(m4.b_2.g(byte))
                    }
                } else {
                    builder.append(byte.toInt().toChar())
                }
                return Unit
            }
        }
    }
}
