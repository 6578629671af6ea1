/*
 * Bundles thirteen small callbacks into one Function1. The kind number fixed at construction picks
 * the body, and the captured target is cast to the type that body needs. The bodies forward camera
 * state into an event sink, save a preference flag, show thumbnails, and react to rename and
 * sign-in API replies. Others hand credential exceptions to an executor, append items to deques,
 * restyle or show a view from an anchor, and test frame metadata against required values. Every
 * body except kind 12 returns Unit; kind 12 returns a boxed boolean.
 */
package app.camera2;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.InsetDrawable;
import android.hardware.camera2.CaptureResult;
import android.view.View;
import android.widget.ImageView;

import app.author.ThumbResult;
import app.callbacks.Executor2;
import app.callbacks.ExecutorRunnable;
import app.camera.AppHelper;
import app.client.DualSurfaceNode;
import app.events.EventSink;
import app.main.DispatchRunnable;
import app.net.AppUtils;
import app.overlay.PinButton;
import app.overlay.RecordState;
import app.rotation.Anchor;
import app.settings.AppSettings;
import app.ui2.DesignTokens;
import app.ui2.RoundedShapeDrawable;
import app.ui2.Strings;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;
import app.ui3.AccountFormPage;
import app.ui3.ApiError;
import app.ui3.ApiResult;
import app.ui3.AuthMode2;
import app.ui3.AuthStep2;
import app.ui3.AuthText;
import app.ui3.BaseFormView;
import app.ui3.JsonResult;
import app.ui3.ProfileView;
import app.ui3.RegisterScreen;
import app.ui3.SignInPage;
import app.work.AsyncWorker;
import credentials.CredentialTypeException;
import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class DispatchLambda implements Function1 {

   /**
    * Selects the branch in invoke. Kinds 0 to 12 have their own cases, and any other value falls
    * to the default credential-exception branch. The target must be of the type that branch casts
    * to, or invoke throws ClassCastException.
    */
   public final int kind;
   public final Object target;

   public DispatchLambda(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      // Starts true, so kind 12 reports a match when the requirement map is empty.
      boolean matches = true;
      int zero = 0;
      Unit unit = Unit.INSTANCE;
      Object target = this.target;
      switch (kind) {
         case 0: {
            CameraViewModel viewModel = (CameraViewModel) target;

            CameraState activeCamera = (CameraState) value;
            // A null state throws here, so the sink never receives an event wrapping null.
            Intrinsics.checkNotNullParameter(activeCamera, "activeCamera");

            AsyncWorker worker = viewModel.worker;
            ActiveCameraEvent event = new ActiveCameraEvent(activeCamera);
            ((EventSink) worker.events).emit(event);
            break;
         }
         case 1: {
            SharedPreferences preferences = (SharedPreferences) target;
            // The Boolean is unboxed, so a null value throws; apply() queues the write
            // asynchronously instead of blocking like commit().
            preferences.edit().putBoolean("acct.googleOffered", ((Boolean) value).booleanValue()).apply();
            break;
         }
         case 2: {
            ImageView imageView = (ImageView) target;

            ThumbResult thumb = (ThumbResult) value;
            Intrinsics.checkNotNullParameter(thumb, "pic");
            Bitmap bitmap = thumb.bitmap;
            // A thumbnail result without a bitmap leaves the view's current image untouched.
            if (bitmap != null) {
               app.imaging.AppSettings.applyBitmap(imageView, bitmap);
            }
            break;
         }
         case 3: {
            AccountFormPage page = (AccountFormPage) target;

            ApiResult result = (ApiResult) value;
            Intrinsics.checkNotNullParameter(result, "r");
            // A JSON reply means success, so a toast confirms it and this page is popped off the
            // page stack. Failures go first to the page's own handler, and only those it declines
            // are shown below.
            if (result instanceof JsonResult) {
               ViewHelper.showToast(page.getActivity(), Strings.resolve("Имя изменено"), null, null, null, null, false, null, 126);
               page.getPages().popTop();
            } else if (!page.handleSignInError(result)) {
               if (result instanceof ApiError) {
                  String code = ((ApiError) result).code;
                  // Name-specific errors are shown against the input field, and the break leaves
                  // the switch so the field-less report below is skipped.
                  if (code.equals("name_taken") || code.equals("bad_name")) {
                     page.showResult(result, AuthStep2.NAME, page.inputField);
                     break;
                  }
               }

               page.showResult(result, AuthStep2.NAME);
            }
            break;
         }
         case 4: {
            ProfileView profileView = (ProfileView) target;

            List items = (List) value;
            // The list is posted to the view's message queue with tag 7, so the update runs later
            // on the UI thread rather than inside this call.
            profileView.post(new DispatchRunnable(profileView, 7, items));
            break;
         }
         case 5: {
            BaseFormView form = (RegisterScreen) target;
            // Only true triggers the call, which passes null to the form's error line; false
            // leaves the form as it is.
            if (((Boolean) value).booleanValue()) {
               form.getError().showError(null);
            }
            break;
         }
         case 6: {
            SignInPage page = (SignInPage) target;

            ApiResult result = (ApiResult) value;
            Intrinsics.checkNotNullParameter(result, "r");
            if (result instanceof JsonResult) {
               // A JSON reply goes to the auth handler; if the handler rejects the payload, the
               // generic bad_reply message is shown instead.
               if (!AppUtils.handleAuthResult(page.getActivity(), ((JsonResult) result).json, AuthMode2.LOGIN)) {
                  String message = AppHelper.errorMessageFor("bad_reply", AuthStep2.SIGN_IN, null, null);
                  page.showError(message);
               }
            } else {
               if (result instanceof ApiError && ((ApiError) result).code.equals("bad_credentials")) {
                  Set signInStates = AuthText.signInStates;
                  boolean googleShown = page.getGoogleShown();
                  String message = AppHelper.errorMessageFor("bad_credentials", AuthStep2.SIGN_IN, null, null);
                  // When the Google option is shown, the password-reset hint for Google-created
                  // accounts is appended after ". ".
                  if (googleShown) {
                     message = androidx.activity.m_2.m(message, ". ", Strings.resolve("Если вы завели аккаунт через Google и не задавали пароль, нажмите «Забыли пароль?»."));
                  }

                  // Shown against the password field; the break skips the generic reporting below.
                  page.showError(message, page.passwordField);
                  break;
               }

               // Only bad_email points at the email field; every other failure, including results
               // that are not ApiError, gets the field-less report.
               if (result instanceof ApiError && ((ApiError) result).code.equals("bad_email")) {
                  page.showResult(result, AuthStep2.SIGN_IN, page.emailField);
               } else {
                  page.showResult(result, AuthStep2.SIGN_IN);
               }
            }
            break;
         }
         case 7: {
            Executor2 callbacks = (Executor2) target;

            CredentialTypeException exception = (CredentialTypeException) value;
            Intrinsics.checkNotNullParameter(exception, "e");
            // The exception is not handled here: it is wrapped in a runnable with tag 1 and run on
            // the callbacks' own executor.
            callbacks.executor().execute(new ExecutorRunnable(callbacks, exception, 1));
            break;
         }
         case 8: {
            ((ArrayDeque) ((DualSurfaceNode) target).connectionWrapper).addLast(value);
            break;
         }
         case 9: {
            ((ArrayDeque) ((AsyncWorker) target).queue).addLast(value);
            break;
         }
         case 10: {
            PinButton button = (PinButton) target;

            Anchor anchor = (Anchor) value;
            Intrinsics.checkNotNullParameter(anchor, "l");
            boolean wasCompact = button.compact;
            boolean compact = anchor.compact;
            // Backgrounds are rebuilt only when the compact flag actually changes, so repeated
            // anchors with the same layout do no work.
            if (wasCompact != compact) {
               button.compact = compact;
               button.background = button.createBackground();
               int inkColor = DesignTokens.INK_COLOR;
               // The corner radius is 24dp in compact layout and 22dp otherwise.
               float radius = ViewHelper.viewDpToPx(button, button.compact ? 24.0F : 22.0F);
               RoundedShapeDrawable shape = new RoundedShapeDrawable(-1, radius);
               // Non-compact buttons get a 2dp inset at top and bottom; compact buttons get none.
               int inset = !button.compact ? ViewStyles.viewDpToPx(button, 2.0F) : zero;
               InsetDrawable drawable = button.activeBackground = new InsetDrawable(shape, 0, inset, 0, inset);
               RecordState state = button.state;
               // The rounded active drawable is used only in the OVER and LOCKED states; every
               // other state shows the newly built plain background.
               button.setBackground(state != RecordState.OVER && state != RecordState.LOCKED ? button.background : drawable);
               // The lock icon's layout params are rebuilt as well after the flag change.
               button.lockIcon.setLayoutParams(button.createIconParams());
            }
            break;
         }
         case 11: {
            View view = (View) target;

            Anchor anchor = (Anchor) value;
            Intrinsics.checkNotNullParameter(anchor, "l");
            int visibility;
            // The values 0 and 8 are View.VISIBLE and View.GONE, so a hidden anchor also frees its
            // layout space.
            if (anchor.visible) {
               visibility = zero;
            } else {
               visibility = 8;
            }

            view.setVisibility(visibility);
            break;
         }
         case 12: {
            Map requirements = (Map) target;

            AvatarIcon frameMetadata = (AvatarIcon) value;
            Intrinsics.checkNotNullParameter(frameMetadata, "frameMetadata");
            // Each entry maps a capture-result key to a list of required values, and the frame's
            // value for that key is checked against that list.
            Iterator entries = requirements.entrySet().iterator();

            // The loop stops at the first entry whose check fails and returns false. It returns
            // true once every entry passes; an empty map returns true without any check.
            do {
               if (!entries.hasNext()) {
                  return matches;
               }

               Entry entry = (Entry) entries.next();
               CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
               matches = b6.l_2.G0((List) entry.getValue(), frameMetadata.valueFor(key));
            } while (matches);

            return false;
         }
         default: {
            // Every kind outside 0 to 12 lands here.
            Executor2 holder = (Executor2) target;

            CredentialTypeException exception = (CredentialTypeException) value;
            Intrinsics.checkNotNullParameter(exception, "e");
            // Same hand-off as kind 7, but through the holder's executor and with tag 0.
            holder.executor().execute(new ExecutorRunnable(holder, exception, 0));
            break;
         }
      }

      // Reached by every kind except 12, which returns its boolean directly.
      return unit;
   }
}
