/*
 * Implements a one-argument callback whose behaviour is picked by the kind code given at
 * construction. The two stored objects supply that branch's context, and the argument is cast per
 * branch to a Throwable, Response, View, String, Boolean or use case object. Kinds 0, 1, 4 and 5
 * and the default branch react to a finished job, where a null Throwable means success. Several
 * account branches compare the captured account's token with AuthService's current account before
 * touching the stored session. Every branch returns kotlin.Unit except kind 3, which returns a
 * merged config.
 */
package app.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaza.app.MainActivity;

import e0.r2_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import app.camera.internal.a2;

import org.json.JSONObject;

import r3.i1_2;

import app.ui.Account;
import app.ui.AccountPage;
import app.ui.ActivityActionTask;
import app.ui.AuthAction;
import app.ui.AuthMode;
import app.ui.AuthService;
import app.ui.AuthStep;
import app.ui.CallbackDispatch;
import app.ui.CameraZoomController;
import app.ui.DeleteAccountDialog;
import app.ui.DispatchSizeAction;
import app.ui.EffectItem;
import app.ui.HomeView;
import app.ui.EmailCodePage;
import app.ui.ErrorResponse;
import app.ui.PasswordField;
import app.ui.JsonResponse;
import app.ui.MainActivityTask;
import app.ui.PageView;
import app.ui.PendingAction;
import app.ui.PendingUpload;
import app.ui.RecoveryScreen;
import app.ui.Response;
import app.ui.SetTextRunnable;
import app.ui.SettingsView;
import app.ui.Translations;

import y.e1_2;

/**
 * Nothing checks that first and second match the types the chosen branch casts them to, so a
 * mismatched kind fails with ClassCastException only when invoke runs.
 */
public final class ResultHandler implements g3.Function1 {
   public final int kind;
   public final Object first;
   public final Object second;

