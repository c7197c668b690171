package androidx.databinding;

/**
 * The app's binding component: its bound layouts use only static binding adapters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
