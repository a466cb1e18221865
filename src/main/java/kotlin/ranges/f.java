package kotlin.ranges;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class f implements OpenEndRange {
   private final float f;
   private final float s;

   @Override
   @NotNull
   public Float getStart() {
      return this.f;
   }

   @Override
   @NotNull
   public Float getEndExclusive() {
      return this.s;
   }

   public boolean contains(float value) {
      // The end is excluded, so a value equal to the end is not contained.
      return value >= this.f && value < this.s;
   }

   public f(float start, float endExclusive) {
      this.f = start;
      this.s = endExclusive;
   }

   private final boolean a(float first, float second) {
      return first <= second;
   }

   @Override
   public boolean contains(Comparable a) {
      return this.contains(((Number)a).floatValue());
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
      if (other instanceof f) {
         // Any two empty ranges are equal whatever their bounds, matching the -1 hashCode for
         // every empty range.
         return this.isEmpty() && ((f)other).isEmpty() || this.f == ((f)other).f && this.s == ((f)other).s;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.isEmpty() ? -1 : Float.hashCode(this.f) * 31 + Float.hashCode(this.s);
   }
}
