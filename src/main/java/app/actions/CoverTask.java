/*
 * Runs one of three jobs picked by the constructor, with the six Object fields holding different
 * arguments for each. Kind 0 runs on the thread started by CoverFetchCallback: it decodes the
 * base64 cover and saves it through CoverCache only if the lists still hold that cover for the id.
 * It then refreshes the UI and the thumbnail, and it always releases the fetch token. Kind 1
 * forwards its arguments to DualSurfaceNode.linkEdge, and kind 2 shows an opening toast once when
 * its condition holds.
 */
package app.actions;

import android.content.Context;
import android.util.Base64;

import com.qualaza.app.MainActivity;

import java.util.Map;
import java.util.Objects;

import app.client.DualSurfaceNode;
import app.overlay.CameraScreen;
import app.ui2.ViewHelper;
import app.ui3.ThumbnailOwnerCache;
import kotlin.jvm.functions.Function0;

public final class CoverTask implements Runnable {
    /**
     * Set by whichever constructor ran: 1 for the DualSurfaceNode one, 0 for the cover one and 2
     * for the toast one; run switches on it.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public CoverTask(DualSurfaceNode dualSurfaceNode, i0.d0_2 from, i0.d0_2 to, s0.k_2 fromKey, s0.k_2 toKey, Map.Entry entry) {
        this.kind = 1;
        this.first = dualSurfaceNode;
        this.second = from;
        this.third = to;
        this.fourth = fromKey;
        this.fifth = toKey;
        this.sixth = entry;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String data = (String) this.first;
                Context context = (Context) this.fifth;
                String id = (String) this.second;
                String cover = (String) this.third;
                MainActivity activity = (MainActivity) this.sixth;
                String token = (String) this.fourth;
                byte[] bytes = null;
                try {
                    try {
                        // Flag 0 is Base64.DEFAULT; malformed text throws
                        // IllegalArgumentException, which is ignored, so bytes stays null and
                        // nothing is saved.
                        bytes = Base64.decode(data, 0);
                    } catch (Exception ignored) {
                    }
                    if (bytes != null) {
                        // A null cache is rebuilt from preferences before the comparison; a cover
                        // changed since the fetch began makes the check fail and the fetched image
                        // is dropped.
                        Map covers = CoverCache.localCovers;
                        // Save only if the cover still matches what the editor reported.
                        if (Objects.equals((String) (covers == null ? CoverCache.collectCovers(context) : covers).get(id), cover)
                                && CoverCache.INSTANCE.saveScaledCover(context, id, bytes, cover)) {
                            // UI work goes back to the main thread through UiActionTask(5),
                            // while the thumbnail download is started from this worker thread.
                            activity.runOnUiThread(new UiActionTask(5, activity));
                            ThumbnailOwnerCache.downloadThumb(context, id);
                        }
                    }
                } finally {
                    // Released in every case, including a failed decode or save, so the same id
                    // and cover can be fetched again by a later syncCovers.
                    CoverSync.activeTokens.remove(token);
                }
                return;
            }
            case 1:
                ((DualSurfaceNode) this.first)
                        .linkEdge((i0.d0_2) this.second, (i0.d0_2) this.third, (s0.k_2) this.fourth, (s0.k_2) this.fifth, (Map.Entry) this.sixth);
                return;
            default: {
                q.m_2 state = (q.m_2) this.second;
                Function0 condition = (Function0) this.third;
                MainActivity activity = (MainActivity) this.sixth;
                String name = (String) this.first;
                Integer icon = (Integer) this.fourth;
                kotlin.jvm.internal.Ref.ObjectRef holder = (kotlin.jvm.internal.Ref.ObjectRef) this.fifth;
                boolean ready = (Boolean) condition.invoke();
                // O and P must both be false and condition.invoke() true; P is set before the toast, so
                // a second run of this task does not show it again.
                if (!state.O && !state.P && ready) {
                    state.P = true;
                    ViewHelper.showToast(activity, CameraScreen.openingLabel(name), null, icon, null, null, false, null, 122);
                    // holder.d keeps the view of the toast just shown, read from the activity's
                    // toast host.
                    holder.element = activity.getToasts().currentView;
                }
                return;
            }
        }
    }

    /**
     * Arguments land in fields in a different order from the parameters: data in first, id in
     * second, cover in third, token in fourth, context in fifth and activity in sixth, matching
     * the reads in case 0.
     */
    public CoverTask(String data, Context context, String id, String cover, MainActivity activity, String token) {
        this.kind = 0;
        this.first = data;
        this.fifth = context;
        this.second = id;
        this.third = cover;
        this.sixth = activity;
        this.fourth = token;
    }

    /**
     * name goes in first, state in second, condition in third, icon in fourth, holder in fifth and
     * activity in sixth, as case 2 reads them.
     */
    public CoverTask(q.m_2 state, Function0 condition, MainActivity activity, String name, Integer icon, kotlin.jvm.internal.Ref.ObjectRef holder) {
        this.kind = 2;
        this.second = state;
        this.third = condition;
        this.sixth = activity;
        this.first = name;
        this.fourth = icon;
        this.fifth = holder;
    }
}
