/* lifecycle's ViewModelStoreOwner under its short name: b gives the owner's view model store. */
package androidx.lifecycle;

public interface j0_2 {
    ViewModelStore b();
}
