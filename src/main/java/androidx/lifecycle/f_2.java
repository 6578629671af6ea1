/* lifecycle's HasDefaultViewModelProviderFactory under its short name: a gives the default creation extras. */
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

public interface f_2 {
    CreationExtras a();
}
