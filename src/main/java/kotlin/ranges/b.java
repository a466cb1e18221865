package kotlin.ranges;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class b implements ClosedFloatingPointRange {
   private final float f;
   private final float s;

   @Override
   @NotNull
   public Float getStart() {
      return this.f;
   }

   @Override
   @NotNull
   public Float getEndInclusive() {
      return this.s;
   }

   public boolean contains(float value) {
      return value >= this.f && value <= this.s;
   }

   public boolean lessThanOrEquals(float a, float b) {
      return a <= b;
   }

   public b(float start, float endInclusive) {
      this.f = start;
      this.s = endInclusive;
   }

   @Override
   public boolean contains(Comparable a) {
      // The argument must be a Number; it is narrowed to float before the bounds check.
      return this.contains(((Number)a).floatValue());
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
      return this.lessThanOrEquals(((Number)a).floatValue(), ((Number)b).floatValue());
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (other instanceof b) {
         // Any two empty ranges are equal whatever their bounds, which is why hashCode gives -1
         // for every empty range.
         return this.isEmpty() && ((b)other).isEmpty() || this.f == ((b)other).f && this.s == ((b)other).s;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.isEmpty() ? -1 : Float.hashCode(this.f) * 31 + Float.hashCode(this.s);
   }
}
