/*
 * A single ValueCallback2 implementation that holds four untyped captured values plus an integer
 * and, when invoked, runs one of several unrelated continuations chosen by that integer. Each
 * branch casts the captured values and the invocation argument to the types it expects. The
 * branches cover: launching a sign-in activity from a pending intent, downloading a media file and
 * mapping failures to exceptions, merging selected presets into a pack editor, building EGL config
 * attributes and reading the matching configs, finishing a form request, and starting Google
 * sign-in from a server response. Any throwable escaping a branch is rethrown unchanged.
 */
package continuations;

import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;
import android.util.Log;

import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import app.ui3.ApiResult;
import app.ui3.AuthStep;
import app.ui3.AuthStep2;
import app.ui3.BaseFormView;
import app.ui3.ErrorTextView;
import app.ui3.GoogleConfig;
import app.ui3.GoogleSignInButton;
import app.ui3.AuthText;
import app.ui3.JsonResult;
import app.ui3.RequestGate;


import app.capture.AppInfo;
import app.capture.ClickNoOp;
import app.capture.FetchFailedException;
import app.capture.TimeoutFetchException;

import collections.CollectionUtils;
import collections.ListUtils;
import b6.MathUtils;

import com.qualaza.app.R;

import app.callback.CallbackRunnable;
import app.credential.CredentialResultListener;

import vision.DownloadOutcome;
import vision.DownloadResult;

import app.main.MiscUtilsKt;

import functions.ValueCallback2;

import app.callbacks.TabCallback;

import app.forms.TabHost;

import app.ui.HomeView;


import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import app.media2.MediaFetcher;
import app.media2.MediaInfo;
import app.media2.ProgressCallback;

import app.camera.AppHelper;
import app.camera.MessageFormatter;

import app.net.AppUtils;

import org.json.JSONObject;

import app.pack.AddEffectsSheet;
import app.pack.EffectStrings;
import app.pack.PackData;
import app.pack.PackEditorView;
import app.pack.PackResult;
import app.pack.ReadyState;

import app.author.Preset;

import kotlin.jvm.internal.Ref;

import app.render.ScreenEglChooser;
import app.render.Wish;

import kotlin.Unit;


import app.rotation.BackgroundTask;

import app.text.StringUtils;

import app.ui2.BusyListener;
import app.ui2.SnackbarHost;
import app.ui2.SnackbarItem;
import app.ui2.Strings;

import app.capture2.ValueFactory;

/**
 * The object is immutable after construction, so one instance can be invoked repeatedly and each
 * call sees the same captured values.
 */
