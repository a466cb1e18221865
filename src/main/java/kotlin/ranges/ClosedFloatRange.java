/*
 * Holds an inclusive range of float values, with the same layout and rules as the double version,
 * so membership tests run on primitive floats and the boxed getters serve the range interface.
 */
package kotlin.ranges;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ClosedFloatRange implements ClosedFloatingPointRange {
   private final float _start;
   private final float _endInclusive;

   @Override
   @NotNull
   public Float getStart() {
      return this._start;
   }

   @Override
   @NotNull
   public Float getEndInclusive() {
      return this._endInclusive;
   }

   public boolean contains(float value) {
      return value >= this._start && value <= this._endInclusive;
   }

   public boolean lessThanOrEquals(float a, float b) {
      return a <= b;
   }

   public ClosedFloatRange(float start, float endInclusive) {
      this._start = start;
      this._endInclusive = endInclusive;
   }

   @Override
   public boolean contains(Comparable a) {
      // The argument must be a Number or the cast throws ClassCastException; its value is narrowed
      // to float before the inclusive test.
      return this.contains(((Number)a).floatValue());
   }

   @Override
   @NotNull
   public String toString() {
      return this._start + ".." + this._endInclusive;
   }

   @Override
   public boolean isEmpty() {
      // Empty when start exceeds end or either bound is NaN, since every comparison with NaN is
      // false.
      return !(this._start <= this._endInclusive);
   }

   @Override
   public boolean lessThanOrEquals(Comparable a, Comparable b) {
      return this.lessThanOrEquals(((Number)a).floatValue(), ((Number)b).floatValue());
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (other instanceof ClosedFloatRange) {
         // Empty ranges are equal to each other regardless of bounds; otherwise both bounds must
         // match exactly.
         return this.isEmpty() && ((ClosedFloatRange)other).isEmpty() || this._start == ((ClosedFloatRange)other)._start && this._endInclusive == ((ClosedFloatRange)other)._endInclusive;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Every empty range hashes to -1 so that equal empty ranges share one hash.
      return this.isEmpty() ? -1 : Float.hashCode(this._start) * 31 + Float.hashCode(this._endInclusive);
   }
}
