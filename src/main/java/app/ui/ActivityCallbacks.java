/*
 * Routes Android callback results to MainActivity by a kind code fixed at construction, and reacts
 * to window inset changes. Method a switches on kind. Kinds 1, 2 and any unlisted value pass a
 * picked Uri to onMoviePicked, and kinds 4 and 5 pass it to openPicked. Kind 3 handles a camera
 * permission result and may show a denial dialog. Method b builds a SysInsets from the incoming
 * insets, stores it in activity.viewMode and pushes it to the overlays, the home view and the
 * camera and account views, doing nothing when the value is unchanged.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qualaza.app.MainActivity;

import java.util.List;
import java.util.Map;

/**
 * onActivityResult only forwards to a, so each registered instance must receive results of the
 * type its kind casts to, or the cast throws ClassCastException.
 */
public final class ActivityCallbacks implements g1.e_2, androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ActivityCallbacks(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        a(result);
    }

    public void a(Object result) {
        switch (kind) {
            case 1: {
                Uri uri = (Uri) result;
                int flag = MainActivity.defaultFlag;
                activity.onMoviePicked(uri);
                break;
            }
            case 2: {
                // Kinds 2 and 5 receive a full ActivityResult; a missing data Intent is passed on
                // as a null Uri rather than skipped.
                androidx.activity.result.ActivityResult res = (androidx.activity.result.ActivityResult) result;
                int flag = MainActivity.defaultFlag;
                Intent intent = res.getData();
                activity.onMoviePicked(intent != null ? intent.getData() : null);
                break;
            }
            case 3: {
                // Kind 3 expects the permission result map keyed by permission name; a missing or
                // false camera entry counts as denied.
                Map res = (Map) result;
                int flag = MainActivity.defaultFlag;
                if (Boolean.TRUE.equals(res.get("android.permission.CAMERA"))) {
                    SurfaceTexture surface = activity.cameraTexture;
                    if (surface != null) {
                        activity.startCamera(surface);
                    }
                } else if (a.a_2.j(activity, "android.permission.CAMERA") != 0 && !activity.isFinishing()) {
                    SharedPreferences prefs = activity.getSharedPreferences("qualaza", 0);
                    boolean deniedBefore = prefs.getBoolean("cameraDeniedBefore", false);
                    boolean rationale = activity.shouldShowRequestPermissionRationale("android.permission.CAMERA");
                    // A denial counts as permanent only if one was already recorded and the system
                    // no longer offers a rationale. On the first denial deniedBefore is false, so
                    // permanent is false and the flag is saved; a later denial with no rationale
                    // then gives permanent true.
                    boolean permanent = deniedBefore && !rationale;
                    if (!deniedBefore) {
                        prefs.edit().putBoolean("cameraDeniedBefore", true).apply();
                    }
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle(Translations.translate("Нет доступа к камере")).setMessage(!permanent ? Translations.translate("R3al считает эффекты на живом кадре, поэтому без камеры показывать нечего.") : Translations.translate("Доступ отключён насовсем. Включить его можно только в настройках Android."));
                    // Non-permanent denials offer the retry action (handler kind 2) and permanent
                    // ones offer settings (kind 3); both dialogs also get the open-file action
                    // (kind 4).
                    if (!permanent) {
                        dialog.setPositiveButton(Translations.translate("Дать доступ"), new DialogClickHandler(activity, 2));
                    } else {
                        dialog.setPositiveButton(Translations.translate("Настройки"), new DialogClickHandler(activity, 3));
                    }
                    dialog.setNegativeButton(Translations.translate("Открыть файл"), new DialogClickHandler(activity, 4)).show();
                }
                // Runs whether access was granted or not; pickerOpen is cleared first, so a recording
                // that waited on the microphone request starts once, if the shutter is still held.
                activity.updateMicrophone();
                if (activity.pickerOpen) {
                    activity.pickerOpen = false;
                    if (activity.getShutterView().longPressed) AuthService.startRecording(activity);
                }
                break;
            }
            case 4: {
                Uri uri = (Uri) result;
                int flag = MainActivity.defaultFlag;
                activity.openPicked(uri, null, 0L);
                break;
            }
            case 5: {
                androidx.activity.result.ActivityResult res = (androidx.activity.result.ActivityResult) result;
                int flag = MainActivity.defaultFlag;
                Intent intent = res.getData();
                activity.openPicked(intent != null ? intent.getData() : null, null, 0L);
                break;
            }
            default: {
                Uri uri = (Uri) result;
                int flag = MainActivity.defaultFlag;
                activity.onMoviePicked(uri);
                break;
            }
        }
    }

    /**
     * The comparison with activity.viewMode means repeated identical inset passes do no padding,
     * logging or layout work unless one of the four values changed.
     */
    public g1.d0_2 b(View v, g1.d0_2 insets) {
        g1.b0_2 source = insets.a;
        // 135: system bars and display cutout; 8: IME.
        b1.c_2 m = source.f(135);
        int keyboardBottom = source.f(8).d;
        // Keyboard and bars share one bottom value: a 48px bar bottom with an 800px keyboard
        // bottom gives 800, so every padded view sits above the open keyboard.
        int bottom = Math.max(m.d, keyboardBottom);
        SysInsets cur = new SysInsets(m.a, m.b, m.c, bottom);
        if (!cur.equals(activity.viewMode)) {
            activity.viewMode = cur;
            Log.i("QualaZa", "insets left=" + m.a + " top=" + m.b + " right=" + m.c + " bottom=" + bottom);
            List<ViewGroup> overlays = t2.h_2.D(new ViewGroup[]{activity.getSettingsView(), activity.patchNotes, activity.licenses, activity.editorLoading, activity.getWebView()});
            for (ViewGroup overlay : overlays) {
                AuthService.padInsets(overlay, m.a, m.b, m.c, bottom);
            }
            // The home view applies its top and bottom insets itself.
            AuthService.padInsets(activity.getHomeView(), m.a, 0, m.c, 0);
            HomeView home = activity.getHomeView();
            View content = home.contentColumn;
            // The header offset is the top inset in dp plus 11, never below 48. A 72px top at
            // density 3 gives 35, which is raised to 48; 150px at density 3 gives 61.
            float headerDp = Math.max(48.0F, m.b / home.getResources().getDisplayMetrics().density + 11.0F);
            if (headerDp != home.headerOffset) {
                home.headerOffset = headerDp;
                home.updateOffsets();
            }
            if (home.bottomInset != bottom) {
                home.bottomInset = bottom;
                // Content keeps a 56dp bottom padding on top of the inset, updated only when the
                // stored bottomInset differs.
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), ViewUtils.dpToPx(home, 56.0F) + home.bottomInset);
            }
            // The header shows or hides by where it now ends.
            home.updateHeaderState();
            activity.getCameraUi().setInsets(cur);
            activity.getCameraOverlay().setInsets(cur);
            // The camera panel and account pages are touched only when their backing fields are
            // non-null.
            if (activity.cameraPanel != null) activity.getCameraPanel().content.setInsets(cur);
            PageHost pages = null;
            if (activity.accountPages != null) pages = activity.getAccountPages();
            if (pages != null) pages.setInsets(cur);
        }
        return g1.d0_2.b;
    }
}