public final class DispatchLambda implements ValueCallback2 {
	/**
	 * Selects the branch in invoke: 0 to 4 pick their own cases, and any other value falls into
	 * the default Google sign-in branch.
	 */
	public final int state;
	/**
	 * The four captured slots are typed only by the branch that reads them, so a value of the
	 * wrong type surfaces as a ClassCastException at invoke time, not at construction.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;

    /**
     * The branch selector comes last in the argument list, after the four captured values.
     */
    public DispatchLambda(
    	final Object first,
    	final Object second,
    	final Object third,
    	final Object fourth,
    	final int state
    ) {
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override public final Object invoke(final Object arg1) {
        // Wraps every branch so checked exceptions thrown inside can still leave a method whose
        // signature declares none.
        try {
        	switch (this.state) {
            case 0 : {
	            final CancellationSignal cancellationSignal= (CancellationSignal)this.first;
	            final x1.b_2 controller= (x1.b_2)this.second;
	            final Context context= controller.d;
	            final Executor executor= (Executor)this.third;
	            final CredentialResultListener listener= (CredentialResultListener)this.fourth;
	            final i3.f_2 signInResult= (i3.f_2)arg1;
	            // Checked before anything is launched, so a sign-in cancelled while the result was
	            // pending starts no activity and reports nothing.
	            if (v1.d_2.a(cancellationSignal)) {
	                return Unit.INSTANCE;
	            }

	            // The hidden activity receives the controller's result receiver through the tagged
	            // intent and the pending intent through the extra below, so both must be attached
	            // before startActivity.
	            final Intent intent= new Intent(context, HiddenActivity.class);
	            w1.a_2.a(
	                controller.h,
	                intent,
	                "BEGIN_SIGN_IN"
	            );
	            intent.putExtra("EXTRA_FLOW_PENDING_INTENT", signInResult.d);

	            // Launch failure is not propagated; the listener is told through its executor
	            // instead, and the branch still returns normally.
	            try {
	                context.startActivity(intent);
	            }
	            catch (Exception startError) {
	                // Cancellation is checked again because it may have happened while the launch
	                // was being attempted; a cancelled request gets no failure callback.
	                if (!v1.d_2.a(cancellationSignal)) {
	                    // CallbackRunnable with no result hands the listener a GetCredentialException.
	                    executor.execute(new CallbackRunnable(listener, null, 1));
	                }
	            }
	            return Unit.INSTANCE;
        	}

            case 1 : {
	            final MediaInfo mediaInfo= (MediaInfo)this.first;
            	final File targetFile= (File)this.second;
            	final String name= (String)this.third;
	            final ProgressCallback progressCallback= (ProgressCallback)this.fourth;
            	final String base= (String)arg1;

	            // Both boxes are shared with the fetcher's callbacks, so the catch block can read
	            // whatever they hold at the moment the download threw.
	            final Ref.IntRef intBox= new Ref.IntRef();
	            final Ref.BooleanRef boolBox= new Ref.BooleanRef();
	            try {
	            	final String sha= mediaInfo.sha;
	            	final long size= mediaInfo.size;
		            final androidx.camera.lifecycle.b_2 statusCallback = new androidx.camera.lifecycle.b_2 (13, intBox);
		            final androidx.camera.lifecycle.b_2 flagCallback = new androidx.camera.lifecycle.b_2 (14, boolBox);
		            final DownloadOutcome outcome = AppUtils.downloadFile (mediaInfo, targetFile, name, new MediaFetcher (
		                	flagCallback,
		                	base,
		                	sha,
		                	statusCallback,
		                	size), progressCallback);
		            final DownloadResult downloadResult = outcome.result;

		            // Called for every outcome returned by downloadFile, successful or not, before
		            // the result is inspected.
		            AppInfo.recordSuccess(base);
		            // Non-DONE results are only logged and still returned to the caller; the
		            // logged http figure is the outcome's bytesCount field.
		            if (downloadResult != DownloadResult.DONE) {
		            	final String shortSha = StringUtils.prefixOf(8, mediaInfo.sha);
		            	final int httpCode = outcome.bytesCount;
		            	Log.w("QualaZaMovie", "media " + shortSha + ": " + downloadResult + ", http " + httpCode);
		            }
		            return outcome;
	            }
	            catch (Exception error) {
	            	final String shortSha= StringUtils.prefixOf(8, mediaInfo.sha);
                    final String simpleName= error.getClass().getSimpleName();
                    final int httpCode= intBox.element;
                    final String message= error.getMessage();
                    Log.w("QualaZaMovie", MiscUtilsKt.concat5("media ", shortSha, ": download failed (", simpleName, ", http ").append(httpCode).append("): ").append(message).toString());
                    final boolean flag= boolBox.element;
                    // A socket timeout becomes TimeoutFetchException only when the flag box is
                    // set; with the flag clear it falls through to the checks below.
                    if (error instanceof SocketTimeoutException && flag) {
                        throw new TimeoutFetchException(base, error);
                    }
                    // A zero in the int box means no code was recorded, and the failure is
                    // rethrown as FetchFailedException carrying the flag's current value.
                    if (intBox.element == 0) {
                        throw new FetchFailedException(base, boolBox.element, error);
                    }
                    // Only a failure with a nonzero recorded code is swallowed: the base is marked
                    // failed and the continuation yields null, so callers must accept a null
                    // outcome.
                    AppInfo.recordFailure(base);
                    return null;
                }
            }

            case 2 : {
            	final PackEditorView packEditor= (PackEditorView)this.first;
            	final AddEffectsSheet sheet= (AddEffectsSheet)this.second;
            	final List selectedIds= (List)this.third;
            	final Runnable fallback= (Runnable)this.fourth;
            	final PackResult packResult= (PackResult)arg1;

	            // Only a ReadyState result updates the editor's contents; every other result runs
	            // the fallback and is handed to onSaveFinished.
	            if (packResult instanceof ReadyState) {
	            	HomeView.recordEvent(packEditor.getActivity().getHomeView(), null, packEditor.packId, 1);

	            	// Index the sheet's presets by id
	                final Iterable effects= sheet.effects;
	                // The map is sized for the sheet's effect count but never below 16; if two
	                // effects share a presetId the later one wins and keeps the first one's
	                // position.
	                final int capacity= MathUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(effects, 10));
	                final LinkedHashMap presetsById= new LinkedHashMap(capacity < 16 ? 16 : capacity);
	                for (final Object effect : effects) {
	                    presetsById.put(((Preset)effect).presetId, effect);
	                }
	                final ArrayList selectedPresets= new ArrayList();
	                final Iterator idIterator= selectedIds.iterator();
	                while (idIterator.hasNext()) {
	                    // Selected ids missing from the sheet are skipped, while an id listed
	                    // twice adds its preset twice.
	                    final Preset preset= (Preset)presetsById.get((String)idIterator.next());
	                    if (preset != null) {
	                    	selectedPresets.add(preset);
	                    }
	                }

	                // Keep the other items and append the selected presets at the end
	                final ArrayList items= packEditor.items;
	                // Existing items whose id is selected are dropped here, so a selected preset
	                // already in the pack moves to the end instead of appearing twice. Example:
	                // items A, B, C with C and X selected gives A, B, then C, X.
	                final ArrayList remaining= new ArrayList();
	                final int itemCount= items.size();
	                int index= 0;
	                while (index < itemCount) {
	                    final Object item= items.get(index);
	                    index++;
	                    if (!selectedIds.contains(((Preset)item).presetId)) {
	                        remaining.add(item);
	                    }
	                }
	                final ArrayList combined= ListUtils.plus(remaining, selectedPresets);
	                // The editor's list (a final field) takes the merged order in place.
	                packEditor.items.clear();
	                packEditor.items.addAll(combined);
	                packEditor.keepSheetHeld= true;
	                // The incremented counter value is captured as a token and passed to the
	                // delayed task, so a later merge produces a newer token than any task still
	                // waiting.
	                final int token= ++packEditor.pendingDelay;
	                packEditor.refreshCards();
	                packEditor.updateBottomButton();
	                packEditor.dismissSheet(new ClickNoOp (9));

	                // Scheduled 2600 ms later with the token captured above.
	                packEditor.postDelayed(new BackgroundTask (
                    	token,
	                    packEditor,
	                    2), 2600L);

	                final SnackbarHost toasts= packEditor.getPages().getToasts();
	                final int addedCount= selectedIds.size();
	                final String packName= packEditor.packName;
	                // The count shown is the number of selected ids, not the number of presets
	                // actually matched. Example in English: three ids and pack name Mix give "3
	                // effects added to Mix", and one id gives "1 effect added to Mix".
	                final String toastText= Strings.isEnglish
	                		? addedCount == 1 ? "1 effect added to ".concat(packName) : addedCount + " effects added to " + packName
	                		: MessageFormatter.format("В пак «", packName, "» добавлено: ",
	                				EffectStrings.formatEffectCount(addedCount, false));
	                final float toastOffset= packEditor.getToastOffset();
	                toasts.show(new SnackbarItem (
	                		toastText,
	                		null,
	                		R.drawable.ds_ic_done,
	                		null,
	                		null,
	                		false,
	                		null,
	                		toastOffset,
	                		null,
	                		null,
	                		null,
	                		0f,
	                		0f,
	                		56826));
	                // The ready pack is handed over last, after the list, cards, sheet and toast
	                // have been updated.
	                packEditor.onPackReady((PackData)((ReadyState)packResult).value);
	            } else {
	            	fallback.run();
	            	packEditor.onSaveFinished(packResult);
	            }
	            return Unit.INSTANCE;
            }

            case 3 : {
            	final EGL10 egl= (EGL10)this.first;
    	        final EGLDisplay display= (EGLDisplay)this.second;
    	        final int[] configAttrs= (int[])this.third;
    	        final HashMap caveats= (HashMap)this.fourth;

    	        // RGB 8/8/8, requested alpha and depth, no stencil, ES3 renderable
	            final int[] data= new int[14];
	            data[0]= 12324;
	            data[1]= 8;
	            data[2]= 12323;
	            data[3]= 8;
	            data[4]= 12322;
	            data[5]= 8;
	            data[6]= 12321;
	            // Alpha and depth sizes come from the invocation argument and fill the value slots
	            // after their keys, so the array alternates key and value throughout.
	            final Wish surfaceSize= (Wish)arg1;
	            final int surfaceFlags= surfaceSize.alpha;
	            final int surfaceFlags2= surfaceSize.depth;
	            data[7]= surfaceFlags;
	            data[8]= 12325;
	            data[9]= surfaceFlags2;
	            data[10]= 12326;
	            data[11]= 0;
	            data[12]= 12352;
	            data[13]= 64;

	            // Recordable surface, then the list terminator
	            final int[] recordable= {12610, 1};
	            final int recordableLength= recordable.length;
	            // The two-element pair is appended after the first 14 entries, growing the array
	            // to 16.
	            final int[] withRecordable= Arrays.copyOf(data, 14 + recordableLength);
	            System.arraycopy(recordable, 0, withRecordable, 14, recordableLength);
	            final int[] terminator= {12344};
	            final int withRecordableLength= withRecordable.length;
	            // The terminator is appended last, giving 17 entries; EGL reads the list only up
	            // to that terminator, so it must stay at the end.
	            final int[] attribs= Arrays.copyOf(withRecordable, withRecordableLength + 1);
	            System.arraycopy(terminator, 0, attribs, withRecordableLength, 1);

	            // Each matching config is converted by readConfig using the captured attribute
	            // list and caveat map, and the resulting list keeps the order getConfigs returned.
	            final Iterable configs= ScreenEglChooser.getConfigs(egl, display, attribs);
	            final ArrayList result= new ArrayList(CollectionUtils.collectionSizeOrDefault(configs, 10));
	            for (final EGLConfig config : (Iterable<EGLConfig>)configs) {
	                result.add(ScreenEglChooser.readConfig(egl, display, configAttrs, caveats, config));
	            }
	            return result;
            }

            case 4 : {
            	final ValueCallback2 onSuccess= (ValueCallback2)this.first;
        		final BaseFormView form= (BaseFormView)this.second;
            	final BusyListener busyListener= (BusyListener)this.third;
            	final ValueCallback2 onError= (ValueCallback2)this.fourth;
            	final ApiResult apiResult= (ApiResult)arg1;

	            // The optional success callback always runs, even when the form is no longer
	            // alive.
	            if (onSuccess != null) {
	                onSuccess.invoke(apiResult);
	            }
	            // Pending and busy state are cleared and the second callback runs only for a live
	            // form; for a dead form the result goes only to the first callback.
	            if (form.alive) {
		        	form.requestPending= false;
		            if (busyListener != null) {
		                busyListener.setBusy(false);
		            }
		            onError.invoke(apiResult);
	            }
	            return Unit.INSTANCE;
            }

            default : {
            	// Google is the step passed to the message helpers below, whichever authStep was
            	// captured.
            	final AuthStep2 authStep2= AuthStep2.GOOGLE;
	            final TabHost formHolder= (TabHost)this.first;
	            final TabHost authHolder= (TabHost)this.second;
	            final AuthStep authStep= (AuthStep)this.third;
	            final ValueCallback2 callback= (ValueCallback2)this.fourth;
	            final ApiResult apiResult= (ApiResult)arg1;

	            // Nothing happens for a form that is no longer alive; the branch returns without
	            // dispatching the result.
	            final BaseFormView baseFormView= (BaseFormView)formHolder.api;
	            if (baseFormView.getAlive()) {
	            	// The long passed alongside the result is produced fresh from the factory held
	            	// in the auth holder's clock slot on every invocation.
	            	RequestGate.dispatchResult(apiResult, ((Number)((ValueFactory)authHolder.clock).invoke()).longValue());
	            	final boolean isJson= apiResult instanceof JsonResult;
	            	final JsonResult jsonResult= isJson ? (JsonResult)apiResult : null;

	            	// Google sign-in needs both client_id and nonce from the response
	            	GoogleConfig googleConfig= null;
	            	// A non-JSON result, or a JSON body lacking client_id or nonce, leaves the
	            	// config null and takes the error path.
	            	if (jsonResult != null) {
	            		final JSONObject json= jsonResult.json;
	            		final String clientId= AuthText.optTrimmed(json, "client_id");
	            		if (clientId != null) {
	            			final String nonce= AuthText.optTrimmed(json, "nonce");
	            			if (nonce != null) {
	            				googleConfig= new GoogleConfig(clientId, nonce);
	            			}
	            		}
	            	}

	            	if (googleConfig == null) {
	            		// A non-JSON result uses the reply message for the result; a JSON result
	            		// without the fields shows a fixed text for the CONFIRM step and the
	            		// google_off error message otherwise.
	            		final String replyMessage= !isJson
	                    ? AppHelper.replyMessage(apiResult, authStep2)
	                    : authStep == AuthStep.CONFIRM
	                    ? Strings.translate("Подтверждение через Google сейчас недоступно.")
	                    : AppHelper.errorMessageFor("google_off", authStep2, null, null);

	            		// The form is reset before the error shows: pending cleared, button no
	            		// longer busy, message placed in the holder's error view.
	            		baseFormView.requestPending= false;
	                    ((GoogleSignInButton)formHolder.signIn).setBusy(false);
	                    ((ErrorTextView)formHolder.clock).showError(replyMessage);
	                    return Unit.INSTANCE;
	            	}

	                ((TabCallback)authHolder.signIn).signIn(googleConfig.clientId, googleConfig.nonce,
	                	new androidx.camera.lifecycle.c_2 (
		                    	formHolder,
		                    	callback,
		                    	authHolder,
		                    	authStep,
		                    	10
		                    )
	                );
	            }
	            // After sign-in starts, the captured callback is not called here; it is handed to
	            // the continuation given to signIn.
	            return Unit.INSTANCE;
            }
        	}
        }
        catch (Throwable thrown) {
            // Checked and unchecked throwables alike leave invoke as they are, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because T is erased, so the throwable passes the compiler's
        // checked-exception rules; the method never returns normally, and its return type only
        // lets callers write throw in front of it.
        throw (T) thrown;
    }
}
