/*
 * Wraps one MainActivity as a single-argument Kotlin function whose action code, fixed at
 * construction, picks what invoke does with its argument. The branches handle pinch input, a feed
 * key, a rest on the effect strip, a zoom lookup for a frame timestamp, texture, file and node-id
 * handoffs, dialogs for an effect item, draft removal and preset application. Every branch casts
 * the argument to its own expected type, so another type throws. Most return Unit; the zoom lookup
 * returns a Float. Many branches only post a runnable to the UI thread or start a new Thread.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.text.InputFilter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualaza.app.MainActivity;

import androidx.activity.DelayedRunnable;
import androidx.activity.m_2;

import kotlin.jvm.functions.Function1;
import h0.h_2;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.camera.internal.DelayedTask;
import p3.c_2;
import kotlin.Pair;
import kotlin.Unit;
import t2.j_2;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MainActivityAction implements Function1 {
    /**
     * Action code; 0 to 21 each have a case, and any other value falls to the default info dialog.
     */
    public final int action;
    public final MainActivity receiver;

    public MainActivityAction(MainActivity receiver, int action) {
        this.action = action;
        this.receiver = receiver;
    }

    /** TextureRegistry's call when a movie-file node's texture goes: kind 8 is told the node id. */
    public final void onTextureRemoved(String nodeId) {
        // invoke dispatches on this.action, so the node id reaches the case 8 branch only when
        // this instance was built with action 8.
        invoke(nodeId);
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.action) {
            case 0: {
                MainActivity activity = this.receiver;
                MotionEvent event = (MotionEvent) object;
                Intrinsics.checkNotNullParameter(event, "ev");
                // Events reach the scale detector only while the web view's visibility is 0
                // (VISIBLE); a null detector drops them.
                if (activity.getWebView().getVisibility() == 0) {
                    ScaleGestureDetector pinchDetector = activity.scaleDetector;
                    if (pinchDetector != null) {
                        pinchDetector.onTouchEvent(event);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MainActivity activity = this.receiver;
                String key = (String) object;
                Intrinsics.checkNotNullParameter(key, "key");
                // The key is stored on the activity before renderHome is called; this case ends at
                // the shared Unit return.
                activity.feedKey = key;
                AuthService.renderHome(activity);
                break;
            }
            case 2: {
                MainActivity activity = this.receiver;
                int index = (Integer) object;
                HashMap definitions = activity.definitions;
                // pendingKind is incremented on every call, before the entry lookup, so it changes
                // even when index has no entry; its new value becomes requestId for the delayed
                // runnable and load callback below.
                activity.pendingKind++;
                KeyValue entry = (KeyValue) j_2.S((List) activity.getEffectStrip().items, index);
                // With no entry at this index nothing more happens, not even the editor and
                // toolbar refresh.
                if (entry != null) {
                    String value = entry.value;
                    EffectItem item = (EffectItem) j_2.S((List) activity.getEffectStrip().effects, index);
                    Log.i("QualaZa", "strip: rest on " + index + " of " + ((List) activity.getEffectStrip().effects).size() + " '" + value + "'");
                    // Three outcomes: an empty key clears the open node and scrolls the carousel
                    // to 0; an entry with no effect only switches uiMode, first closing tabs under
                    // its value if definitions has it; an entry with an effect is either loaded
                    // or, when already defined under the same id, reused.
                    if (Intrinsics.areEqual(entry.key, "")) {
                        activity.openNode(null);
                        activity.getCarousel().scrollTo(0);
                        activity.uiMode = index;
                    } else if (item == null) {
                        if (definitions.containsKey(value)) {
                            OpenedTabs.closeTabsByAuthor(activity, value);
                        }
                        activity.uiMode = index;
                    } else {
                        int requestId = activity.pendingKind;
                        HashMap nodeTags = activity.tagsById;
                        String name = item.name;
                        Object tag = nodeTags.get(name);
                        String id = item.id;
                        // A load is needed when the tag stored under the item's name is not its id
                        // or the name has no definition; areEqual is null-safe, so a name with no
                        // tag always loads, and tag "a1" against id "a2" reloads even if the name
                        // is defined.
                        if (!Intrinsics.areEqual(tag, id) || !definitions.containsKey(name)) {
                            DelayedRunnable delayed = new DelayedRunnable(requestId, activity, item, 4);
                            // The runnable is posted 700 ms ahead on the strip before the load
                            // thread starts; the callback gets the same runnable plus requestId,
                            // item and index.
                            activity.getEffectStrip().postDelayed(delayed, 700L);
                            String token = PresetStore.qualaZaToken;
                            // The item's updatedAt goes to PresetLoadTask as its second argument,
                            // next to the id.
                            double strength = item.updatedAt;
                            PresetLoadedCallback callback = new PresetLoadedCallback(activity, delayed, requestId, item, index);
                            new Thread(new PresetLoadTask(id, strength, callback)).start();
                        } else {
                            // Already loaded under the same id: no thread starts, tabs under the
                            // name close and uiMode switches at once.
                            OpenedTabs.closeTabsByAuthor(activity, name);
                            activity.uiMode = index;
                        }
                    }
                    // These refreshes run after every branch above, including one whose load has
                    // only been started.
                    AuthService.refreshEditorView(activity);
                    AuthService.refreshToolbar(activity);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Activity activity = this.receiver;
                int value = (Integer) object;
                // Only posts a DelayedTask built with the value and code 2 to the UI thread.
                activity.runOnUiThread(new DelayedTask(value, activity, 2));
                break;
            }
            case 4: {
                MainActivity activity = this.receiver;
                long timestamp = (Long) object;
                CameraZoomController controller = activity.cameraController;
                float zoom = 0.0F;
                if (controller != null) {
                    // Zoom logged for this frame: exact match, else interpolated between or extrapolated from the nearest samples
                    synchronized (controller.frameLock) {
                        int count = controller.frameCount;
                        lookup:
                        if (count != 0) {
                            zoom = 0.0F;
                            float before = 0.0F;
                            float earlier = 0.0F;
                            // Sentinels mark none found: beforeTime and before hold the latest
                            // sample older than the timestamp, earlierTime and earlier the one
                            // before that, afterTime and zoom the earliest newer sample. For
                            // example times 100, 200, 400 with timestamp 300 leave before at 200,
                            // earlier at 100 and after at 400.
                            long beforeTime = Long.MIN_VALUE;
                            long afterTime = Long.MAX_VALUE;
                            long earlierTime = Long.MIN_VALUE;
                            for (int i = 0; i < count; i++) {
                                long sampleTime = controller.frameTimes[i];
                                float sampleZoom = controller.zoomSamples[i];
                                if (sampleTime == timestamp) {
                                    controller.logFrameZoom("matched");
                                    zoom = sampleZoom;
                                    // An exact timestamp match ends the lookup at once with that
                                    // sample's zoom.
                                    break lookup;
                                }
                                if (sampleTime < timestamp) {
                                    if (sampleTime > beforeTime) {
                                        earlier = before;
                                        before = sampleZoom;
                                        earlierTime = beforeTime;
                                        beforeTime = sampleTime;
                                    } else if (sampleTime > earlierTime) {
                                        earlier = sampleZoom;
                                        earlierTime = sampleTime;
                                    }
                                } else if (sampleTime < afterTime) {
                                    zoom = sampleZoom;
                                    afterTime = sampleTime;
                                }
                            }
                            if (beforeTime == Long.MIN_VALUE || afterTime == Long.MAX_VALUE) {
                                // With nothing older, zoom still holds the earliest newer sample's
                                // value, if any, and is returned as is.
                                if (beforeTime == Long.MIN_VALUE) {
                                    controller.logFrameZoom("older than log");
                                    break lookup;
                                }
                                controller.logFrameZoom("extrapolated");
                                // Extrapolation needs two older samples with distinct times; only
                                // one older sample, or two logged at the same time, return before
                                // unchanged.
                                if (earlierTime == Long.MIN_VALUE || beforeTime <= earlierTime) {
                                    zoom = before;
                                    break lookup;
                                }
                                // The ratio is measured against the gap between the two older
                                // samples: times 100 and 200 with timestamp 250 give 50 / 100 =
                                // 0.5; the numerator is cast to float, so the division is
                                // floating-point.
                                float fraction = h_2.e((float) (timestamp - beforeTime) / (beforeTime - earlierTime), 0.0F, 1.0F);
                                zoom = m_2.a(before, earlier, fraction, before);
                            } else {
                                controller.logFrameZoom("interpolated");
                                // Both sides present: the ratio places the timestamp between them,
                                // so samples at 100 and 300 with timestamp 150 give 50 / 200 =
                                // 0.25, passed with the newer zoom and before.
                                zoom = m_2.a(zoom, before, (float) (timestamp - beforeTime) / (afterTime - beforeTime),
                                        before);
                            }
                        }
                    }
                }
                // Unlike the other cases this returns a boxed Float; it is 0 when there is no
                // controller or no samples.
                return zoom;
            }
            case 5: {
                MainActivity activity = this.receiver;
                SurfaceTexture texture = (SurfaceTexture) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(texture, "surfaceTexture");
                // The texture is stored before runnable 8 is posted, so that runnable finds it
                // already set.
                activity.cameraTexture = texture;
                activity.runOnUiThread(new MainActivityRunnable(activity, 8));
                break;
            }
            case 6: {
                Activity activity = this.receiver;
                boolean enabled = (Boolean) object;
                int flag = MainActivity.defaultFlag;
                // Posts a BooleanUiRunnable with the flag and code 3; nothing is changed here.
                activity.runOnUiThread(new BooleanUiRunnable(activity, enabled, 3));
                break;
            }
            case 7: {
                MainActivity activity = this.receiver;
                SurfaceTexture texture = (SurfaceTexture) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(texture, "it");
                // The texture is only null-checked, not stored, before runnable 9 is posted.
                activity.runOnUiThread(new MainActivityRunnable(activity, 9));
                break;
            }
            case 8: {
                MainActivity activity = this.receiver;
                String nodeId = (String) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(nodeId, "nodeId");
                // Hands the node id to an ActivityActionTask with code 1 on the UI thread.
                activity.runOnUiThread(new ActivityActionTask(1, activity, nodeId));
                break;
            }
            case 9: {
                MainActivity activity = this.receiver;
                File file = (File) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(file, "f");
                // runOnUiThread runs runnable 7 at once when invoke is already on the UI thread,
                // so it finishes before the file thread starts; from another thread the two have
                // no fixed order.
                activity.runOnUiThread(new MainActivityRunnable(activity, 7));
                new Thread(new TaskRunnable(activity, file)).start();
                break;
            }
            case 10: {
                MainActivity activity = this.receiver;
                String nodeId = (String) object;
                int flag = MainActivity.defaultFlag;
                // Unlike its neighbours, the id is not null-checked and openNode runs on the
                // calling thread.
                activity.openNode(nodeId);
                break;
            }
            case 11: {
                Activity activity = this.receiver;
                UpdateInfo update = (UpdateInfo) object;
                int flag = MainActivity.defaultFlag;
                // A null update does nothing; otherwise TaskRunnable with code 2 is posted to the
                // UI thread.
                if (update != null) {
                    activity.runOnUiThread(new TaskRunnable(activity, 2, update));
                }
                return Unit.INSTANCE;
            }
            case 12: {
                MainActivity activity = this.receiver;
                EffectItem item = (EffectItem) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(item, "item");
                List reasons = OpenedTabs.reportCategories;
                // Confirm dialog whose positive button runs EffectItemClickListener kind 0 for the
                // item; the negative button has no listener, so it only dismisses.
                new AlertDialog.Builder(activity)
                        .setTitle(Translations.translate("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u044d\u0444\u0444\u0435\u043a\u0442?"))
                        .setMessage("\u00ab" + item.name + "\u00bb")
                        .setPositiveButton(Translations.translate("\u0423\u0434\u0430\u043b\u0438\u0442\u044c"), new EffectItemClickListener(item, activity, 0))
                        .setNegativeButton(Translations.translate("\u041e\u0442\u043c\u0435\u043d\u0430"), null).show();
                break;
            }
            case 13: {
                MainActivity activity = this.receiver;
                EffectItem item = (EffectItem) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(item, "item");
                List reasons = OpenedTabs.reportCategories;
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(1);
                int horizontalPadding = (int) LayoutUtils.dpToPx(layout, 20.0F);
                layout.setPadding(horizontalPadding, (int) LayoutUtils.dpToPx(layout, 8.0F), horizontalPadding, 0);
                RadioGroup group = new RadioGroup(activity);
                group.setOrientation(1);
                // One radio button per report category, each with its position as view id, so the
                // checked id is the category index; the label is the second element of each Pair.
                Iterator iterator = OpenedTabs.reportCategories.iterator();
                int position = 0;
                while (iterator.hasNext()) {
                    Object reason = iterator.next();
                    int next = position + 1;
                    // position turns negative only if the count overflows int, and Kotlin's helper
                    // then throws.
                    if (position < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String label = (String) ((kotlin.Pair) reason).getSecond();
                    RadioButton button = new RadioButton(activity);
                    button.setText(Translations.translate(label));
                    button.setId(position);
                    group.addView(button);
                    position = next;
                }
                layout.addView(group);
                EditText text = new EditText(activity);
                text.setHint(Translations.translate("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439 (\u043d\u0435\u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e)"));
                text.setInputType(131073);
                text.setMinLines(2);
                text.setMaxLines(5);
                text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin = (int) LayoutUtils.dpToPx(activity, 12.0F);
                layout.addView(text, params);
                Ref.ObjectRef holder = new Ref.ObjectRef();
                // The target choice is built only when c_2.b0 returns false for the author;
                // otherwise holder.element stays null when handed to ReportDialogListener.
                if (!c_2.b0(item.author)) {
                    RadioGroup targetGroup = new RadioGroup(activity);
                    targetGroup.setOrientation(0);
                    RadioButton button = new RadioButton(activity);
                    button.setText(Translations.translate("\u041d\u0430 \u044d\u0444\u0444\u0435\u043a\u0442"));
                    button.setId(100);
                    // Button 100 starts checked, so one target is selected before any tap.
                    button.setChecked(true);
                    targetGroup.addView(button);
                    RadioButton authorButton = new RadioButton(activity);
                    authorButton.setText(Translations.translate("\u041d\u0430 \u0430\u0432\u0442\u043e\u0440\u0430"));
                    authorButton.setId(101);
                    targetGroup.addView(authorButton);
                    holder.element = targetGroup;
                    LinearLayout.LayoutParams targetParams = new LinearLayout.LayoutParams(-1, -2);
                    targetParams.topMargin = (int) LayoutUtils.dpToPx(activity, 14.0F);
                    layout.addView(targetGroup, targetParams);
                }
                // The ScrollView lets the category list, comment box and target row scroll inside
                // the dialog.
                ScrollView view = new ScrollView(activity);
                view.addView(layout);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(Translations.translate("\u041f\u043e\u0436\u0430\u043b\u043e\u0432\u0430\u0442\u044c\u0441\u044f"))
                        .setView(view)
                        .setPositiveButton(Translations.translate("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c"),
                                new ReportDialogListener(group, holder, item, text, activity))
                        .setNegativeButton(Translations.translate("\u041e\u0442\u043c\u0435\u043d\u0430"), null).create();
                // Using create() instead of show() lets the show listener receive the dialog and
                // category group before the dialog first appears.
                dialog.setOnShowListener(new DialogShowListener(dialog, group));
                dialog.show();
                break;
            }
            case 14: {
                MainActivity activity = this.receiver;
                EffectItem item = (EffectItem) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(item, "item");
                List reasons = OpenedTabs.reportCategories;
                // Nothing is shown when c_2.b0 returns true for the author; otherwise the positive
                // button runs EffectItemClickListener kind 1.
                if (!c_2.b0(item.author)) {
                    new AlertDialog.Builder(activity)
                            .setTitle(Translations.translate("\u0421\u043a\u0440\u044b\u0442\u044c \u0430\u0432\u0442\u043e\u0440\u0430?"))
                            .setMessage(Translations.translate("\u042d\u0444\u0444\u0435\u043a\u0442\u044b \u044d\u0442\u043e\u0433\u043e \u0430\u0432\u0442\u043e\u0440\u0430 \u043f\u0440\u043e\u043f\u0430\u0434\u0443\u0442 \u0438\u0437 \u0431\u0438\u0431\u043b\u0438\u043e\u0442\u0435\u043a\u0438 \u0438 \u0441 \u043b\u0435\u043d\u0442\u044b \u044d\u0444\u0444\u0435\u043a\u0442\u043e\u0432 \u043d\u0430 \u044d\u0442\u043e\u043c \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0435. \u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u043c\u043e\u0436\u043d\u043e \u0432 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430\u0445, \u00ab\u0421\u043a\u0440\u044b\u0442\u044b\u0435 \u0430\u0432\u0442\u043e\u0440\u044b\u00bb."))
                            .setPositiveButton(Translations.translate("\u0421\u043a\u0440\u044b\u0442\u044c"), new EffectItemClickListener(item, activity, 1))
                            .setNegativeButton(Translations.translate("\u041e\u0442\u043c\u0435\u043d\u0430"), null).show();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                MainActivity activity = this.receiver;
                String id = (String) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(id, "id");
                // Passes the id to AuthService.showNode with this activity; nothing else happens
                // here.
                AuthService.showNode(activity, id);
                break;
            }
            case 16: {
                MainActivity activity = this.receiver;
                String id = (String) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(id, "id");
                Intrinsics.checkNotNullParameter(activity, "<this>");
                SharedPreferences sharedPreferences = activity.getSharedPreferences("qualaza", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Drafts are stored as a JSON array string; each object whose id differs is copied
                // to a new array, so every entry with this id and any non-object element is
                // dropped.
                String drafts = sharedPreferences.getString("drafts", null);
                if (drafts != null && !c_2.b0(drafts)) {
                    try {
                        JSONArray array = new JSONArray(drafts);
                        JSONArray kept = new JSONArray();
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject draft = array.optJSONObject(i);
                            if (draft != null && !Intrinsics.areEqual(draft.optString("id"), id)) {
                                kept.put(draft);
                            }
                        }
                        drafts = kept.toString();
                    } catch (Exception e) {}
                }
                // Written even when nothing was stored: putString with null removes the key.
                editor.putString("drafts", drafts).apply();
                // After the stored list, the draft is removed through AuthService too and home is
                // reloaded whether or not it is visible.
                AuthService.removeDraft(activity, id);
                AuthService.refreshDraft(0, activity, id);
                activity.getHomeView().refresh(false);
                break;
            }
            case 17: {
                MainActivity activity = this.receiver;
                EffectItem item = (EffectItem) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(item, "item");
                // Opens the item through OpenedTabs on the calling thread.
                OpenedTabs.openItem(activity, item);
                break;
            }
            case 18: {
                MainActivity activity = this.receiver;
                EffectItem item = (EffectItem) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(item, "item");
                // Cases 18 to 21 differ only in the code given to applyPreset: 28, 12, 24 and 20.
                AuthService.applyPreset(activity, item.id, item.name, 28);
                break;
            }
            case 19: {
                MainActivity activity = this.receiver;
                EffectItem item = (EffectItem) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(item, "item");
                AuthService.applyPreset(activity, item.id, item.name, 12);
                break;
            }
            case 20: {
                MainActivity activity = this.receiver;
                EffectItem item = (EffectItem) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(item, "item");
                AuthService.applyPreset(activity, item.id, item.name, 24);
                break;
            }
            case 21: {
                MainActivity activity = this.receiver;
                EffectItem item = (EffectItem) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(item, "item");
                AuthService.applyPreset(activity, item.id, item.name, 20);
                break;
            }
            default: {
                MainActivity activity = this.receiver;
                EffectItem item = (EffectItem) object;
                int flag = MainActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(item, "item");
                List reasons = OpenedTabs.reportCategories;
                // Info dialog with the item's name as title and info as message; the message view
                // is looked up after show(), once the dialog's content exists.
                TextView view = (TextView) new AlertDialog.Builder(activity).setTitle(item.name).setMessage(item.info)
                        .setPositiveButton(Translations.translate("\u0417\u0430\u043a\u0440\u044b\u0442\u044c"), null).show()
                        .findViewById(android.R.id.message);
                // If the view is not found the text stays unselectable.
                if (view != null) {
                    view.setTextIsSelectable(true);
                }
                return Unit.INSTANCE;
            }
        }
        // Branches that break, rather than return, end here with Unit.
        return Unit.INSTANCE;
    }
}
