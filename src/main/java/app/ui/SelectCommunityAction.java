package app.ui;

import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import app.camera.ComponentFactory;

public final class SelectCommunityAction implements g3.a_2 {
    public final float offset;
    public final HomeView model;
    public final String communityId;

    public SelectCommunityAction(HomeView effectsPanel, String str, float f) {
        this.model = effectsPanel;
        this.communityId = str;
        this.offset = f;
    }

    @Override // g3.a_2
    public final Object a() {
        HomeView model = this.model;
        ArrayList listCollectTags = model.collectTags();
        String id = communityId;
        if (!listCollectTags.contains(id)) {
            id = "\u0000community";
        }
        model.selectedTag = id;
        model.updateTagRow();
        model.updateList();
        model.tagRowScroll.post(new PagerTask(model, 1));
        model.animating = false;
        this.model.animateTranslation(-offset, 0.0f, 220L, new DecelerateInterpolator(1.6f), new ComponentFactory(8));
        return kotlin.Unit.INSTANCE;
    }
}
