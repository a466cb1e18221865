package androidx.databinding;

/**
 * Written as the data-binding generator writes it when no BindingAdapter needs an instance:
 * an empty interface.
 */
public interface DataBindingComponent {
}
