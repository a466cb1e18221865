/*
 * Holds a half-open range of double values, from start up to but not including the end, and
 * answers membership with primitive comparisons; the Comparable overload unboxes a Number and
 * delegates.
 */
package kotlin.ranges;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class OpenEndDoubleRange implements OpenEndRange {
   private final double _start;
   private final double _endExclusive;

   @Override
   @NotNull
   public Double getStart() {
      return this._start;
   }

   @Override
   @NotNull
   public Double getEndExclusive() {
      return this._endExclusive;
   }

   public boolean contains(double value) {
      // The end is excluded: 1.0..<2.0 contains 1.0 and 1.999 but not 2.0.
      return value >= this._start && value < this._endExclusive;
   }

   public OpenEndDoubleRange(double start, double endExclusive) {
      this._start = start;
      this._endExclusive = endExclusive;
   }

   private final boolean lessThanOrEquals(double first, double second) {
      return first <= second;
   }

   @Override
   public boolean contains(Comparable a) {
      return this.contains(((Number)a).doubleValue());
   }

   @Override
   @NotNull
   public String toString() {
      return this._start + "..<" + this._endExclusive;
   }

   @Override
   public boolean isEmpty() {
      // The strict comparison makes a range whose start equals its end, such as 1.0..<1.0, empty;
      // a NaN bound also makes it empty.
      return !(this._start < this._endExclusive);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (other instanceof OpenEndDoubleRange) {
         // Empty ranges are all equal, matching the shared hash of -1 below.
         return this.isEmpty() && ((OpenEndDoubleRange)other).isEmpty() || this._start == ((OpenEndDoubleRange)other)._start && this._endExclusive == ((OpenEndDoubleRange)other)._endExclusive;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.isEmpty() ? -1 : Double.hashCode(this._start) * 31 + Double.hashCode(this._endExclusive);
   }
}
