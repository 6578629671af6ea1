/*
 * A click listener for ShotViewer: kind 0 toggles video playback, and any other kind opens the
 * current shot's effect. That path clears the viewer's pages. Then, if the shot has an effect with
 * a name, it builds a DeferredTask from the local id, the activity, the name and a
 * MainActivityTask. The task runs at once when there is no library id; otherwise it is submitted
 * through PresetRepository together with the library id.
 */
package app.gallery;

import android.view.View;

import app.actions.MainActivityTask;
import app.author.PresetRepository;
import app.collections.ListUtils;
import app.media.ActivityHelpers;

import com.qualaza.app.MainActivity;
import kotlin.jvm.functions.Function0;

public final class ClickHandler implements View.OnClickListener, Function0 {
    public final int kind;
    public final ShotViewer owner;
    public final ShotPageView page;

    public ClickHandler(int kind, ShotViewer shotViewer) {
        this.kind = kind;
        this.owner = shotViewer;
        this.page = null;
    }

    /** Kind 4, a video view's first frame: the page's still image fades out over the video. */
    public ClickHandler(int kind, ShotPageView page) {
        this.kind = kind;
        this.owner = page.viewer;
        this.page = page;
    }

    @Override
    public final Object invoke() {
        page.imageView.animate().alpha(0.0f);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.toggleVideoPlayback();
                return;
            default: {
                ShotViewer viewer = this.owner;
                // When no shot comes back for currentIndex, the click does nothing at all, and the
                // pages are not cleared either.
                Shot shot = (Shot) ListUtils.getOrNull(viewer.shots, viewer.currentIndex);
                if (shot != null) {
                    viewer.getPages().clearPages();
                    MainActivity a = viewer.getA();
                    ShotEffect shotEffect = shot.effect;
                    if (shotEffect != null) {
                        String str = shotEffect.name;
                        if (str != null) {
                            MainActivityTask task0 = new MainActivityTask(3, a);
                            String id = shotEffect.localId;
                            DeferredTask deferredTask = new DeferredTask(id, a, str, task0, 0);
                            String id2 = shotEffect.libraryId;
                            // With no library id the task runs directly; otherwise restorePending
                            // is cleared before the task is submitted with the library id.
                            if (id2 == null) {
                                deferredTask.invoke();
                            } else {
                                ActivityHelpers.previewHandled = false;
                                PresetRepository.submitTask(new androidx.camera.lifecycle.c_2(a, id2, deferredTask, 1));
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
