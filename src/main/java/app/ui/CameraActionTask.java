/*
 * Runs one small camera-screen action, chosen by kind, against the CountdownOverlay host when a()
 * is called, and returns Unit in every case.
 */
package app.ui;

import app.text.CountdownOverlay;
import com.qualaza.app.MainActivity;

public final class CameraActionTask implements g3.a_2 {
    public final int kind;
    public final CountdownOverlay host;

    public CameraActionTask(CountdownOverlay host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object a() {
        // Kind 0 runs the activity's camera action, kinds 1 and 2 hide the overlay, and every
        // other kind passes a fixed message to ActivityUtils.q; host.activity must be a
        // MainActivity for those kinds.
        switch (this.kind) {
            case 0:
                ((MainActivity) this.host.activity).runCameraAction();
                break;
            case 1:
                this.host.hideOverlay();
                break;
            case 2:
                this.host.hideOverlay();
                break;
            case 3:
                androidx.activity.ActivityUtils.q(0, (MainActivity) this.host.activity, "На этой камере нет вспышки");
                break;
            default:
                androidx.activity.ActivityUtils.q(0, (MainActivity) this.host.activity, "Поворот работает для файла из галереи");
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
