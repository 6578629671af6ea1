/*
 * Builds the signed-in profile page: a header with avatar, name and email, two count tiles for
 * effects and drafts, a card of account rows, a logout button and a delete-account button. The
 * constructor seeds the counts from AuthService, turning a negative value into null, and builds
 * the fixed containers. It then calls refresh and, when an account exists, sends GET /me with a
 * ResultCallback. refresh clears and rebuilds the three containers from AuthService.currentAccount
 * and does nothing when there is no account; onActivate calls it again.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.SettingsActionTask;

import java.util.List;

public final class ProfileView extends PageView {
   /**
    * createCountTile reads this: while true, a tile with no count shows "–" instead of "…".
    */
   public boolean loading;
   public final LinearLayout profileLayout;
   public final LinearLayout countsLayout;
   public final FrameLayout actionsContainer;
   /**
    * Null means the count is unknown; the tile then shows a placeholder and the label uses the
    * plural form chosen for 5.
    */
   public Integer effectCount;
   public Integer draftCount;

   @Override
   public boolean getWantsKeyboard() {
      return false;
   }

   public ProfileView(PageHost host) {
      super(host, AuthScreen.PROFILE);
      Context context = this.getContext();
      LinearLayout layout = new LinearLayout(context);
      // Orientation 1 is vertical and gravity 1 centres children horizontally.
      layout.setOrientation(1);
      layout.setGravity(1);
      this.profileLayout = layout;
      context = this.getContext();
      layout = new LinearLayout(context);
      layout.setOrientation(0);
      this.countsLayout = layout;
      context = this.getContext();
      FrameLayout frame = new FrameLayout(context);
      this.actionsContainer = frame;
      int effects = AuthService.effectCount;
      // A negative stored count is treated as unknown and becomes null.
      this.effectCount = effects < 0 ? null : Integer.valueOf(effects);
      int drafts = AuthService.draftCount;
      this.draftCount = drafts < 0 ? null : Integer.valueOf(drafts);
      // Containers are added in this order, so the page reads header, counts, actions, then the
      // buttons below.
      addGroup(this, this.profileLayout, 4.0F);
      addGroup(this, this.countsLayout, 24.0F);
      addGroup(this, this.actionsContainer, 24.0F);
      Context buttonContext = this.getContext();
      String logoutLabel = Translations.translate("Выйти");
      LoadingButton logoutButton = new LoadingButton(buttonContext, logoutLabel, ButtonStyle.SECONDARY);
      // ActionRunner codes used on this page: 0 logout, 1 name, 2 email, 3 password.
      ActionRunner logoutAction = new ActionRunner(this, 0);
      logoutButton.setOnClickListener(new DispatchClickListener(logoutButton, 0, logoutAction));
      this.addGroup(logoutButton, 24.0F, ViewUtils.dpToPx(this, 52.0F));
      this.addButton(Translations.translate("Удалить аккаунт"), ThemeColors.colorDanger, 16.0F, new SettingsActionTask(host, 9, this));
      this.refresh();
      Account account = AuthService.currentAccount;
      if (account != null) {
         // The request id is read before the call and passed to the callback together with the
         // account.
         int requestId = AuthService.requestId;
         ApiClient.postAsync("GET", "/me", null, account.token, new ResultCallback(account, this, requestId));
      }
   }

   @Override
   public final void onActivate() {
      this.refresh();
   }

   public final void refresh() {
      Account account = AuthService.currentAccount;
      if (account != null) {
         // refresh runs from the constructor and from onActivate, so each container is emptied
         // before rebuilding to avoid duplicate views.
         this.profileLayout.removeAllViews();
         LinearLayout profile = this.profileLayout;
         Context avatarContext = this.getContext();
         int avatarSize = ViewUtils.dpToPx(this, 72.0F);
         profile.addView(
            AuthService.createAvatar(avatarContext, account.name, 72.0F), new LinearLayout.LayoutParams(avatarSize, avatarSize)
         );
         Context nameContext = this.getContext();
         TextView nameView = ViewUtils.createTextView(
            nameContext, account.name, 22.0F, AppColors.white, GpuProbe.primary.getMediumTypeface(this.getContext()), 0.0F
         );
         nameView.setGravity(17);
         LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(-2, -2);
         nameParams.topMargin = ViewUtils.dpToPx(this, 14.0F);
         profile.addView(nameView, nameParams);
         Context emailContext = this.getContext();
         TextView emailView = ViewUtils.createTextView(
            emailContext, account.email, 14.0F, AppColors.white65, GpuProbe.primary.getRegularTypeface(this.getContext()), 0.0F
         );
         emailView.setGravity(17);
         LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(-2, -2);
         emailParams.topMargin = ViewUtils.dpToPx(this, 6.0F);
         profile.addView(emailView, emailParams);
         this.countsLayout.removeAllViews();
         LinearLayout counts = this.countsLayout;
         Integer effects = this.effectCount;
         // 5 is the fallback for the plural choice when a count is null, so unknown counts get the
         // plural label: effectCount null gives "effects in the library", while effectCount 1
         // gives "effect in the library".
         int draftTotal = 5;
         int effectTotal;
         if (effects != null) {
            effectTotal = effects;
         } else {
            effectTotal = 5;
         }

         counts.addView(
            this.createCountTile(
               effects,
               Translations.isEnglish
                  ? (effectTotal == 1 ? "effect in the library" : "effects in the library")
                  : AuthService.plural(effectTotal, "эффект", "эффекта", "эффектов").concat(" в библиотеке")
            ),
            new LinearLayout.LayoutParams(0, -1, 1.0F)
         );
         Integer drafts = this.draftCount;
         if (drafts != null) {
            draftTotal = drafts;
         }

         LinearLayout draftTile = this.createCountTile(
            drafts,
            Translations.isEnglish
               ? (draftTotal == 1 ? "draft in the cloud" : "drafts in the cloud")
               : AuthService.plural(draftTotal, "черновик", "черновика", "черновиков").concat(" в облаке")
         );
         LinearLayout.LayoutParams draftParams = new LinearLayout.LayoutParams(0, -1, 1.0F);
         // The start margin separates the draft tile from the effect tile; both tiles share the
         // row width by weight 1.
         draftParams.setMarginStart(ViewUtils.dpToPx(this, 12.0F));
         counts.addView(draftTile, draftParams);
         this.actionsContainer.removeAllViews();
         FrameLayout actions = this.actionsContainer;
         Context cardContext = this.getContext();
         LinearLayout[] rows = new LinearLayout[]{
            AuthService.createInfoRow(this.getContext(), Translations.translate("Имя"), account.name, new ActionRunner(this, 1)),
            AuthService.createInfoRow(this.getContext(), Translations.translate("Почта"), account.email, new ActionRunner(this, 2)),
            AuthService.createInfoRow(
               this.getContext(), Translations.translate("Пароль"), Translations.translate("Сменить"), new ActionRunner(this, 3)
            )
         };
         List rowList = t2.h_2.D(rows);
         LinearLayout card = new LinearLayout(cardContext);
         card.setOrientation(1);
         // The background and the outline use the same 16 dp radius.
         card.setBackground(new RoundedRectDrawable(ThemeColors.colorSurface, LayoutUtils.dpToPx(card, 16.0F)));
         ViewUtils.applyRoundedOutline(card, LayoutUtils.dpToPx(card, 16.0F));
         int index = 0;
         for (Object entry : rowList) {
            View row = (View) entry;
            // Thin divider between consecutive rows.
            if (index > 0) {
               View divider = new View(cardContext);
               divider.setBackgroundColor(ThemeColors.colorCard);
               // Math.max keeps the divider at least 1 px tall when 0.5 dp converts to 0 px.
               LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, Math.max(1, ViewUtils.dpToPx(card, 0.5F)));
               dividerParams.setMarginStart(ViewUtils.dpToPx(card, 16.0F));
               card.addView(divider, dividerParams);
            }

            // Every row gets full width and a fixed 56 dp height.
            card.addView(row, new LinearLayout.LayoutParams(-1, ViewUtils.dpToPx(card, 56.0F)));
            index++;
         }

         actions.addView(card, new FrameLayout.LayoutParams(-1, -2));
      }
   }

   public final LinearLayout createCountTile(Integer count, String label) {
      LinearLayout tile = new LinearLayout(this.getContext());
      tile.setOrientation(1);
      tile.setBackground(new RoundedRectDrawable(ThemeColors.colorSurface, LayoutUtils.dpToPx(tile, 16.0F)));
      tile.setPadding(
         ViewUtils.dpToPx(tile, 16.0F),
         ViewUtils.dpToPx(tile, 14.0F),
         ViewUtils.dpToPx(tile, 16.0F),
         ViewUtils.dpToPx(tile, 14.0F)
      );
      // The value text is the count when known, otherwise "–" while loading and "…" when not.
      String value = "…";
      if (count != null) {
         value = String.valueOf(count.intValue());
      } else if (this.loading) {
         value = "–";
      }

      Context context = tile.getContext();
      tile.addView(
         ViewUtils.createTextView(
            context, value, 24.0F, AppColors.white, GpuProbe.primary.getMediumTypeface(tile.getContext()), 0.0F
         )
      );
      context = tile.getContext();
      TextView labelView = ViewUtils.createTextView(
         context, label, 13.0F, AppColors.white65, GpuProbe.primary.getRegularTypeface(tile.getContext()), 0.0F
      );
      labelView.setLineSpacing(0.0F, 1.15F);
      LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
      labelParams.topMargin = ViewUtils.dpToPx(tile, 6.0F);
      tile.addView(labelView, labelParams);
      // The spoken description joins value and label, for example "3 effects in the library".
      tile.setContentDescription(value + " " + label);
      return tile;
   }
}
