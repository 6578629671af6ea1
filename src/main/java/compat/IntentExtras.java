package compat;

import android.content.Intent;

/** The typed extra lookups of API 33 and above. */
public final class IntentExtras {
    private IntentExtras() {}

    /** The intent carried under EXTRA_INTENT, such as the installer's confirmation screen. */
    public static Intent getExtraIntent(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