   /**
    * The argument order is first, kind, second, which differs from the field order.
    */
   public ResultHandler(Object first, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      // Fallback countdown in seconds, used by kinds 11 and 12 when the reply has no usable
      // resend_in.
      int defaultResendIn = 60;
      // Only kind 11 writes this. It stays null unless the reply carries a non-empty email.
      String resolved = null;
      switch(kind) {
         case 0:
            // Copies the outcome of the finished deferred into the destination.
            {
               r3.b0_2 deferred = (r3.b0_2) this.first;
               r3.n_2 destination = (r3.n_2) this.second;
               Throwable error = (Throwable) value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deferred, "<this>");
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destination, "destination");
               // There are three outcomes. Success sends the deferred's d() result through S, a
               // CancellationException goes through v, and any other error goes through f0.
               if (error != null) {
                  if (error instanceof CancellationException) {
                     ((i1_2)destination).v((CancellationException)error);
                  } else {
                     ((r3.o_2)destination).f0(error);
                  }
               } else {
                  ((r3.o_2)destination).S(deferred.d());
               }
               return kotlin.Unit.INSTANCE;
            }
         case 1:
            // Hands the job's outcome to the completer.
            {
               v0.i_2 promise = (v0.i_2)this.first;
               i1_2 promiseJob = (r3.o_2)this.second;
               Throwable completionError = (Throwable)value;
               // Cancellation calls b with no argument, any other error is passed to c, and
               // success passes the job's D() result to a.
               if (completionError != null) {
                  if (completionError instanceof CancellationException) {
                     promise.b();
                  } else {
                     promise.c(completionError);
                  }
               } else {
                  promise.a(promiseJob.D());
               }
               return kotlin.Unit.INSTANCE;
            }
         case 2:
            {
               k.g_2 subscription = (k.g_2)this.first;
               k.f_2 key = (k.f_2)this.second;
               Throwable err = (Throwable)value;
               // The completion error is ignored, and the key is passed to c on the subscription's
               // b field whatever the outcome.
               subscription.b.c(key);
               return kotlin.Unit.INSTANCE;
            }
         case 3:
            // Merges the stored config pair into the use case's config.
            {
               HashMap requests = (HashMap)this.first;
               e0.b0_2 resolver = (e0.b0_2)this.second;
               e1_2 source = (e1_2)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "it");
               // The map is keyed by the incoming use case. Every use case that reaches this
               // callback must have been put in the map first, or an IllegalArgumentException is
               // thrown.
               Object entry = requests.get(source);
               if (entry == null) {
                  throw new IllegalArgumentException("Required value was null.");
               } else {
                  k0.e_2 pair = (k0.e_2)entry;
                  // The stored pair's a and b parts are passed with the resolver to n, and its
                  // result becomes this callback's return value.
                  r2_2 mergedConfig = source.n(resolver, pair.a, pair.b);
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mergedConfig, "mergeConfigs(...)");
                  return mergedConfig;
               }
            }
         case 4:
            // Completes every waiting deferred, then drops them from the registry.
            {
               List deferreds = (List)this.first;
               o.u0_2 registry = (o.u0_2)this.second;
               Throwable err = (Throwable)value;
               // One failure is fanned out: every deferred in the list receives the same error
               // through f0, while on success each receives Unit through S.
               if (err != null) {
                  Iterator itr = deferreds.iterator();
                  while (itr.hasNext()) {
                     Object element = itr.next();
                     ((r3.o_2)(r3.n_2)element).f0(err);
                  }
               } else {
                  for(Object element : (List<Object>) deferreds) {
                     ((r3.o_2)(r3.n_2)element).S(kotlin.Unit.INSTANCE);
                  }
               }

               // The list is removed only after every deferred has been completed, and the removal
               // holds the lock on registry.d. removeAll drops every element equal to any list
               // entry.
               synchronized (registry.d) {
                  registry.f.removeAll(deferreds);
               }

               return kotlin.Unit.INSTANCE;
            }
         case 5:
            // Removes the finished job from the session's job set.
            {
               a2 session = (a2)this.first;
               i1_2 job = (i1_2)this.second;
               Throwable err = (Throwable)value;
               // The error is ignored. Removal runs on success, failure or cancellation, under the
               // lock on session.k.
               synchronized(session.k) {
                  session.w.remove(job);
               }

               return kotlin.Unit.INSTANCE;
            }
         case 6:
            {
               PageView pageView = (PageView)this.first;
               AuthMode authMode = (AuthMode)this.second;
               Response r = (Response)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
               // Acts only once the page is no longer alive. A JSON reply is then stored as the
               // session with the captured auth mode, but only when no account is signed in, so an
               // existing session is never replaced here.
               if (!pageView.alive) {
                  if (r instanceof JsonResponse && AuthService.currentAccount == null) {
                     AuthService.storeSession(pageView.getActivity(), ((JsonResponse)r).payload, authMode);
                  }

                  return kotlin.Unit.INSTANCE;
               }

               return kotlin.Unit.INSTANCE;
            }
         case 7:
            // Updates the stored account's email if it is still the signed-in account.
            {
               Account account = (Account)this.first;
               PageView page = (EmailCodePage)this.second;
               Response r = (Response)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
               // Error replies are dropped without any message.
               if (!(r instanceof JsonResponse)) {
                  return kotlin.Unit.INSTANCE;
               }
               Account current = AuthService.currentAccount;
               String currentToken = current != null ? current.token : null;
               // Comparing tokens skips the update if a different account signed in while the
               // request ran. When nobody is signed in, the update runs only if the captured
               // account's token is also null.
               if (!kotlin.jvm.internal.Intrinsics.areEqual(currentToken, account.token)) {
                  return kotlin.Unit.INSTANCE;
               }
               // optJSONObject yields null when the reply has no "account" object, and that null
               // is passed on as is.
               AuthService.updateAccount(page.getActivity(), ((JsonResponse)r).payload.optJSONObject("account"), "email");
               return kotlin.Unit.INSTANCE;
            }
         case 8:
            {
               EmailCodePage self = (EmailCodePage)this.first;
               PasswordField state = (PasswordField)this.second;
               Response r = (Response)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
               // A JSON reply is stored as a RESET session. If storeSession returns false, a
               // bad_reply message for the reset step is shown in the error view instead.
               if (r instanceof JsonResponse) {
                  if (!AuthService.storeSession(self.getActivity(), ((JsonResponse)r).payload, AuthMode.RESET)) {
                     self.getError().setTextOrHide(AuthService.errorMessage("bad_reply", AuthStep.RESET, null, null));
                  }
               } else if (r instanceof ErrorResponse && kotlin.jvm.internal.Intrinsics.areEqual(((ErrorResponse)r).code, "bad_password")) {
                  self.showResult(r, AuthStep.RESET, state);
               } else {
                  self.handleResult(r);
               }

               return kotlin.Unit.INSTANCE;
            }
         case 9:
            // Clears the session if the affected account is still the signed-in one.
            {
               Account account = (Account)this.first;
               PageView pageViewt = (DeleteAccountDialog)this.second;
               Response r = (Response)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
               // This uses the same token guard as kinds 7 and 17, so a late reply cannot clear
               // the session of an account that signed in meanwhile.
               if (!(r instanceof JsonResponse)) {
                  return kotlin.Unit.INSTANCE;
               }
               Account current = AuthService.currentAccount;
               String currentToken = current != null ? current.token : null;
               if (!kotlin.jvm.internal.Intrinsics.areEqual(currentToken, account.token)) {
                  return kotlin.Unit.INSTANCE;
               }

               AuthService.clearSession(pageViewt.getActivity());
               return kotlin.Unit.INSTANCE;
            }
         case 10:
            {
               MainActivity activity = (MainActivity)this.first;
               EffectItem item = (EffectItem)this.second;
               // Unboxing means a null value throws NullPointerException here.
               boolean deleted = (Boolean)value;
               // The UI work is handed to runOnUiThread along with the deleted flag and the item,
               // not done on the calling thread.
               activity.runOnUiThread(new MainActivityTask(activity, deleted, item));
               return kotlin.Unit.INSTANCE;
            }
         case 11:
            {
               // Every message shown in this branch is reported under the EMAIL step.
               AuthStep AUTH_STEP = AuthStep.EMAIL;
               String email = (String)this.first;
               AccountPage uiNode = (AccountPage)this.second;
               Response r = (Response)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
               if (r instanceof JsonResponse) {
                  JSONObject payload = ((JsonResponse)r).payload;
                  // The reply's email wins only if the key is present, non-null and non-empty
                  // after l0. A reply without "email" leaves resolved null, so the code page gets
                  // the email captured at construction.
                  if (payload.has("email") && !payload.isNull("email")) {
                     String replyEmail = payload.optString("email", "");
                     kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(replyEmail, "optString(...)");
                     replyEmail = p3.c_2.l0(replyEmail).toString();
                     if (replyEmail.length() != 0) {
                        resolved = replyEmail;
                     }
                  }

                  String newEmail;
                  if (resolved == null) {
                     newEmail = email;
                  } else {
                     newEmail = resolved;
                  }

                  // optInt returns 60 both when resend_in is missing and when its value cannot be
                  // read as a number.
                  int resendSec = payload.optInt("resend_in", defaultResendIn);
                  uiNode.getPages().pushPage(new EmailCodePage(uiNode.getPages(), AuthAction.EMAIL, newEmail, resendSec, null));
               } else if (!uiNode.handleAuthError(r)) {
                  boolean emailRejected;
                   // email_taken and bad_email attach the message to firstField and
                   // bad_credentials attaches it to secondField. Anything else, including a reply
                   // that is not an ErrorResponse, is shown without a field.
                   if (!(r instanceof ErrorResponse) || !(((ErrorResponse)r).code.equals("email_taken") ? true : ((ErrorResponse)r).code.equals("bad_email"))) {
                      emailRejected = false;
                   } else {
                      emailRejected = true;
                   }

                  if (emailRejected) {
                     uiNode.showResult(r, AUTH_STEP, uiNode.firstField);
                  } else if (r instanceof ErrorResponse && ((ErrorResponse)r).code.equals("bad_credentials")) {
                     uiNode.showResult(r, AUTH_STEP, uiNode.secondField);
                  } else {
                     uiNode.showResult(r, AUTH_STEP);
                  }
               }

               return kotlin.Unit.INSTANCE;
            }
         case 12:
            {
               AuthStep AUTH_STEP;
               // The label lets the bad_email case skip the generic message. Both exits return
               // Unit.
               handled: {
                  AUTH_STEP = AuthStep.FORGOT;
                  AuthAction AUTH_ACTION = AuthAction.RESET;
                  RecoveryScreen uiNode = (RecoveryScreen)this.first;
                  String email = (String)this.second;
                  Response r = (Response)value;
                  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
                  int resendSec;
                  if (r instanceof JsonResponse) {
                      // Same fallback as kind 11: with no usable resend_in, the code page counts
                      // down from 60 seconds.
                      resendSec = ((JsonResponse)r).payload.optInt("resend_in", defaultResendIn);

                      uiNode.getPages().pushPage(new EmailCodePage(uiNode.getPages(), AUTH_ACTION, email, resendSec, null));
                   } else if (r instanceof ErrorResponse && ((ErrorResponse)r).code.equals("resend_later")) {
                      Integer retryIn = ((ErrorResponse)r).retryIn;
                      if (retryIn != null) {
                          resendSec = retryIn.intValue();
                       } else {
                           resendSec = 60;
                       }

                      uiNode.getPages().pushPage(new EmailCodePage(uiNode.getPages(), AUTH_ACTION, email, resendSec, null));
                   } else {
                      // bad_email marks the input field. Every other failure gets the generic
                      // message for the FORGOT step.
                      if (r instanceof ErrorResponse && ((ErrorResponse)r).code.equals("bad_email")) {
                          uiNode.showResult(r, AUTH_STEP, uiNode.input);
                          break handled;
                      }

                      uiNode.showResult(r, AUTH_STEP);
                  }

                  return kotlin.Unit.INSTANCE;
              }
              return kotlin.Unit.INSTANCE;
            }
         case 13:
            {
               // Three menu entries map to CallbackDispatch codes 0 (pick for the camera), 2 (edit
               // details) and 1 (delete) on the same panel and item. The labels go through
               // Translations first.
               PendingAction[] items = new PendingAction[3];
               HomeView panel = (HomeView)this.first;
               EffectItem item = (EffectItem)this.second;
               View view = (View)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
               items[0] = new PendingAction(Translations.translate("\u0421\u044a\u0451\u043c\u043a\u0430"), new CallbackDispatch(panel, item, 0));
               items[1] = new PendingAction(Translations.translate("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c"), new CallbackDispatch(panel, item, 2));
               items[2] = new PendingAction(Translations.translate("\u0423\u0434\u0430\u043b\u0438\u0442\u044c"), new CallbackDispatch(panel, item, 1));
               // The popup is anchored to the view that triggered the callback and lists the three
               // actions in the order built above.
               panel.showPopup(view, t2.h_2.D(items), false);
               return kotlin.Unit.INSTANCE;
            }
         case 14:
            {
               PendingAction[] items = new PendingAction[3];
               HomeView effectsPanel = (HomeView)this.first;
               PendingUpload uiNode = (PendingUpload)this.second;
               View view = (View)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
               // Uses the same three label strings as kind 13, but each entry is a
               // DispatchSizeAction with code 1, 2 or 3 on the pending upload instead of a
               // CallbackDispatch.
               items[0] = new PendingAction(Translations.translate("\u0421\u044a\u0451\u043c\u043a\u0430"), new DispatchSizeAction(effectsPanel, uiNode, 1));
               items[1] = new PendingAction(Translations.translate("\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c"), new DispatchSizeAction(effectsPanel, uiNode, 2));
               items[2] = new PendingAction(Translations.translate("\u0423\u0434\u0430\u043b\u0438\u0442\u044c"), new DispatchSizeAction(effectsPanel, uiNode, 3));
               effectsPanel.showPopup(view, t2.h_2.D(items), false);
               return kotlin.Unit.INSTANCE;
            }
         case 15:
            {
               MainActivity activity = (MainActivity)this.first;
               CameraZoomController uiNode = (CameraZoomController)this.second;
               String msg = (String)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "msg");
               // The controller is cleared only if it is still the one this handler was built for,
               // so a controller installed later is left in place.
               if (activity.cameraController == uiNode) {
                  activity.cameraController = null;
               }

               // The message is delivered on the UI thread through an ActivityActionTask with code
               // 0, whether or not the controller was cleared.
               activity.runOnUiThread(new ActivityActionTask(0, activity, msg));
               return kotlin.Unit.INSTANCE;
            }
         case 16:
            {
               Dialog dialog = (AlertDialog)this.first;
               MainActivity activity = (MainActivity)this.second;
               Boolean installed = (Boolean)value;
               // A true value leaves the dialog and its reference untouched. A null value throws
               // on unboxing.
               if (!installed) {
                  // Any exception from dismiss is swallowed, so the activity's updateDialog
                  // reference is still cleared.
                  try {
                     dialog.dismiss();
                  } catch (Exception e) {

                  }
                  activity.updateDialog = null;
               }

               return kotlin.Unit.INSTANCE;
            }
         case 17:
            {
               // Updates the stored account's name if it is still the signed-in account.
               Account account = (Account)this.first;
               PageView pageView = (RecoveryScreen)this.second;
               Response r = (Response)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
               // Same guard as kind 7, but the account object is passed with "name" instead of
               // "email".
               if (!(r instanceof JsonResponse)) {
                  return kotlin.Unit.INSTANCE;
               }
               Account current = AuthService.currentAccount;
               String currentToken = current != null ? current.token : null;
               if (!kotlin.jvm.internal.Intrinsics.areEqual(currentToken, account.token)) {
                  return kotlin.Unit.INSTANCE;
               }
               AuthService.updateAccount(pageView.getActivity(), ((JsonResponse)r).payload.optJSONObject("account"), "name");
               return kotlin.Unit.INSTANCE;
            }
         case 18:
            {
               PageView pageView = (AccountPage)this.first;
               Account account = (Account)this.second;
               Response r = (Response)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(r, "r");
               // The toast appears only after the page has stopped being alive, only for a JSON
               // reply, and only while the captured account's token still matches the signed-in
               // one. A duration of 0 is Toast.LENGTH_SHORT.
               if (!pageView.getAlive() && r instanceof JsonResponse) {
                  Account current = AuthService.currentAccount;
                  if (kotlin.jvm.internal.Intrinsics.areEqual(current != null ? current.token : null, account.token)) {
                     Toast.makeText(pageView.getActivity().getApplicationContext(), Translations.translate("\u041f\u0430\u0440\u043e\u043b\u044c \u0438\u0437\u043c\u0435\u043d\u0451\u043d"), 0).show();
                  }
               }
               return kotlin.Unit.INSTANCE;
            }
         case 19:
            {
               View settingsPanel = (SettingsView)this.first;
               TextView scrimView = (TextView)this.second;
               String message = (String)value;
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
               // The text is set by a runnable posted to the settings view, so it runs on that
               // view's UI thread rather than the caller's. Code 1 is passed to SetTextRunnable
               // unchanged.
               settingsPanel.post(new SetTextRunnable(scrimView, message, 1));
               return kotlin.Unit.INSTANCE;
            }
         // Any kind outside 0 to 19, negatives included, lands here.
         default:
            // Drops the pending runnable from the handler once the job completes.
            {
               s3.d_2 handlerContext = (s3.d_2)this.first;
               j0.e_2 deferredRunnable = (j0.e_2)this.second;
               Throwable err = (Throwable)value;
               // The error is ignored, so the runnable is removed from handlerContext.e after
               // success, failure or cancellation alike.
               handlerContext.e.removeCallbacks(deferredRunnable);
               return kotlin.Unit.INSTANCE;
            }
      }
   }
}
