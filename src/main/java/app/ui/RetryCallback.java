/*
 * Handles a string callback value. A null result, or one that c_2.m0 with '"' does not turn into
 * "1", counts as failure. Each failure reruns AuthService.runAttempt with attempt + 1 and the same
 * other arguments, until attempt reaches 12. Then it hides the editor loading indicator instead.
 */
package app.ui;

import android.webkit.ValueCallback;

import com.qualaza.app.MainActivity;

import p3.c_2;

public final class RetryCallback implements ValueCallback {
   public final int attempt;
   public final MainActivity activity;
   public final String key;
   public final String name;
   public final int level;
   public final boolean flagOne;
   public final boolean flagTwo;

   public RetryCallback(int attempt, int level, MainActivity activity, String key, String name, boolean flagOne, boolean flagTwo) {
      this.attempt = attempt;
      this.activity = activity;
      this.key = key;
      this.name = name;
      this.level = level;
      this.flagOne = flagOne;
      this.flagTwo = flagTwo;
   }

   @Override
   public final void onReceiveValue(Object value) {
      String result = (String)value;
      if(result == null || !kotlin.jvm.internal.Intrinsics.areEqual(c_2.m0(result, '"'), "1")) {
         // A chain started at attempt 0 retries at most 12 times. A success ends the chain
         // silently.
         int attempt = this.attempt;
         MainActivity activity;
         // Retry up to 12 times before giving up
         if(attempt < 12) {
            activity = this.activity;
            int next = attempt + 1;
            AuthService.runAttempt(next, this.level, activity, this.key, this.name, this.flagOne, this.flagTwo);
         } else {
            activity = this.activity;
            activity.hideEditorLoading();
         }
      }
   }
}
