package kotlin.ranges;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class e implements OpenEndRange {
   private final double f;
   private final double s;

   @Override
   @NotNull
   public Double getStart() {
      return this.f;
   }

   @Override
   @NotNull
   public Double getEndExclusive() {
      return this.s;
   }

   public boolean contains(double value) {
      // The end is excluded, so a value equal to the end is not contained.
      return value >= this.f && value < this.s;
   }

   public e(double start, double endExclusive) {
      this.f = start;
      this.s = endExclusive;
   }

   private final boolean a(double first, double second) {
      return first <= second;
   }

   @Override
   public boolean contains(Comparable a) {
      return this.contains(((Number)a).doubleValue());
   }

   @Override
   @NotNull
   public String toString() {
      return this.f + "..<" + this.s;
   }

   @Override
   public boolean isEmpty() {
      // Since the end is excluded, a start equal to the end gives an empty range, as does a NaN
      // bound; 1.0..<1.0 holds nothing.
      return !(this.f < this.s);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (other instanceof e) {
         // Any two empty ranges are equal whatever their bounds, matching the -1 hashCode for
         // every empty range.
         return this.isEmpty() && ((e)other).isEmpty() || this.f == ((e)other).f && this.s == ((e)other).s;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.isEmpty() ? -1 : Double.hashCode(this.f) * 31 + Double.hashCode(this.s);
   }
}
