/* lifecycle's SavedStateHandlesVM under its short name: the view model that keeps an owner's saved state handles. */
package androidx.lifecycle;

public final class c0_2 extends ViewModel {
}
