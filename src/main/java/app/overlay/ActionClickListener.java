/*
 * Runs one of several screen actions by the index it was built with, all against the same
 * activity. Most actions are blocked while the shutter is recording, so a take cannot be
 * interrupted by navigation. Index 1 instead acts only during a take and locks it the same way a
 * cancel does in the shutter.
 */
package app.overlay;

import android.view.View;

import com.qualaza.app.MainActivity;

import app.author.UsageTracker;
import app.camera.AppHelper;
import app.media4.ShotUiTask;
import app.ui2.Strings;

public final class ActionClickListener implements View.OnClickListener {
  public final int index;
  public final MainActivity activity;

  public ActionClickListener(int index, MainActivity activity) {
    this.index = index;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    MainActivity mainActivity = this.activity;

    // The index is fixed at construction, so one class serves every button.
    switch (this.index) {
      case 0:
        // The camera toggle is skipped when cameraAllowed is false.
        if (mainActivity.cameraAllowed) {
          mainActivity.toggleCamera();
        }
        return;

      case 1: {
        RecordButton button = mainActivity.getShutterView();
        // Locks only a take in HELD or OVER; it gives haptics, updates the overlay and announces
        // the lock only when setMode reports a change.
        if (button.recording) {
          HandleState gestureState = button.stateMachine;
          RecordState currentMode = gestureState.mode;
          boolean inLockableMode =
              (currentMode == RecordState.HELD || currentMode == RecordState.OVER);

          boolean locked = inLockableMode && gestureState.setMode(RecordState.LOCKED);
          if (locked) {
            button.hapticTick();
            button.updateLockAnimation();
            button.announceForAccessibility(Strings.get("Запись закреплена. Нажмите на затвор, чтобы остановить"));
          }
        }
        return;
      }

      case 2:
        // Indexes 2 to 4 and the default all do nothing during a take.
        if (!mainActivity.getShutterView().recording) {
          AppHelper.dismissSheet(mainActivity);
        }
        return;

      case 3:
        if (!mainActivity.getShutterView().recording) {
          mainActivity.openGallery();
        }
        return;

      case 4: {
        MainActivity activity = mainActivity;
        if (!activity.getShutterView().recording) {
          // With no current carousel key, or no name mapped to it, nothing changes.
          String currentKey = activity.getCarousel().currentKey();
          if (currentKey != null) {
            String name = (String) activity.keyToName.get(currentKey);
            if (name != null) {
              // Flips the saved mark for the name, so each click alternates save and unsave.
              if (UsageTracker.isSaved(name)) {
                UsageTracker.unmarkSaved(name);
              } else {
                UsageTracker.markSaved(name);
              }
              // The flag is set before the sync so the refresh runs without animation.
              CameraScreen.skipAnimation = true;
              CameraScreen.syncCameraStateWith(activity, null, 3);
            }
          }
        }
        return;
      }

      default: {
        MainActivity activity = mainActivity;
        if (!activity.getShutterView().recording) {
          // Runs ShotUiTask on a new thread, off the UI thread.
          Thread t = new Thread(new ShotUiTask(3, activity));
          t.start();
        }
        return;
      }
    }
  }
}
