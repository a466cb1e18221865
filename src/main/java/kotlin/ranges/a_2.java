package kotlin.ranges;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class a_2 implements ClosedFloatingPointRange {
   private final double f;
   private final double s;

   @Override
   @NotNull
   public Double getStart() {
      return this.f;
   }

   @Override
   @NotNull
   public Double getEndInclusive() {
      return this.s;
   }

   public boolean contains(double value) {
      return value >= this.f && value <= this.s;
   }

   public boolean lessThanOrEquals(double a, double b) {
      return a <= b;
   }

   public a_2(double start, double endInclusive) {
      this.f = start;
      this.s = endInclusive;
   }

   @Override
   public boolean contains(Comparable a) {
      // The argument must be a Number; it is widened to double before the bounds check.
      return this.contains(((Number)a).doubleValue());
   }

   @Override
   @NotNull
   public String toString() {
      return this.f + ".." + this.s;
   }

   @Override
   public boolean isEmpty() {
      // Negating <= also makes the range empty when either bound is NaN; 1.0..0.0 is empty, while
      // 1.0..1.0 holds one value.
      return !(this.f <= this.s);
   }

   @Override
   public boolean lessThanOrEquals(Comparable a, Comparable b) {
      return this.lessThanOrEquals(((Number)a).doubleValue(), ((Number)b).doubleValue());
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (other instanceof a_2) {
         // Any two empty ranges are equal whatever their bounds, which is why hashCode gives -1
         // for every empty range.
         return this.isEmpty() && ((a_2)other).isEmpty() || this.f == ((a_2)other).f && this.s == ((a_2)other).s;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.isEmpty() ? -1 : Double.hashCode(this.f) * 31 + Double.hashCode(this.s);
   }
}
