/*
 * A Runnable posted to the UI thread. Kind 4 is the editor's way back home after a save or publish
 * (WebBridge.postHomeNotice): the editor closes to home, the notice (null for none) shows once home
 * is back, and a newly created effect makes home fetch its list again. The id is kept as passed.
 */
package app.gallery;

import app.actions.CallbackTask;
import app.actions.FadeController;
import app.main.WebBridge;

import com.qualaza.app.MainActivity;

public final class TaskRunnable implements Runnable {
  public final int kind;
  public final Object subject;
  public final Object owner;
  public final String id;
  public final boolean flag;

  public TaskRunnable(int kind, Object subject, Object owner, String id, boolean flag) {
    this.kind = kind;
    this.subject = subject;
    this.owner = owner;
    this.id = id;
    this.flag = flag;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      default: {
        WebBridge bridge = (WebBridge) this.owner;
        MainActivity activity = bridge.activity;
        // CallbackTask kind 0 leaves the editor with its state discarded, so home is the target,
        // and shows the notice when the leave is done.
        new CallbackTask(activity, true, (FadeController) this.subject, 0).invoke();
        // A created effect is not in home's list yet: refresh loads it from the server.
        if (this.flag) {
          activity.getHome().refresh(false);
        }
        return;
      }
    }
  }
}
