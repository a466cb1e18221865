package kotlin.comparisons

/**
 * A [Comparator] that reverses the order of another comparator.
 *
 * [reversed] returns the wrapped comparator.
 */
internal class ReversedComparator<T>(val comparator: Comparator<T>): Comparator<T> {
    /**
     * Swapping the arguments inverts the order of the wrapped comparator.
     */
    override fun compare(a: T, b: T) = comparator.compare(b, a)

    /**
     * Reversing again returns the wrapped comparator instead of wrapping twice.
     */
    override fun reversed() = comparator
}
