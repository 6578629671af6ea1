// Stand-in under MediaPipe tasks-vision's package: two androidx.core API-level helpers that R8 merged here.
package com.google.mediapipe.tasks.core.logging;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public final class a_2 {
    private a_2() {
    }

    /** ContentResolver.query with its arguments in a Bundle (API 26). */
    public static Cursor i(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs) {
        return resolver.query(uri, projection, queryArgs, null);
    }

    /** Marks a field as a person's name for autofill (API 26). */
    public static void n(View view) {
        view.setAutofillHints(View.AUTOFILL_HINT_NAME);
    }
}
