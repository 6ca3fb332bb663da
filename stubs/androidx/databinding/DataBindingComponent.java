/*
 * Stand-in for the data-binding component interface (not served); the app declares no binding adapters
 * that would need one.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
