/*
 * Top-level helpers with no state: arithmetic for scaling and hash mixing, string and
 * StringBuilder concatenation, exception builders, and short call sequences that forward values to
 * other types in a fixed order.
 */
package driver.v1

import A3.a_2
import N.r_2
import Y4.b_2
import b4.c_2
import t3.n_2
import t3.w_2
import x0.h
import kotlin.jvm.internal.l_2

/**
 * Shifts value by origin, then scales it and adds offset; for example value 5, origin 2, scale 3
 * and offset 1 give (5 - 2) * 3 + 1 = 10.
 */
fun scaleOffset(
    value: Float,
    origin: Float,
    scale: Float,
    offset: Float,
): Float = (value - origin) * scale + offset

/**
 * Each combine function adds the value's hash code to seed and multiplies by multiplier, wrapping
 * on Int overflow; with the Boolean version, true, seed 0 and multiplier 31 give 31 * 1231 =
 * 38161.
 */
fun combineFloatHash(
    value: Float,
    seed: Int,
    multiplier: Int,
): Int = multiplier * (seed + value.hashCode())

fun combineDoubleHash(
    seed: Int,
    multiplier: Int,
    value: Double,
): Int = multiplier * (seed + value.hashCode())

fun combineLongHash(
    value: Long,
    seed: Int,
    multiplier: Int,
): Int = multiplier * (seed + value.hashCode())

fun combineListHash(
    list: List<*>,
    seed: Int,
    multiplier: Int,
): Int = multiplier * (seed + list.hashCode())

fun combineBooleanHash(
    value: Boolean,
    seed: Int,
    multiplier: Int,
): Int = multiplier * (seed + value.hashCode())

fun Any.cannotCastObject(): ClassCastException = ClassCastException()

/**
 * Consumes one element before building the exception; a null element throws NullPointerException,
 * and an empty iterator throws NoSuchElementException instead of returning.
 */
fun Iterator<*>.cannotCastElement(): ClassCastException {
    next()!!
    return ClassCastException()
}

/**
 * An index outside the descriptor's message type list throws instead of returning.
 */
fun getMessageType(index: Int): Any = DriverOuterClass.getDescriptor().messageTypes[index]

/**
 * The char goes last, after both strings.
 */
fun concatWithChar(
    c: Char,
    s1: String,
    s2: String,
): String = s1 + s2 + c

fun concatWithInt(
    value: Int,
    prefix: String,
): String = prefix + value

fun concatStrings(
    s1: String,
    s2: String,
): String = s1 + s2

fun concatThreeStrings(
    s1: String,
    s2: String,
    s3: String,
): String = s1 + s2 + s3

fun appendFloatAndChar(
    builder: StringBuilder,
    value: Float,
    ch: Char,
): String {
    builder.append(value)
    return builder.append(ch).toString()
}

fun newBuilderWithInt(
    value: Int,
    prefix: String,
    suffix: String,
): StringBuilder = StringBuilder(prefix).append(value).append(suffix)

fun newBuilderMixed(
    prefix: String,
    v1: Int,
    mid: String,
    v2: Int,
    suffix: String,
): StringBuilder = StringBuilder(prefix).append(v1).append(mid).append(v2).append(suffix)

fun newBuilderFromStrings(
    s1: String,
    s2: String,
): StringBuilder = StringBuilder().append(s1).append(s2)

fun n_2.resolveViaClass(cls: Class<*>): w_2<*> = c(a_2<Any>(cls))

fun requireValidInts(
    v1: Int,
    v2: Int,
    v3: Int,
    v4: Int,
    v5: Int,
) {
    b_2.I(v1)
    b_2.I(v2)
    b_2.I(v3)
    b_2.I(v4)
    b_2.I(v5)
}

fun writeTagged(
    seed: Int,
    cache: r_2,
    fieldNumber: Int,
    value: h,
) {
    cache.l0(seed)
    cache.b(fieldNumber, value)
}

fun throwNpeIfZero(
    check: Int,
    message: String,
) {
    if (check == 0) {
        val e = NullPointerException(l_2.i(message))
        l_2.k(e, l_2::class.java.name)
        throw e
    }
}

fun appendLongAndString(
    value: Long,
    suffix: String,
    builder: StringBuilder,
) {
    builder.append(g0.r_2.i(value))
    builder.append(suffix)
}

fun c_2.resetAndSetTime(timeMs: Long) {
    y().p()
    f0(timeMs)
}

fun requireNull(impl: Any?) {
    if (impl != null) {
        throw ClassCastException()
    }
}
