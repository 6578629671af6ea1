/*
 * Shows a context popup for one effect card: on click it builds a list of PendingAction entries
 * and hands it to the host panel's showPopup, anchored to the given frame. Which entries appear
 * depends on effect.mine. For another user's effect it also reads the saved-effect id set from
 * AuthService.prefs under "savedEffects". That set decides which save label is shown and what
 * state is passed to SaveEffectsTask.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the panel, anchor view and effect captured when the listener is attached to a card; all
 * three are read on each click.
 */
public final class EffectMenuClickListener implements View.OnClickListener {
   public final HomeView host;
   public final FrameLayout anchor;
   public final EffectItem item;

   public EffectMenuClickListener(HomeView effectsPanel, FrameLayout frameLayout, EffectItem effectItem) {
      this.host = effectsPanel;
      this.anchor = frameLayout;
      this.item = effectItem;
   }

   @Override
   public final void onClick(View view) {
      HomeView panel = this.host;
      FrameLayout anchorView = this.anchor;
      EffectItem effect = this.item;
      Object actions;
      // Own effects get three actions dispatched as CallbackDispatch codes 4 (edit details),
      // 6 (publish a copy) and 1 (delete); other users' effects get 9 (info), 7 (report) and
      // 8 (hide the author).
      if (effect.mine) {
         String[] labels = new String[]{"Изменить", "Опубликовать как новый", "Удалить"};
         int[] codes = new int[]{4, 6, 1};
         List ownerActions = t2.h_2.D(new PendingAction[]{
            new PendingAction(Translations.translate(labels[0]), new CallbackDispatch(panel, effect, codes[0])), new PendingAction(Translations.translate(labels[1]), new CallbackDispatch(panel, effect, codes[1])), new PendingAction(Translations.translate(labels[2]), new CallbackDispatch(panel, effect, codes[2]))
         });
         actions = ownerActions;
      } else {
         ArrayList entries = new ArrayList();
         // The info action is added only when this check on effect.info is false; the author
         // action below uses the same check on effect.author.
         if (!p3.c_2.b0(effect.info)) {
            entries.add(new PendingAction(Translations.translate("Инфо"), new CallbackDispatch(panel, effect, 9)));
         }

         String key = effect.id;
         boolean saved = false;
         if (!p3.c_2.b0(key)) {
            SharedPreferences prefs = AuthService.prefs;
            String savedIds;
            // With no preferences available the id string stays null, and decodeIdSet receives
            // null.
            if (prefs != null) {
               savedIds = prefs.getString("savedEffects", null);
            } else {
               savedIds = null;
            }

            if (AuthService.decodeIdSet(savedIds).contains(key)) {
               saved = true;
            }
         }

         // Index 0 is the remove label and index 1 the save label, so an already saved effect
         // (saved true) keeps index 0.
         String[] saveLabels = new String[]{"Убрать из сохранённых", "Сохранить"};
         byte labelIndex = 0;
         if (!saved) {
            labelIndex = 1;
         }

         String saveLabel = saveLabels[labelIndex];
         // The task is built with the saved flag computed above, the same flag that picked the
         // label.
         entries.add(new PendingAction(Translations.translate(saveLabel), new SaveEffectsTask(saved, effect, panel)::invoke));
         entries.add(new PendingAction(Translations.translate("Пожаловаться"), new CallbackDispatch(panel, effect, 7)));
         if (!p3.c_2.b0(effect.author)) {
            entries.add(new PendingAction(Translations.translate("Скрыть автора"), new CallbackDispatch(panel, effect, 8)));
         }

         actions = entries;
      }

      panel.showPopup(anchorView, (List) actions, true);
   }
}
