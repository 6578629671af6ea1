package app.ui;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SaveEffectsTask implements Function0 {
    public final boolean addMode;
    public final EffectItem draft;
    public final HomeView state;

    public SaveEffectsTask(boolean addMode, EffectItem draft, HomeView state) {
        this.addMode = addMode;
        this.draft = draft;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        boolean addMode = this.addMode;
        EffectItem effectItem = this.draft;
        HomeView effectsPanel = this.state;
        if (addMode) {
            String name = effectItem.id;
            SharedPreferences prefs = AuthService.prefs;
            LinkedHashSet<String> added = t2.x_2.a0(AuthService.decodeIdSet(prefs != null ? prefs.getString("savedEffects", null) : null), p3.c_2.l0(name).toString());
            SharedPreferences prefs2 = AuthService.prefs;
            if (prefs2 != null) {
                SharedPreferences.Editor edit = prefs2.edit();
                if (edit != null) {
                    SharedPreferences.Editor putString = edit.putString("savedEffects", AuthService.encodeIdSet(added));
                    if (putString != null) {
                        putString.apply();
                    }
                }
            }
        } else {
            String trimmedName = p3.c_2.l0(effectItem.id).toString();
            if (trimmedName.length() != 0) {
                SharedPreferences prefs = AuthService.prefs;
                LinkedHashSet<String> removed = t2.x_2.c0(AuthService.decodeIdSet(prefs != null ? prefs.getString("savedEffects", null) : null), trimmedName);
                SharedPreferences prefs3 = AuthService.prefs;
                if (prefs3 != null) {
                    SharedPreferences.Editor edit2 = prefs3.edit();
                    if (edit2 != null) {
                        SharedPreferences.Editor putString2 = edit2.putString("savedEffects", AuthService.encodeIdSet(removed));
                        if (putString2 != null) {
                            putString2.apply();
                        }
                    }
                }
            }
        }
        effectsPanel.updateTagRow();
        if (Intrinsics.areEqual(effectsPanel.selectedTag, "\u0000saved")) {
            effectsPanel.updateList();
        }
        return Unit.INSTANCE;
    }
}
