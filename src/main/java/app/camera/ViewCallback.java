/*
 * Supplies, by kind, the views a blurred backdrop samples (ViewHelper.attachOutline). Kind 15,
 * NodeCardView's More icon: the card's image and video children, gathered afresh on every call,
 * as ViewerAction's default does over the viewer's pager.
 */
package app.camera;

import android.view.ViewGroup;

import app.ui2.ViewHelper;

import java.util.ArrayList;

public final class ViewCallback implements app.functions.Action {
    public final int kind;
    public final Object target;

    public ViewCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        ArrayList list = new ArrayList();
        ViewHelper.collectVisibleChildren(list, (ViewGroup) this.target);
        return list;
    }
}
