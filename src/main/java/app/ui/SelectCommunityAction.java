package app.ui;

import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import app.camera.ComponentFactory;
import kotlin.jvm.functions.Function0;

public final class SelectCommunityAction implements Function0 {
    public final float offset;
    public final HomeView model;
    public final String communityId;

    public SelectCommunityAction(HomeView effectsPanel, String str, float f) {
        this.model = effectsPanel;
        this.communityId = str;
        this.offset = f;
    }

    @Override // Function0
    public final Object invoke() {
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
