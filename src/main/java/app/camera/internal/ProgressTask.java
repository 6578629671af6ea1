package app.camera.internal;

import android.widget.ProgressBar;

import com.qualaza.app.MainActivity;

/**
 * Shows one progress report of the update download on the dialog's bar, on a 0..1000 scale. The
 * bar stops being indeterminate at the first report with a known total.
 */
public final class ProgressTask implements Runnable {
   public final long total;
   public final MainActivity activity;
   public final ProgressBar bar;
   public final long progress;

   public ProgressTask(long total, MainActivity activity, ProgressBar bar, long progress) {
      this.total = total;
      this.activity = activity;
      this.bar = bar;
      this.progress = progress;
   }

   @Override
   public final void run() {
      // A zero or negative total, or a finishing activity, drops the report.
      if (this.total > 0 && !this.activity.isFinishing()) {
         this.bar.setIndeterminate(false);
         this.bar.setProgress((int) Math.min(1000L, this.progress * 1000L / this.total));
      }
   }
}
