/*
 * Base full-screen page held by a PageStack. It stores its key, system insets and an alive flag,
 * and gives subclasses lifecycle hooks that default to no-ops. Subclasses must implement build,
 * which setInsets calls again every time new insets arrive.
 */
package app.pack;

import android.widget.FrameLayout;

import app.media2.TaskRunnable;
import app.rotation.SystemInsets;

import com.qualaza.app.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class Page extends FrameLayout {

    public final PageStack pages;
    public String key;
    public SystemInsets ins;
    public boolean alive;

    public Page(PageStack pages, String key) {
        super(pages.getContext());
        Intrinsics.checkNotNullParameter(pages, "pages");
        Intrinsics.checkNotNullParameter(key, "key");
        this.pages = pages;
        this.key = key;
        this.ins = SystemInsets.EMPTY;
        this.alive = true;
        // Being clickable makes the page consume touches, so they do not reach views behind it in
        // the stack.
        setClickable(true);
        setBackgroundColor(-15197924);
    }

    public abstract void build();

    public boolean isDismissible() {
        return false;
    }

    public void onShow() {}

    public void onHide() {}

    public void onResume() {}

    public void onPause() {}

    public Origin createMenu() {
        return null;
    }

    public final MainActivity getA() {
        return pages.getActivity();
    }

    public final boolean getAlive() {
        return alive;
    }

    public final SystemInsets getIns() {
        return ins;
    }

    public final String getKey() {
        return key;
    }

    public final PageStack getPages() {
        return pages;
    }

    /**
     * The action is wrapped in a TaskRunnable and handed to runOnUiThread, which runs it at once
     * if already on the UI thread.
     */
    public final void postAction(kotlin.jvm.functions.Function0 runnable) {
        getA().runOnUiThread(new TaskRunnable(this, 3, runnable));
    }

    public final void setAlive(boolean live) {
        // onHide fires only on a true-to-false change; setting false twice, or false to true,
        // calls nothing, and onShow is never called from here.
        boolean hide = alive && !live;
        alive = live;
        if (hide) onHide();
    }

    /**
     * Stores the insets without rebuilding, unlike setInsets.
     */
    public final void setIns(SystemInsets insets) {
        Intrinsics.checkNotNullParameter(insets, "<set-?>");
        this.ins = insets;
    }

    public final void setInsets(SystemInsets insets) {
        Intrinsics.checkNotNullParameter(insets, "i");
        this.ins = insets;
        this.build();
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }
}
