/*
 * Holds a half-open range of float values that includes its start and excludes its end, keeping
 * the same rules as the double version but comparing primitive floats.
 */
package kotlin.ranges;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class OpenEndFloatRange implements OpenEndRange {
   private final float _start;
   private final float _endExclusive;

   @Override
   @NotNull
   public Float getStart() {
      return this._start;
   }

   @Override
   @NotNull
   public Float getEndExclusive() {
      return this._endExclusive;
   }

   public boolean contains(float value) {
      // The end is excluded, so 0.0..<0.5 contains 0.0 but not 0.5.
      return value >= this._start && value < this._endExclusive;
   }

   public OpenEndFloatRange(float start, float endExclusive) {
      this._start = start;
      this._endExclusive = endExclusive;
   }

   private final boolean lessThanOrEquals(float first, float second) {
      return first <= second;
   }

   @Override
   public boolean contains(Comparable a) {
      // Casts the argument to Number, throwing ClassCastException otherwise, and narrows it to
      // float.
      return this.contains(((Number)a).floatValue());
   }

   @Override
   @NotNull
   public String toString() {
      return this._start + "..<" + this._endExclusive;
   }

   @Override
   public boolean isEmpty() {
      // Empty when start is not strictly below end, including equal bounds or a NaN bound.
      return !(this._start < this._endExclusive);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (other instanceof OpenEndFloatRange) {
         // Any two empty ranges are equal; non-empty ones need identical bounds.
         return this.isEmpty() && ((OpenEndFloatRange)other).isEmpty() || this._start == ((OpenEndFloatRange)other)._start && this._endExclusive == ((OpenEndFloatRange)other)._endExclusive;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.isEmpty() ? -1 : Float.hashCode(this._start) * 31 + Float.hashCode(this._endExclusive);
   }
}
