/*
 * Holds an inclusive range of double values and answers membership with plain primitive
 * comparisons, boxing the bounds only in the getters; the Comparable overloads unbox a Number and
 * pass it to the primitive forms.
 */
package kotlin.ranges;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ClosedDoubleRange implements ClosedFloatingPointRange {
   private final double _start;
   private final double _endInclusive;

   @Override
   @NotNull
   public Double getStart() {
      return this._start;
   }

   @Override
   @NotNull
   public Double getEndInclusive() {
      return this._endInclusive;
   }

   /**
    * True only when start <= value <= end, so 1.0..2.0 contains both 1.0 and 2.0; a NaN value or
    * bound fails the comparisons and gives false.
    */
   public boolean contains(double value) {
      return value >= this._start && value <= this._endInclusive;
   }

   public boolean lessThanOrEquals(double a, double b) {
      return a <= b;
   }

   public ClosedDoubleRange(double start, double endInclusive) {
      this._start = start;
      this._endInclusive = endInclusive;
   }

   @Override
   public boolean contains(Comparable a) {
      return this.contains(((Number)a).doubleValue());
   }

   @Override
   @NotNull
   public String toString() {
      return this._start + ".." + this._endInclusive;
   }

   @Override
   public boolean isEmpty() {
      // Written as a negation so a NaN bound also counts as empty; 2.0..1.0 is empty, while
      // 1.0..1.0 holds one value.
      return !(this._start <= this._endInclusive);
   }

   @Override
   public boolean lessThanOrEquals(Comparable a, Comparable b) {
      return this.lessThanOrEquals(((Number)a).doubleValue(), ((Number)b).doubleValue());
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (other instanceof ClosedDoubleRange) {
         // Any two empty ranges are equal whatever their bounds, which is why hashCode gives every
         // empty range -1.
         return this.isEmpty() && ((ClosedDoubleRange)other).isEmpty() || this._start == ((ClosedDoubleRange)other)._start && this._endInclusive == ((ClosedDoubleRange)other)._endInclusive;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.isEmpty() ? -1 : Double.hashCode(this._start) * 31 + Double.hashCode(this._endInclusive);
   }
}
