/*
 * Finishes an asynchronous strip open on MainActivity, using the request id, result or error, and
 * pending mode bundled by whoever posts it. It first cancels the timeout runnable. It then ignores
 * the outcome if another request has become pending since, and otherwise either reports the
 * failure or registers the opened item.
 */
package app.ui;

import android.util.Log;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

// Применяет результат открытия полосы: при ошибке показывает сообщение,
// иначе добавляет вкладку и запоминает новый режим.
public final class StripOpenTask implements Runnable {
  public final MainActivity activity;
  public final EffectGraph result;
  public final EffectItem strip;
  public final String error;
  /**
   * Compared with activity.pendingKind when the task runs, to detect a reply that is no longer
   * current.
   */
  public final int requestId;
  /**
   * Written to activity.uiMode only on success; on failure uiMode keeps its previous value.
   */
  public final int pendingId;
  public final androidx.activity.k_2 timeoutRunnable;

  public StripOpenTask(MainActivity activity, androidx.activity.k_2 timeoutRunnable, int requestId, EffectGraph result, EffectItem strip, String error, int pendingId) {
    this.activity = activity;
    this.timeoutRunnable = timeoutRunnable;
    this.requestId = requestId;
    this.result = result;
    this.strip = strip;
    this.error = error;
    this.pendingId = pendingId;
  }

  @Override
  public final void run() {
    String title = strip.title;
    MainActivity activity = this.activity;
    activity.getEffectStrip().removeCallbacks(timeoutRunnable); // ответ пришёл — сторож больше не нужен
    // результат устаревшего запроса не применяем
    if (requestId != activity.pendingKind) {
      return;
    }
    EffectGraph result = this.result;
    if (result == null) {
      String error = this.error;
      Log.w("QualaZa", "strip: '" + title + "' did not open: " + error);
      // With no error text, a localized default message is shown, while the log line records null.
      Toast.makeText(activity, error == null ? Localizer.translate("Не удалось открыть") : error, Toast.LENGTH_LONG).show();
      activity.getEffectStrip().select(activity.uiMode, false); // восстанавливаем прежний выбор
      return;
    }
    OpenedTabs.addOpenedItem(activity, strip, result);
    AuthService.setLastTitle(activity, title);
    // Set last, so uiMode changes only after the item is added and the title is saved.
    activity.uiMode = pendingId;
  }
}
