/*
 * Collects static helpers used across the app: readers for length-prefixed Parcel fields, JSON
 * encoding and merging of timestamped sync marks, value lookups on an effect node graph, builders
 * for settings rows and a rename form, device checks, credential error mapping and lazily created
 * singletons. The helpers are mostly independent, but some share rules. Each Parcel field reader
 * calls readSize before touching its payload. isNewer decides which mark wins in both
 * mergeJsonEntries and mergeStates. stripSuffix turns a suffixed id into a graph map key.
 * resolveColorChannel calls getFloatValue once per color component. The class has no fields; the
 * singletons live in static fields of other classes.
 */
package app.util;

import a6.n_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EdgeEffect;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.m_2;

import app.actions.EditorLauncher;
import app.actions.GuestCounts;
import app.author.ExpiredMarkFilter;
import app.author.MarkMigration;
import app.author.Mark;
import app.author.MarkMerge;
import app.author.MarkPredicate;
import app.author.SyncOutcome;
import app.gallery.ActionClickListener;
import app.gallery.ActionJob;
import app.gallery.IndexData;
import app.gallery.ItemAction;
import app.gallery.MediaType;
import app.gallery.PendingDelete;
import app.gallery.Shot;
import app.gallery.ShotEffect;
import app.main.ScreenState;
import app.media.ActivityHelpers;
import app.media.ComponentFactory;
import app.media2.TaskRunnable;
import app.pack.ClearTextAction;
import app.pack.CounterTextWatcher;
import app.pack.DebouncedTouchListener;
import app.pack.LinkType;
import app.pack.Origin;
import app.pack.TextSubmitListener;
import app.client.DualSurfaceNode;
import app.ui2.ButtonVariant;
import app.ui2.DesignTokens;
import app.ui2.DividedColumnLayout;
import app.ui2.LeadingTextView;
import app.ui2.RoundedShapeDrawable;
import app.ui2.SettingsRow;
import app.ui2.Strings;
import app.ui2.TextStyle;
import app.ui2.ThemeColors2;
import app.ui2.TrailingIndicator;
import app.ui2.TypefaceCache;
import app.ui2.ViewHelper;
import app.ui2.ViewStyles;
import app.ui3.Account;
import app.ui3.ApiError;
import app.ui3.ApiResult;
import app.ui3.EmptyResult;
import app.ui3.JsonResult;
import app.ui3.AuthText;
import app.ui3.GateTask;
import app.ui3.PageStack;
import app.ui3.RequestGate;
import app.variants.EffectVariant;

import b6.d0_2;
import b6.l_2;

import app.camera.s_2;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import effects.AssetRef;
import effects.Binding;
import app.ui.NodeSpec;
import effects.EffectCatalog2;
import app.ui.FloatParam;
import app.ui.EffectGraph;
import effects.GraphNode;
import effects.NodeGraph;

import i0.c_2;
import i0.k_2;
import i0.x_2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import q3.r_2;

import credentials.d_2;
import credentials.CustomCredentialException;
import credentials.CredentialTypeException;
import credentials.h_2;
import credentials.i_2;
import credentials.j_2;

import t1.b_2;

import app.text.p_2;


/**
 * Abstract only because of the five hook methods in the middle. Every other member is static and
 * is called without an instance.
 */
public abstract class AppUtils
{
    /**
     * Builds a camera descriptor whose id list starts with cameraInfo's own id. The primary
     * camera's id is appended only when primaryCameraInfo is non-null, and the compatibility id is
     * taken from cameraInfo.
     */
    public static final s_2 cameraInfoFor(c_2 cameraInfo, c_2 primaryCameraInfo)
    {
        // A null primary camera yields a null id here, so createCameraInfo produces a one-element
        // list.
        String primaryCameraId = (primaryCameraInfo == null) ? null : primaryCameraInfo.d.c();
        k_2 compatibilityId = ((x_2) cameraInfo.f).O;
        Intrinsics.checkNotNullExpressionValue(compatibilityId, "getCompatibilityId(...)");
        String primaryCameraId2 = cameraInfo.d.c();
        Intrinsics.checkNotNullExpressionValue(primaryCameraId2, "getCameraId(...)");
        return createCameraInfo(primaryCameraId2, primaryCameraId, compatibilityId);
    }

    /**
     * Id order is significant: primaryId is always at index 0, and secondaryId follows only when
     * non-null. For example, ("0", "2") gives ["0", "2"] and ("0", null) gives ["0"].
     */
    public static final s_2 createCameraInfo(String primaryId, String secondaryId, k_2 compatibilityId)
    {
        Intrinsics.checkNotNullParameter(primaryId, "primaryCameraId");
        ArrayList idList = kotlin.collections.CollectionsKt.arrayListOf(new String[]{primaryId});
        if (secondaryId != null) {
            idList.add(secondaryId);
        }
        return new s_2(idList, compatibilityId);
    }

    public static final CredentialTypeException toCredentialException(String type, CharSequence message)
    {
        // Six exact type strings map to dedicated exception classes. The two
        // GetCredentialException cases differ only by the int argument: 1 for unknown and 0 for
        // interrupted. A null type would throw NullPointerException from the String switch.
        switch (type) {
            case "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION":
                return new i_2(message);
            case "android.credentials.GetCredentialException.TYPE_UNKNOWN":
                return new credentials.GetCredentialException(message, 1);
            case "android.credentials.GetCredentialException.TYPE_INTERRUPTED":
                return new credentials.GetCredentialException(message, 0);
            case "android.credentials.GetCredentialException.TYPE_USER_CANCELED":
                return new d_2(message);
            case "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL":
                return new j_2(message);
            case "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION":
                return new h_2(message);
            default:
                break;
        }
        // Types accepted by p_2.o0 against the public-key DOM exception constant go to
        // AppHelper.mapCredentialError, with the message converted to a String (null stays null).
        if (p_2.o0(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
            int i = b_2.i;
            String detail = (message == null) ? null : message.toString();
            CredentialTypeException result;
            try {
                if (!p_2.o0(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                    throw new u1.a_2();
                }
                int i2 = b_2.i;
                result = app.camera.AppHelper.mapCredentialError(type, detail);
            } catch (u1.a_2 ignored) {
                // If u1.a_2 is thrown inside the try, the result falls back to a
                // CustomCredentialException that carries the raw type and the String form of the
                // message.
                result = new CustomCredentialException(type, detail);
            }
            return result;
        }

        // Any other type becomes a CustomCredentialException that keeps the original CharSequence
        // message.
        return new CustomCredentialException(type, message);
    }

    /**
     * Folds an array of {key, at} objects into map, keyed by the key after x6.h_2.N0. Each
     * candidate is an ownerless Mark whose deleted flag comes from the caller. An existing mark is
     * replaced only when isNewer prefers the candidate, so calling this twice with the same
     * entries changes nothing the second time. A null array is a no-op.
     */
    public static final void mergeJsonEntries(HashMap map, JSONArray entries, boolean deleted)
    {
        if (entries == null) {
            return;
        }
        int length = entries.length();
        for (int i = 0; i < length; ++i) {
            JSONObject entry = entries.optJSONObject(i);
            // Skips array slots that are not objects and objects whose key is missing or JSON
            // null.
            if (entry != null && !entry.isNull("key")) {
                String rawHash = entry.optString("key", "");
                Intrinsics.checkNotNullExpressionValue(rawHash, "optString(...)");
                String hash = x6.h_2.N0(rawHash).toString();
                // optNonNegativeLong returns null for a missing, non-numeric, negative or
                // fractional "at", and such entries are dropped.
                Long timestamp = optNonNegativeLong(entry);
                if (timestamp != null) {
                    long ts = timestamp;
                    // A key that is empty at this point is never stored.
                    if (hash.length() != 0) {
                        Mark candidate = new Mark(null, ts, deleted);
                        Mark existing = (Mark) map.get(hash);
                        // Example: existing {at=100, live} with candidate {at=100, deleted} is
                        // replaced, because a deletion wins a tie. A candidate with at=99 leaves
                        // the existing mark in place.
                        if (existing == null || isNewer(candidate, existing)) {
                            map.put(hash, candidate);
                        }
                    }
                }
            }
        }
    }

    /**
     * Serializes the shot index into one JSON object holding an integer constant, a shots array, a
     * copies array and a pending array. Each shot writes its name, capture time and kind. The
     * saved flag is written only when true, and the duration only when positive. The effect
     * sub-object is written only when present and holds only its non-null ids. JSON exceptions
     * escape unchecked through rethrowUnchecked.
     */
    public static String encodeShotState(IndexData shotState)
    {
        try {
            Intrinsics.checkNotNullParameter(shotState, "");
            JSONObject root = new JSONObject().put("", 1);
            JSONArray shotsArray = new JSONArray();
            for (Shot shot : (List<Shot>) shotState.shots) {
                JSONObject shotObj = new JSONObject().put("", shot.name).put("", shot.takenMs)
                        .put("", (shot.kind == MediaType.VIDEO) ? "" : "");
                if (shot.saved) {
                    shotObj.put("", true);
                }
                long durationMs = shot.durationMs;
                // A duration of zero or less is left out entirely, so readers must treat an absent
                // duration as none.
                if (durationMs > 0L) {
                    shotObj.put("", durationMs);
                }
                ShotEffect shotEffect = shot.effect;
                if (shotEffect != null) {
                    JSONObject effectObj = new JSONObject();
                    String effectId = shotEffect.name;
                    if (effectId != null) {
                        effectObj.put("", effectId);
                    }
                    String packId = shotEffect.libraryId;
                    if (packId != null) {
                        effectObj.put("", packId);
                    }
                    String presetId = shotEffect.localId;
                    if (presetId != null) {
                        effectObj.put("", presetId);
                    }
                    shotObj.put("", effectObj);
                }
                shotsArray.put(shotObj);
            }
            root.put("shots", shotsArray);

            // The copies array is built from whatever l_2.h1 returns for shotState.copies.
            JSONArray copiesArray = new JSONArray(l_2.h1(shotState.copies));
            root.put("copies", copiesArray);

            JSONArray pendingArray = new JSONArray();
            for (PendingDelete pending : (List<PendingDelete>) shotState.pending) {
                // The pending kind's ordinal picks a fixed tag: 0 is "app", 1 is "old" and 2 is
                // "row". Any other ordinal throws a6.b_2, so a new enum constant needs its own
                // branch here. Changing a tag changes the encoded output.
                int ordinal = pending.kind.ordinal();
                String source;
                if (ordinal == 0) {
                    source = "app";
                } else if (ordinal == 1) {
                    source = "old";
                } else if (ordinal == 2) {
                    source = "row";
                } else {
                    throw new a6.b_2();
                }
                pendingArray.put(new JSONObject().put("", source)
                        .put("", pending.target)
                        .put("", pending.dueMs));
            }
            root.put("pending", pendingArray);

            String encoded = root.toString();
            Intrinsics.checkNotNullExpressionValue(encoded, "toString(...)");
            return encoded;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * EdgeEffect.getDistance exists only from API 31. On older releases this reports 0 instead.
     */
    public static float getEdgeDistance(EdgeEffect edgeEffect)
    {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.getDistance();
        }
        return 0.0f;
    }

    /**
     * Reads an object header and returns the absolute end offset of its payload, leaving the
     * parcel at the payload start. Data that does not carry the object marker is rejected, and so
     * is any size that would end past dataSize. For example, start=40 and payloadSize=100 with
     * dataSize=200 returns 140. checkOverread later compares the final position against this
     * value.
     */
    public static int readObjectHeader(Parcel in)
    {
        int fullSize = in.readInt();
        // readSize may consume a second int for an extended size, so start is taken only after it;
        // taking it earlier would shift the computed end.
        int payloadSize = readSize(in, fullSize);
        int start = in.dataPosition();
        // the low 16 bits of the header hold the object marker
        int objectHeader = (char) fullSize;
        if (objectHeader != 20293) {
            throw new a6.b_2("Expected object header. Got 0x" + Integer.toHexString(fullSize), in);
        }
        int end = payloadSize + start;
        // The end >= start test catches an int overflow of payloadSize + start when the declared
        // size is huge.
        if (end >= start && end <= in.dataSize()) {
            return end;
        }
        throw new a6.b_2(m_2.l("Size read is invalid start=", " end=", start, end), in);
    }

    /**
     * Names set bits in the fixed order 4, 1, 2 and joins them with "|". For example, flags 7
     * gives "IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE" and flags 3 gives "PREVIEW|VIDEO_CAPTURE". Zero,
     * or only other bits, gives an empty string.
     */
    public static String describeCaptureFlags(int flags)
    {
        ArrayList captureNames = new ArrayList();
        if ((flags & 4) != 0) {
            captureNames.add("IMAGE_CAPTURE");
        }
        if ((flags & 1) != 0) {
            captureNames.add("PREVIEW");
        }
        if ((flags & 2) != 0) {
            captureNames.add("VIDEO_CAPTURE");
        }

        StringBuilder result = new StringBuilder();
        // The separator is added only when another name follows, so the result never starts or
        // ends with "|".
        Iterator iterator = captureNames.iterator();
        if (iterator.hasNext()) {
            while (true) {
                result.append((CharSequence) iterator.next());
                if (!iterator.hasNext()) {
                    break;
                }
                result.append((CharSequence) "|");
            }
        }
        return result.toString();
    }

    /**
     * Enforces an exact payload width for fixed-size fields. readBoolean and readInt pass 4 and
     * readLong passes 8. A mismatch throws a6.b_2 whose message includes both sizes, with the
     * parcel attached.
     */
    public static void checkParcelSize(Parcel in, int sizeField, int expectedSize)
    {
        int size = readSize(in, sizeField);
        if (size != expectedSize) {
            throw new a6.b_2(m_2.o(
                    Integer.toHexString(size),
                    ")",
                    m_2.s("Expected size ", expectedSize, " got ", size, "")
            ), in);
        }
    }

    /**
     * Creates a new c4.d_2 on every call; nothing here caches it.
     */
    public static c4.d_2 createPreviewClient(Context context)
    {
        r_2.f(context);

        return new c4.d_2(context, new i3.j_2());
    }

    /**
     * Returns a single-row group for effects kept without an account, or null in three cases: no
     * guest counts are stored, the counts belong to another account id, or undecided is zero or
     * less. The row shows the undecided count, and its click runs ItemAction with the navigation
     * callback, activity, account and counts.
     */
    public static final DividedColumnLayout createPendingBanner(Context context, Account userInfo,
                                                                MainActivity activity, Function0 navigateToEffects)
    {
        Intrinsics.checkNotNullParameter(activity, "");
        GuestCounts pendingEffect = EditorLauncher.readGuestEffects(context);
        // equals is called on the stored account, so a stored null account would throw here.
        if (pendingEffect == null || (!pendingEffect.account.equals(userInfo.id)) || pendingEffect.undecided <= 0) {
            return null;
        }
        // The title must match the string createProviderRow compares against, because that
        // comparison picks the row's icon.
        String appName = Strings.text("Эффекты без аккаунта");
        String countStr = String.valueOf(pendingEffect.undecided);
        SettingsRow row = createProviderRow(context, appName, countStr,
                new ItemAction(navigateToEffects, activity, userInfo, pendingEffect, 6));
        return createViewGroup(context, kotlin.collections.CollectionsKt.listOf(row));
    }

    /**
     * Hides the soft keyboard for the window holding this view. It does nothing when the
     * input-method service lookup does not yield an InputMethodManager.
     */
    public static final void hideKeyboard(View $this$hideKeyboard)
    {
        Intrinsics.checkNotNullParameter($this$hideKeyboard, "<this>");
        Context context = $this$hideKeyboard.getContext();

        Object inputMethodService = context.getSystemService("input_method");
        InputMethodManager imm = (inputMethodService instanceof InputMethodManager) ? (InputMethodManager) inputMethodService : null;
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow($this$hideKeyboard.getWindowToken(), 0);
    }

    /**
     * Lazily creates the shared m0.e_2 in m0.e_2.f using double-checked locking on the class. The
     * unlocked read is the fast path once the field is set, and the second check inside the lock
     * stops two threads from both creating an instance.
     */
    public static m0.e_2 getSharedInstance()
    {
        m0.e_2 instance = m0.e_2.f;
        if (instance != null) {
            return m0.e_2.f;
        }
        synchronized (m0.e_2.class) {
            if (m0.e_2.f == null) {
                m0.e_2.f = new m0.e_2(0);
            }
            return m0.e_2.f;
        }
    }

    /**
     * Uses the device-check pattern repeated in the methods below, with case-insensitive
     * comparisons. The manufacturer is tested first and the brand only if the manufacturer
     * differs, so either one matching is enough. Build.DEVICE, and in some checks the model or SDK
     * level, must then match as well.
     */
    public static boolean isHwaneDevice()
    {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        if (!manufacturer.equalsIgnoreCase("")) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            if (!brand.equalsIgnoreCase("")) {
                return false;
            }
        }
        return "HWANE".equalsIgnoreCase(Build.DEVICE);
    }

    /**
     * Compares thread identity rather than looper state; checkMainThread and runOnMainThread both
     * build on this.
     */
    public static boolean isMainThread()
    {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Accepts names of 1 to 120 characters that contain no '/' or '\', no character below 32,
     * nothing from U+007F to U+009F, and neither U+2028 nor U+2029. For example, "shot 1.jpg"
     * passes, while "a/b" and any 121-character name fail. A null name throws
     * NullPointerException.
     */
    public static boolean isValidFileName(String name)
    {
        boolean nameValid = true;
        // The empty string fails here, before the character loop runs.
        if (1 > name.length() || name.length() >= 121) {
            nameValid = false;
        } else {
            for (int i = 0; i < name.length(); ++i) {
                char ch = name.charAt(i);
                if (ch == '/' || ch == '\\' || ch < 32) {
                    nameValid = false;
                    break;
                }
                // Covers the DEL and C1 control range plus the line and paragraph separators, any
                // of which could break single-line display or storage of the name.
                if (('\u007f' <= ch && ch < '\u00a0') || ch == 8232 || ch == 8233) {
                    nameValid = false;
                    break;
                }
            }
        }
        return nameValid;
    }

    public static boolean isNokiaDevice()
    {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        if (!manufacturer.equalsIgnoreCase("Nokia")) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            if (!brand.equalsIgnoreCase("Nokia")) {
                return false;
            }
        }
        String device = Build.DEVICE;
        // Unlike the single-name checks, either of two device names is accepted here.
        return "".equalsIgnoreCase(device) || "B2N_sprout".equalsIgnoreCase(device);
    }

    public static boolean isOnePlus6()
    {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        if (!manufacturer.equalsIgnoreCase("OnePlus")) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            if (!brand.equalsIgnoreCase("OnePlus")) {
                return false;
            }
        }
        return "OnePlus6".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isOnePlusDevice()
    {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        if (!manufacturer.equalsIgnoreCase("OnePlus")) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            if (!brand.equalsIgnoreCase("OnePlus")) {
                return false;
            }
        }
        return "".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isRedmiJoyeuse()
    {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        if (!manufacturer.equalsIgnoreCase("Redmi")) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            if (!brand.equalsIgnoreCase("Redmi")) {
                return false;
            }
        }
        return "joyeuse".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isSamsungLegacy()
    {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        if ("".equalsIgnoreCase(Build.DEVICE)) {
            String model = Build.MODEL;
            Intrinsics.checkNotNullExpressionValue(model, "MODEL");
            // Locale.ROOT keeps the upper-casing independent of the user's locale, so letters such
            // as 'i' convert the same on every device before x6.h_2.p0 examines the model.
            String upperModel = model.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperModel, "toUpperCase(...)");
            if (x6.h_2.p0(upperModel, "", false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds an SDK level requirement of 27 or higher to the device-name match.
     */
    public static boolean isSamsungSdk27()
    {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        return "".equalsIgnoreCase(Build.DEVICE) && Build.VERSION.SDK_INT >= 27;
    }

    public static boolean isSamsungSdk27Fallback()
    {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        return "".equalsIgnoreCase(Build.DEVICE) && Build.VERSION.SDK_INT >= 27;
    }

    /**
     * Accepts any of three device-name comparisons once the manufacturer or brand has matched.
     */
    public static boolean isSamsungBlocked()
    {
        String manufacturer = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        String device = Build.DEVICE;
        return "".equalsIgnoreCase(device) || "".equalsIgnoreCase(device) || "".equalsIgnoreCase(device);
    }

    /**
     * Selects an implementation by the mode's ordinal. Ordinal 0 wraps the initializer in a6.j_2.
     * Ordinals 1 and 2 build a6.i_2 or n_2 with the initializer in field d and the shared a6.l_2.a
     * in field e. Any other ordinal throws a6.b_2.
     */
    public static a6.d_2 createRequestHandler(a6.e_2 mode, Function0 initializer)
    {
        a6.l_2 defaults = a6.l_2.a;
        int ordinal = mode.ordinal();
        if (ordinal == 0) {
            return new a6.j_2(initializer);
        }
        if (ordinal == 1) {
            a6.i_2 lazyValue = new a6.i_2();
            lazyValue.d = initializer;
            lazyValue.e = defaults;
            return lazyValue;
        }
        if (ordinal == 2) {
            n_2 lazyValue = new n_2();
            lazyValue.d = initializer;
            lazyValue.e = defaults;
            return lazyValue;
        }
        throw new a6.b_2();
    }

    /**
     * Formats a message without failing on bad arguments. Each argument is replaced in the
     * caller's array by its String.valueOf text; if toString throws, a warning is logged and the
     * text "<class@hash threw ExceptionClass>" is used instead. Placeholders found by indexOf are
     * then filled left to right, and leftover arguments are appended in brackets.
     */
    public static String lenientFormat(String template, Object... objectArgs)
    {
        String gplusString;
        // Overwrites objectArgs in place, so a caller that passes its own array sees Strings in it
        // afterwards.
        for (int i = 0; i < objectArgs.length; ++i) {
            Object object = objectArgs[i];
            try {
                gplusString = String.valueOf(object);
            } catch (Exception e) {
                String objectToString = object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
                Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
                gplusString = "<" + objectToString + " threw " + e.getClass().getName() + ">";
            }
            objectArgs[i] = gplusString;
        }

        // The capacity estimate allows about 16 characters per argument to reduce buffer growth.
        StringBuilder builder = new StringBuilder(template.length() + (objectArgs.length * 16));
        int templateStart = 0;
        int i = 0;

        for (i = 0; i < objectArgs.length; i++) {
            int placeholderStart = template.indexOf("", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(objectArgs[i]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());
        // Reached only when the placeholder loop ended early; the unused arguments are listed
        // inside " [" and "]", separated by ", ".
        if (i < objectArgs.length) {
            builder.append(" [");
            builder.append(objectArgs[i]);
            for (int i1 = i + 1; i1 < objectArgs.length; i1++) {
                builder.append(", ");
                builder.append(objectArgs[i1]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Returns the keys of marks whose deleted flag is false, in the source map's iteration order.
     * mergeStates compares two such sets to find hashes that became visible or hidden.
     */
    public static Set getVisibleKeys(Map markers)
    {
        LinkedHashMap visible = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) markers.entrySet()) {
            if (!((Mark) entry.getValue()).deleted) {
                visible.put(entry.getKey(), entry.getValue());
            }
        }
        return visible.keySet();
    }

    /**
     * Uses the same double-checked lazy pattern, storing an m0.d_2 that wraps a Handler on the
     * main Looper in m0.f_2.a.
     */
    public static m0.d_2 getMainHandler()
    {
        m0.d_2 mainExecutor = m0.f_2.a;
        if (mainExecutor != null) {
            return m0.f_2.a;
        }
        synchronized (m0.f_2.class) {
            if (m0.f_2.a == null) {
                m0.f_2.a = new m0.d_2(new Handler(Looper.getMainLooper()));
            }
            return m0.f_2.a;
        }
    }

    /**
     * Walks the graph iteratively from root, using b6.i_2 as a stack through addLast and
     * removeLast, and returns the ids of every node reached through getInputs, root included. A
     * node may be pushed several times, but it is expanded only the first time its id enters
     * visited. That keeps cycles and shared inputs from looping.
     */
    public static final HashSet collectReachable(GraphNode root, Function1 getInputs)
    {
        HashSet visited = new HashSet();
        b6.i_2 stack = new b6.i_2();
        stack.addLast(root);
        while (!stack.isEmpty()) {
            GraphNode current = (GraphNode) stack.removeLast();
            // HashSet.add returns false for an id already seen, which is what skips re-expansion.
            if (visited.add(current.id)) {
                for (GraphNode input : (List<GraphNode>) getInputs.invoke(current)) {
                    stack.addLast(input);
                }
            }
        }
        return visited;
    }

    /**
     * Looks up the node by the name after stripSuffix. If the node exists and is not yet flagged,
     * it sets needsUpdate and enqueues it. While the flag stays set, repeated calls for the same
     * node enqueue it only once. Null or empty names are ignored.
     */
    public static final void markVisited(HashMap nodeMap, b6.i_2 queue, String nodeName)
    {
        if (nodeName != null) {
            if (nodeName.length() != 0) {
                GraphNode node = (GraphNode) nodeMap.get(stripSuffix(nodeName));
                // Unknown names are ignored without error.
                if (node != null && !node.needsUpdate) {
                    node.needsUpdate = true;
                    queue.addLast(node);
                }
            }
        }
    }

    /**
     * Enqueues the node only when its family is "top". It keeps no visited state, so calling it
     * twice with one name enqueues that node twice.
     */
    public static final void collectTopNodes(HashMap nodeMap, b6.i_2 queue, String nodeName)
    {
        if (nodeName != null) {
            if (nodeName.length() != 0) {
                GraphNode node = (GraphNode) nodeMap.get(stripSuffix(nodeName));
                if (node != null) {
                    if (Intrinsics.areEqual(node.family, "top")) {
                        queue.addLast(node);
                    }
                }
            }
        }
    }

    /**
     * Adds each row to a new DividedColumnLayout in list order.
     */
    public static final DividedColumnLayout createViewGroup(Context context, List rows)
    {
        DividedColumnLayout layout = new DividedColumnLayout(context);
        for (View row : (List<View>) rows) {
            layout.addRow(row);
        }
        return layout;
    }

    /**
     * Merges local marks with backup marks for pairId. A local hash owned by another pair takes
     * the backup mark re-owned to pairId when one exists; otherwise the local mark is kept.
     * Otherwise a newer backup mark wins. Otherwise, when predicate accepts the hash, the local
     * mark is claimed for pairId and also recorded in newerBackupEntries. Hashes only in the
     * backup are then added and re-owned. Old entries are filtered out last.
     */
    public static MarkMerge mergeStates(Map localEntries, HashMap backupEntries, long nowMs, String pairId, MarkPredicate predicate)
    {
        LinkedHashMap<String, Mark> merged = new LinkedHashMap<String, Mark>();
        LinkedHashMap<String, Mark> newerBackupEntries = new LinkedHashMap<String, Mark>();
        for (Map.Entry<String, Mark> localEntry : (Set<Map.Entry<String, Mark>>) localEntries.entrySet()) {
            String hash = localEntry.getKey();
            Mark localMark = localEntry.getValue();
            Mark backupMark = (Mark) backupEntries.get(hash);
            // A null owner counts as unowned and falls through to the timestamp rules below.
            if (localMark.owner != null && !localMark.owner.equals(pairId)) {
                Mark mark = (backupMark != null) ? Mark.withOwner(backupMark, pairId) : localMark;
                merged.put(hash, mark);
            } else if (backupMark != null && AppUtils.isNewer(backupMark, localMark)) {
                merged.put(hash, Mark.withOwner(backupMark, pairId));
            } else if (((Boolean) predicate.invoke(hash)).booleanValue()) {
                Mark mark3 = Mark.withOwner(localMark, pairId);
                merged.put(hash, mark3);
                // The re-owned mark3, not localMark, is recorded. It is recorded only when the
                // backup lacks the hash or isNewer ranks the local mark above it, so an identical
                // backup adds nothing.
                if (backupMark == null || AppUtils.isNewer(localMark, backupMark)) {
                    newerBackupEntries.put(hash, mark3);
                }
            } else {
                merged.put(hash, localMark);
            }
        }

        // Backup-only hashes are adopted whatever their deleted flag, so hidden marks also
        // propagate.
        for (Map.Entry<String, Mark> backupEntry : (Set<Map.Entry<String, Mark>>) backupEntries.entrySet()) {
            String hash = (String) backupEntry.getKey();
            Mark backupMark = backupEntry.getValue();
            if (!localEntries.containsKey(hash)) {
                Mark mark2 = Mark.withOwner(backupMark, pairId);
                merged.put(hash, mark2);
            }
        }

        Set<Map.Entry<String, Mark>> mergedEntries = merged.entrySet();
        Intrinsics.checkNotNullExpressionValue(mergedEntries, "<get-entries>(...)");
        // entries older than 90 days are dropped
        long cutoff = nowMs - 90L * 24 * 60 * 60 * 1000;
        // ExpiredMarkFilter is applied to the merged entry set through b6.r_2.C0, using the cutoff
        // and newerBackupEntries. The cutoff is nowMs minus 7,776,000,000 ms; that product is
        // computed in long, because it would overflow an int.
        b6.r_2.C0(mergedEntries, new ExpiredMarkFilter(cutoff, newerBackupEntries));

        // Visibility is computed after the expiry filtering, so expired hashes count as not
        // visible in merged.
        Set localVisible = getVisibleKeys(localEntries);
        Set mergedVisible = getVisibleKeys(merged);
        Set restoredHashes = d0_2.g1(mergedVisible, localVisible);
        Set deletedHashes = d0_2.g1(localVisible, mergedVisible);

        return new MarkMerge(merged, newerBackupEntries, restoredHashes, deletedHashes);
    }

    /**
     * Picks the icon by comparing the title with several Strings.text values in turn. One title is
     * compared as a plain literal instead, and an unmatched title gets 0, meaning no icon
     * resource. action becomes the row's click handler.
     */
    public static final SettingsRow createProviderRow(Context context, String title, String subtitle, Function0 action)
    {
        int iconRes;
        // The title must equal the looked-up text exactly, so a caller passing a differently
        // formed string gets no icon.
        if (title.equals(Strings.text(""))) {
            iconRes = R.drawable.ic_person;
        } else if (title.equals(Strings.text(""))) {
            iconRes = R.drawable.ic_mail;
        } else if (title.equals(Strings.text(""))) {
            iconRes = R.drawable.ic_lock;
        } else if (title.equals("Google")) {
            iconRes = R.drawable.ic_link;
        } else if (title.equals(Strings.text("Эффекты без аккаунта"))) {
            iconRes = R.drawable.ic_smartphone;
        } else {
            iconRes = 0;
        }

        // The trailing indicator is always CHEVRON for these rows.
        SettingsRow row = new SettingsRow(context, title, null, iconRes, subtitle,
                TrailingIndicator.CHEVRON, null, false, 4032);
        row.setClickHandler(action);
        return row;
    }

    /**
     * Loads stored marks in two formats. The JSON-object format is tried first: each key maps to
     * an object with a non-negative whole "at", an optional "owner" (empty after x6.h_2.N0 becomes
     * null) and "deleted" (default false). If that object parses, it wins even when empty, with
     * the migrated flag false. Otherwise each usable string in the legacy array becomes a live,
     * ownerless mark dated createdAt, with the migrated flag true. In every branch the third flag
     * is true exactly when legacySetJson is non-null.
     */
    public static MarkMigration parseSyncState(long createdAt, String syncDataJson, String legacySetJson)
    {
        boolean z = true;
        Map syncData = null;
        // Input that x6.h_2.x0 accepts is treated as absent and falls through to the legacy
        // format.
        if (syncDataJson != null && !x6.h_2.x0(syncDataJson)) {
            JSONObject json = null;
            try {
                json = new JSONObject(syncDataJson);
            } catch (Exception e) {
                // malformed data falls back to the legacy set
            }
            // Once the object has parsed, invalid entries are skipped one by one instead of
            // discarding the whole map.
            if (json != null) {
                syncData = new LinkedHashMap();
                Iterator<String> keys = json.keys();
                Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
                while (keys.hasNext()) {
                    String hash = keys.next();
                    JSONObject entryJson = json.optJSONObject(hash);
                    if (entryJson == null) {
                        continue;
                    }
                    Long optLong = optNonNegativeLong(entryJson);
                    if (optLong == null) {
                        continue;
                    }
                    long createdAtMs = optLong;
                    Intrinsics.checkNotNull(hash);
                    if (!x6.h_2.x0(hash)) {
                        String owner = null;
                        if (!entryJson.isNull("owner")) {
                            String optString = entryJson.optString("owner", "");
                            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                            String trimmed = x6.h_2.N0(optString).toString();
                            owner = (trimmed.length() == 0) ? null : trimmed;
                        }
                        syncData.put(hash, new Mark(owner, createdAtMs, entryJson.optBoolean("deleted", false)));
                    }
                }
            }
        }

        // For example, "{}" yields an empty map and still bypasses the legacy array.
        if (syncData != null) {
            if (legacySetJson == null) {
                z = false;
            }
            return new MarkMigration(syncData, false, z);
        }

        Set legacySet = null;
        // A legacy array that fails to parse leaves legacySet null, and it is treated like an
        // empty one below.
        if (legacySetJson != null && !x6.h_2.x0(legacySetJson)) {
            try {
                JSONArray array = new JSONArray(legacySetJson);
                LinkedHashSet parsedSet = new LinkedHashSet();
                int n = array.length();
                for (int i = 0; i < n; i++) {
                    String trimmed = array.optString(i, "");
                    Intrinsics.checkNotNullExpressionValue(trimmed, "optString(...)");
                    trimmed = x6.h_2.N0(trimmed).toString();
                    if (trimmed.length() > 0) {
                        parsedSet.add(trimmed);
                    }
                }
                legacySet = parsedSet;
            } catch (Exception e2) {
                // malformed legacy data counts as an empty set
            }
        }
        // No usable legacy hashes means an empty map with the migrated flag false.
        if (legacySet == null || legacySet.isEmpty()) {
            if (legacySetJson == null) {
                z = false;
            }
            return new MarkMigration(kotlin.collections.MapsKt.emptyMap(), false, z);
        }
        // Duplicate legacy strings collapse in the LinkedHashSet, so each hash gets one mark.
        Map result = new LinkedHashMap();
        for (Object hash : (Iterable) legacySet) {
            result.put(hash, new Mark(null, createdAt, false));
        }
        return new MarkMigration(result, true, true);
    }

    /**
     * Builds a text button: 15sp text with the typeface from getInterTypeface at weight 500,
     * centred, at least 48dp tall, with 16dp horizontal and 12dp vertical padding. A ripple is
     * drawn over a rounded 12dp mask, and a click calls onClick through ActionClickListener.
     */
    public static final TextView createLabelView(Context context, String labelText, ButtonVariant variant, Function0 onClick)
    {
        TextStyle fontData = DesignTokens.LABEL_TYPE;

        TextView textView = new TextView(context);
        textView.setText(labelText);
        textView.setTextSize(15.0f);
        textView.setTypeface(TypefaceCache.INSTANCE.getInterTypeface(context, 500));
        // Variant ordinal 0 uses the primary text color, 1 the accent tint and 2 a fixed literal
        // color. Any other ordinal throws a6.b_2.
        int ordinal = variant.ordinal();
        int textColor;
        if (ordinal == 0) {
            textColor = ThemeColors2.textPrimary;
        } else if (ordinal == 1) {
            textColor = ThemeColors2.accentTint;
        } else if (ordinal == 2) {
            int primaryColor = DesignTokens.TEXT_PRIMARY;
            textColor = -1612186;
        } else {
            throw new a6.b_2();
        }
        textView.setTextColor(textColor);
        // Gravity 17 is Gravity.CENTER, centring the label both ways.
        textView.setGravity(17);
        textView.setMinHeight(ViewStyles.dp(textView, 48.0f));
        textView.setPadding(ViewStyles.dp(textView, 16.0f), ViewStyles.dp(textView, 12.0f),
                ViewStyles.dp(textView, 16.0f), ViewStyles.dp(textView, 12.0f));

        int rippleColor = 587202559;
        // The rounded drawable is the ripple's mask, so the ripple is clipped to 12dp corners. Its
        // content layer is null, so nothing is drawn while the button is idle.
        RippleDrawable btnRipple = new RippleDrawable(ColorStateList.valueOf(rippleColor), null,
                new RoundedShapeDrawable(-1, ViewHelper.viewDpToPx(textView, 12.0f)));
        textView.setBackground(btnRipple);
        textView.setClickable(true);
        textView.setOnClickListener(new ActionClickListener(10, onClick));

        return textView;
    }

    /**
     * From API 31 this returns the distance the edge effect actually consumed. Older releases have
     * only onPull, which returns nothing, so the full delta is reported as consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement)
    {
        if (Build.VERSION.SDK_INT >= 31) {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        }
        edgeEffect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }

    /**
     * Rebuilds a create-credential exception around the request. For t1.a_2 it builds a new t1.a_2
     * whose type is the DOM exception constant followed by request.a. For b_2 it builds a new b_2
     * from the request and message. Any other exception throws u1.a_2. The new exception is
     * returned rather than thrown.
     */
    public static final Exception wrapCreateException(s1.a_2 request, String message, Exception e)
            throws u1.a_2
    {
        if (e instanceof t1.a_2) {
            String type = "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(request.a);
            Intrinsics.checkNotNullParameter(type, "type");
            t1.a_2 domException = new t1.a_2(type, message);
            if (type.length() <= 0) {
                throw new IllegalArgumentException("type must not be empty");
            }
            return domException;
        }
        // Callers must be ready for u1.a_2 here, since only the two shown exception families are
        // converted.
        if (!(e instanceof b_2)) {
            throw new u1.a_2();
        }
        return new b_2(request, message);
    }

    /**
     * Throws any Throwable, checked or not, without declaring it: the cast to T is erased at
     * runtime, so the object propagates unchanged. The RuntimeException return type only lets
     * callers write "throw rethrowUnchecked(e)", so the compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception)
            throws T
    {
        throw (T) exception;
    }

    public abstract boolean canFuse(a1.h_2 merged, a1.d_2 selectedStates, a1.d_2 txData);

    public abstract void onCancelled(a1.g_2 txCommand, Thread caller);

    public abstract boolean equalsValue(a1.h_2 envB, Object resultA, Object resultB);

    public abstract boolean canMerge(a1.h_2 merged, a1.g_2 txA, a1.g_2 txB);

    public abstract void onPairUpdated(a1.g_2 txA, a1.g_2 txB);

    /**
     * Returns the order of the node found by the id after stripSuffix. It returns 0 for a null id
     * or an unknown node, so callers cannot tell a missing node from one whose order is 0.
     */
    public static int getNodeOrder(NodeGraph getNodeRest, String id)
    {
        Intrinsics.checkNotNullParameter(getNodeRest, "");
        if (id == null) {
            return 0;
        }
        GraphNode node = (GraphNode) getNodeRest.bindings.get(AppUtils.stripSuffix(id));
        return (node != null) ? node.order : 0;
    }

    /**
     * Builds the account settings group: a row with the account name, a row with the email, and a
     * row whose text depends on hasPassword. A fourth, linked-service row is added only when the
     * account is linked or RequestGate.authenticated is set. Each row's click runs GateTask with
     * onSignOut, pages and a distinct index from 0 to 3.
     */
    public static final DividedColumnLayout createProviderList(Context context, Account userInfo, PageStack pages, Function0 onSignOut)
    {
        boolean googleLinked = userInfo.google;
        Intrinsics.checkNotNullParameter(pages, "pages");

        SettingsRow profileRow = createProviderRow(context, Strings.text(""), userInfo.name, new GateTask(onSignOut, pages, 0));
        SettingsRow emailRow = createProviderRow(context, Strings.text(""), userInfo.email, new GateTask(onSignOut, pages, 1));

        String authTitle = Strings.text("");
        Set authProviders = AuthText.signInStates;

        SettingsRow authRow = createProviderRow(context, authTitle, Strings.text(userInfo.hasPassword ? "" : ""),
                new GateTask(onSignOut, pages, 2));

        boolean googleEnabled = RequestGate.authenticated;

        SettingsRow mediaRow = null;
        // When neither condition holds, mediaRow stays null and is passed as null into the array
        // given to b6.j_2.b0.
        if (googleLinked || googleEnabled) {
            String mediaSummary = Strings.text(googleLinked ? "" : "");

            mediaRow = createProviderRow(context, "Google", mediaSummary,
                    new GateTask(onSignOut, pages, 3));
        }

        // Row order here is the on-screen order.
        return createViewGroup(context, b6.j_2.b0(new SettingsRow[]{
                profileRow,
                emailRow,
                authRow,
                mediaRow
        }));
    }

    /**
     * Maps an API result to a sync outcome. JsonResult gives DONE and EmptyResult gives LATER. For
     * ApiError, five listed codes give SKIP, "stale" gives NEWER and "not_signed_in" gives
     * SIGNED_OUT. Any other result class throws a6.b_2.
     */
    public static SyncOutcome toSyncOutcome(ApiResult result)
    {
        if (result instanceof JsonResult) {
            return SyncOutcome.DONE;
        }
        boolean retry = result instanceof EmptyResult;
        SyncOutcome later = SyncOutcome.LATER;
        if (retry) {
            return later;
        }
        if (!(result instanceof ApiError)) {
            throw new a6.b_2();
        }
        String code = ((ApiError) result).code;
        // A null error code would throw NullPointerException from the String switch.
        switch (code) {
            case "bad_at":
            case "bad_id":
            case "no route":
            case "too_large":
            case "bad_json":
                return SyncOutcome.SKIP;
            case "stale":
                return SyncOutcome.NEWER;
            case "not_signed_in":
                return SyncOutcome.SIGNED_OUT;
            // Unlisted error codes are treated like an empty result and retried later.
            default:
                return later;
        }
    }

    /**
     * Derives an effect variant from the current value of the effect's variant parameter. It
     * returns the plain id with variant 0 and a null tag when: the parameter or tag is empty,
     * isExcluded accepts the parameter, the parameter is not among the effect's params, or the
     * value is NaN or outside [min, max]. Otherwise the rounded value is appended after '#', and
     * the tag is kept.
     */
    public static EffectVariant resolveVariant(AssetRef effect, HashMap paramValues, Function1 isExcluded)
    {
        String variantTag = effect.variantTag;
        String effectId = effect.name;
        String variantParam = effect.variantParam;
        // Checks are ordered so that isExcluded is invoked only when both strings are non-empty.
        if (variantParam.length() == 0 || variantTag.length() == 0 || (Boolean) isExcluded.invoke(variantParam)) {
            return new EffectVariant(effectId, 0, null);
        }
        FloatParam param = null;
        Iterator iterator = effect.params.iterator();
        while (iterator.hasNext()) {
            FloatParam candidate = (FloatParam) iterator.next();
            if (Intrinsics.areEqual(candidate.name, variantParam)) {
                param = candidate;
                break;
            }
        }
        if (param == null) {
            return new EffectVariant(effectId, 0, null);
        }
        Float storedValue = (Float) paramValues.get(variantParam);
        // A missing stored value counts as 0, which must itself lie within [min, max] to yield a
        // variant.
        float value = (storedValue != null) ? storedValue.floatValue() : 0.0f;
        if (!Float.isNaN(value) && !(value < param.min) && !(value > param.max)) {
            // Adding 0.5 and truncating rounds half up for the non-negative values seen here: 2.4
            // gives 2 and 2.5 gives 3, producing the id plus "#3" and variant 3.
            int rounded = (int) (value + 0.5f);
            return new EffectVariant(effectId + "#" + rounded, rounded, variantTag);
        }
        return new EffectVariant(effectId, 0, null);
    }

    /**
     * A later timestamp wins. On a tie, a deleted mark beats a live one, so a deletion is not
     * undone by a live mark with the same time. Two marks equal in both fields are not newer than
     * each other, so callers keep the existing one.
     */
    public static boolean isNewer(Mark mark, Mark currentMark)
    {
        return mark.at > currentMark.at
                || (mark.at == currentMark.at && mark.deleted && !currentMark.deleted);
    }

    /**
     * Builds a vertical column with three parts: a title; a rounded input row holding an EditText,
     * a live "n/24" counter and a clear button; and a full-width Save button. The EditText is
     * single-line, limited to 24 characters, shows a Done action and selects all its text on
     * focus. Both Save (through ActionJob) and the keyboard action (through TextSubmitListener)
     * hand the edit text to onConfirm. The caller is responsible for hosting the returned view.
     */
    public static LinearLayout createRenameDialog(Context context, String currentName, Function1 onConfirm)
    {
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(currentName, "name");

        LinearLayout content = new LinearLayout(context);
        // Orientation 1 is VERTICAL; the input row uses 0, HORIZONTAL.
        content.setOrientation(1);

        TextStyle titleFont = ComponentFactory.displaySmall;
        String titleText = ActivityHelpers.localized("Rename pack", "Переименовать пак");
        TextStyle titleStyle = ComponentFactory.headlineLarge;
        int titleColor = DesignTokens.TEXT_PRIMARY;
        LeadingTextView titleView = ComponentFactory.createTextViewWithDefaults(context, titleText, titleStyle, -1, 0, 32);
        content.addView(titleView);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(0);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);

        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setColor(-14079446);
        inputBg.setCornerRadius(ViewHelper.contextDpToPx(context, 16.0f));

        int borderColor = 788529151;
        inputBg.setStroke((int) ViewHelper.contextDpToPx(context, 2.0f), borderColor);
        inputRow.setBackground(inputBg);
        inputRow.setPadding((int) ViewHelper.contextDpToPx(context, 16.0f), 0, 0, 0);

        EditText editText = new EditText(context);
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);

        TextStyle editFont = ComponentFactory.bodyMedium;
        int editTextColor = -1;
        ViewHelper.applyTextStyle(editText, editFont, editTextColor);
        editText.setText(currentName);
        editText.setSelectAllOnFocus(true);

        // The same constant feeds the LengthFilter and the counter text, so the limit and its
        // display cannot disagree.
        int maxNameLength = 24;
        InputFilter.LengthFilter nameLengthFilter = new InputFilter.LengthFilter(maxNameLength);
        // setFilters replaces any existing filters, so this length limit is the only one on the
        // field.
        editText.setFilters(new InputFilter.LengthFilter[]{nameLengthFilter});
        editText.setMaxLines(1);
        editText.setSingleLine(true);
        // IME option 6 is IME_ACTION_DONE, which produces the editor action TextSubmitListener
        // reacts to.
        editText.setImeOptions(6);

        String hint = ActivityHelpers.localized("Pack name", "Название пака");
        editText.setContentDescription(hint);

        int alphaColor = 1939445757;
        editText.setHighlightColor(alphaColor);
        ComponentFactory.applyCursorStyle(editText);

        String counterText = currentName.length() + "/" + maxNameLength;
        TextStyle counterStyle = TextStyle.copy$default(DesignTokens.LABEL_TYPE, 12.0f, 16.0f, 17);
        LeadingTextView counterView = ComponentFactory.createTextViewWithDefaults(context, counterText, counterStyle, -2130706433, 0, 48);

        ImageView clearButton = ComponentFactory.createImageButton(context, R.drawable.ds_ic_cross,
                ActivityHelpers.localized("Clear", ""), 20.0f, 0.0f, new ClearTextAction(editText, 1), 40);
        clearButton.setImageTintList(ColorStateList.valueOf(-1073741825));

        int inputWeight = 1;
        // Zero width with weight 1 lets the edit field take all horizontal space left by the
        // counter and the 48dp clear button.
        inputRow.addView(editText, new LinearLayout.LayoutParams(0, -1, inputWeight));

        LinearLayout.LayoutParams counterParams = new LinearLayout.LayoutParams(-2, -2);
        counterParams.setMarginStart((int) ViewHelper.contextDpToPx(context, 8.0f));
        inputRow.addView(counterView, counterParams);

        int squareSize = (int) ViewHelper.contextDpToPx(context, 48.0f);
        inputRow.addView(clearButton, new LinearLayout.LayoutParams(squareSize, squareSize));

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The input row fills the width at a fixed
        // 52dp height.
        LinearLayout.LayoutParams inputRowParams = new LinearLayout.LayoutParams(-1, (int) ViewHelper.contextDpToPx(context, 52.0f));
        inputRowParams.topMargin = (int) ViewHelper.contextDpToPx(context, 16.0f);
        content.addView(inputRow, inputRowParams);

        String saveText = ActivityHelpers.localized("Save", "");

        boolean filterTouchEvents = true;
        float minHeightDp = 48.0f;
        float minWidthDp = 24.0f;
        float maxWidthDp = 24.0f;

        LinearLayout saveButton = ComponentFactory.createLabeledButton(context, saveText, null, filterTouchEvents,
                minHeightDp, minWidthDp, maxWidthDp, editFont, null, null, null,
                new ActionJob(editText, 17, onConfirm), 1792);

        LinearLayout.LayoutParams saveButtonParams = new LinearLayout.LayoutParams(-1, (int) ViewHelper.contextDpToPx(context, 48.0f));
        saveButtonParams.topMargin = (int) ViewHelper.contextDpToPx(context, 12.0f);
        content.addView(saveButton, saveButtonParams);

        // CounterTextWatcher receives both the counter and the Save button, so every edit can
        // refresh the count and the button together.
        editText.addTextChangedListener(new CounterTextWatcher(counterView, saveButton, 1));
        editText.setOnEditorActionListener(new TextSubmitListener(editText, onConfirm));
        // The fresh BooleanRef gives DebouncedTouchListener its own mutable flag that persists
        // across touch events.
        kotlin.jvm.internal.Ref.BooleanRef focusState = new kotlin.jvm.internal.Ref.BooleanRef();
        editText.setOnTouchListener(new DebouncedTouchListener(focusState, editText));
        // post queues TaskRunnable on the UI thread, so it runs only after the edit text is
        // attached, not during construction.
        editText.post(new TaskRunnable(editText, 6, context));

        return content;
    }

    /**
     * Recursive depth-first post-order walk. Each node id listed in outputPorts that exists in
     * nodeMap is added to result before the node itself. For example, with A listing B and B
     * listing C, calling this for A appends C, B, A. Ids already in visited return immediately,
     * which stops cycles. Recursion depth grows with the longest chain.
     */
    public static final void collectTopo(HashSet visited, HashMap nodeMap, ArrayList result, String id)
    {
        // The id is marked before its node is looked up, so an unknown id is recorded as visited
        // but adds nothing to result.
        if (!visited.add(id)) {
            return;
        }
        GraphNode node = (GraphNode) nodeMap.get(id);
        if (node != null) {
            for (String dependencyId : (List<String>) node.outputPorts) {
                // Listed ids missing from nodeMap are skipped rather than recursed into.
                if (nodeMap.containsKey(dependencyId)) {
                    collectTopo(visited, nodeMap, result, dependencyId);
                }
            }
            result.add(node);
        }
    }

    /**
     * Rebuilds screen state from saved-state keys. The pick and scope ids are copied as stored.
     * The cover size comes from parts around 'x', the camera from comma-separated URL-encoded
     * parts, and the origin from parseItemList. A malformed value becomes null for that field
     * alone instead of failing the whole restore.
     */
    public static DualSurfaceNode restoreState(androidx.lifecycle.SavedStateHandle getExtra)
    {
        String pickedId = (String) getExtra.get("nl.state.pick");

        String scopeId = (String) getExtra.get("nl.state.scope");

        kotlin.Pair coverSize = null;
        String coverSizeStr = (String) getExtra.get("nl.state.cover");

        if (coverSizeStr != null) {
            List coverSizeParts = x6.h_2.H0(coverSizeStr, new char[]{'x'}, 6);
            String widthPart = (String) l_2.O0(coverSizeParts, 0);
            Integer coverWidth = (widthPart != null) ? kotlin.text.StringsKt.toIntOrNull(widthPart) : null;

            String heightPart = (String) l_2.O0(coverSizeParts, 1);
            Integer coverHeight = (heightPart != null) ? kotlin.text.StringsKt.toIntOrNull(heightPart) : null;

            // The cover size is accepted only with exactly two parts, both parsing as positive
            // ints. A zero, negative, missing or extra part leaves it null.
            if (coverSizeParts.size() != 2 || coverWidth == null || coverHeight == null ||
                    coverWidth.intValue() <= 0 || coverHeight.intValue() <= 0) {
                coverSize = null;
            } else {
                coverSize = new kotlin.Pair(coverWidth, coverHeight);
            }
        }

        ScreenState cameraInfo = null;
        String cameraStr = (String) getExtra.get("nl.state.camera");

        // The camera needs exactly three decoded parts: name, mode and zoom. Any other count
        // yields null.
        if (cameraStr != null) {
            Object parsed;
            try {
                Iterable parts = x6.h_2.H0(cameraStr, new char[]{','}, 6);
                ArrayList decoded = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : (Iterable<String>) parts) {
                    decoded.add(URLDecoder.decode(part, "UTF-8"));
                }
                if (decoded.size() != 3) {
                    parsed = null;
                } else {
                    Object name = decoded.get(0);
                    Intrinsics.checkNotNullExpressionValue(name, "get(...)");
                    Object mode = decoded.get(1);
                    Intrinsics.checkNotNullExpressionValue(mode, "get(...)");
                    Object zoom = decoded.get(2);
                    Intrinsics.checkNotNullExpressionValue(zoom, "get(...)");
                    parsed = new ScreenState((String) name, (String) mode, (String) zoom);
                }
            } catch (Throwable throwable) {
                // The a6.g_2 wrapper records a failure such as a URLDecoder error on a bad escape.
                // The check on the next line turns it into a null camera.
                parsed = new a6.g_2(throwable);
            }
            cameraInfo = (ScreenState) (parsed instanceof a6.g_2 ? null : parsed);
        }

        Object origin = null;
        String originStr = (String) getExtra.get("nl.state.origin");

        // parseItemList itself returns null for malformed input; exceptions it throws are caught
        // and also leave the origin null.
        if (originStr != null) {
            Object parsed;
            try {
                parsed = parseItemList(originStr);
            } catch (Throwable throwable) {
                parsed = new a6.g_2(throwable);
            }
            if (!(parsed instanceof a6.g_2)) {
                origin = (Origin) parsed;
            }
        }

        DualSurfaceNode state = new DualSurfaceNode();
        state.pickedId = pickedId;
        state.scopeId = scopeId;
        state.coverSize = coverSize;
        state.camera = cameraInfo;
        state.origin = origin;

        return state;
    }

    /**
     * A non-zero int reads as true. The declared field size must be exactly 4, or checkParcelSize
     * throws.
     */
    public static boolean readBoolean(Parcel $this$readBoolean, int index)
    {
        checkParcelSize($this$readBoolean, index, 4);
        return $this$readBoolean.readInt() != 0;
    }

    public static int readInt(Parcel $this$readInt, int index)
    {
        checkParcelSize($this$readInt, index, 4);
        return $this$readInt.readInt();
    }

    /**
     * A long field must declare exactly 8 bytes.
     */
    public static long readLong(Parcel $this$readLong, int index)
    {
        checkParcelSize($this$readLong, index, 8);
        return $this$readLong.readLong();
    }

    /**
     * Throws IllegalStateException with the given message when called off the main thread.
     */
    public static void checkMainThread()
    {
        androidx.core.util.Preconditions.checkState(isMainThread(), "Not in application's main thread");
    }

    /**
     * The upper 16 bits of the field header give the size, and the char cast keeps it unsigned in
     * 0 to 65535. For example, header 0x00080003 yields 8 with no extra read. Only the extended
     * case consumes an int from the parcel.
     */
    public static int readSize(Parcel $this$readSize, int index)
    {
        // a size of 0xffff in the header means the real size follows as an int
        return ((index & -65536) != -65536) ? (char) (index >> 16) : $this$readSize.readInt();
    }

    /**
     * Resolves a parameter's float on targetNode. When the binding exists and its top is null, the
     * value is the source node's outputs[channel] times mul, with the source named by chop.
     * Otherwise, with no binding or a non-null top, it uses the node's stored params value.
     * Missing sources, null outputs, out-of-range channels and missing params all yield 0.
     * Example: outputs [0.2, 0.8], channel 1 and mul 2 give 1.6.
     */
    public static float getFloatValue(NodeGraph nodeGraph, GraphNode targetNode, String paramName)
    {
        Intrinsics.checkNotNullParameter(nodeGraph, "");
        Binding binding = (Binding) targetNode.bindings.get(paramName);
        // A binding whose top is set falls to the else branch, so here it reads the stored
        // parameter instead of a color source.
        if (binding != null && binding.top == null) {
            GraphNode sourceNode = (GraphNode) nodeGraph.bindings.get(binding.chop);
            if (sourceNode != null) {
                float[] sourceValues = sourceNode.outputs;
                if (sourceValues != null) {
                    int sourceIdx = binding.channel;
                    float multiplier = binding.mul;
                    Float resolvedFloat = null;
                    // The channel bounds check means a stale channel index yields 0 instead of an
                    // exception.
                    if (sourceIdx >= 0 && sourceIdx < sourceValues.length) {
                        resolvedFloat = sourceValues[sourceIdx] * multiplier;
                    }
                    if (resolvedFloat != null) {
                        return resolvedFloat.floatValue();
                    }
                }
            }
        } else {
            Float storedValue = (Float) targetNode.params.get(paramName);
            if (storedValue != null) {
                return storedValue.floatValue();
            }
        }
        return 0.0f;
    }

    /**
     * Keeps marks owned by anyone other than ownerFilter unchanged. Marks owned by ownerFilter
     * survive only if not deleted, and then lose their owner. Intrinsics.areEqual is null-safe, so
     * a null filter selects the ownerless marks. Insertion order is preserved.
     */
    public static LinkedHashMap filterByOwner(String ownerFilter, Map stateEntries)
    {
        LinkedHashMap filtered = new LinkedHashMap();

        for (Map.Entry entry : (Set<Map.Entry>) stateEntries.entrySet()) {
            String key = (String) entry.getKey();
            Mark mark = (Mark) entry.getValue();

            // Non-matching entries are kept as the same Mark objects, not copies.
            if (!Intrinsics.areEqual(mark.owner, ownerFilter)) {
                filtered.put(key, mark);
            } else if (!mark.deleted) {
                filtered.put(key, Mark.withOwner(mark, null));
            }
        }
        return filtered;
    }

    /**
     * Resolves one float for a parameter that may be bound to a color node. An unbound parameter
     * uses its stored value or 0. With a null top, the source-channel rule from getFloatValue
     * applies. With top naming a node, that node's color is read: channel 3 reads one value
     * directly, and other channels convert the node's RGB or HSV values into three 0-to-1
     * components and pick one.
     */
    public static float resolveColorChannel(NodeGraph $this$resolveColorChannel, GraphNode node, String paramName)
    {
        Intrinsics.checkNotNullParameter($this$resolveColorChannel, "");
        HashMap nodes = $this$resolveColorChannel.bindings;
        Intrinsics.checkNotNullParameter(node, "node");
        HashMap params = node.params;
        Intrinsics.checkNotNullParameter(paramName, "name");
        Binding binding = (Binding) node.bindings.get(paramName);
        // An unbound parameter skips every graph lookup.
        if (binding == null) {
            Float storedValue = (Float) params.get(paramName);
            return (storedValue != null) ? storedValue.floatValue() : 0.0f;
        }
        int channel = binding.channel;
        String colorSourceId = binding.top;
        // Same rule as getFloatValue for a plain channel binding: outputs[channel] * mul, or 0
        // when anything is missing.
        if (colorSourceId == null) {
            GraphNode sourceNode = (GraphNode) nodes.get(binding.chop);
            if (sourceNode != null) {
                float[] sourceValues = sourceNode.outputs;
                if (sourceValues != null) {
                    float multiplier = binding.mul;
                    Float resolvedFloat = null;
                    if (channel >= 0 && channel < sourceValues.length) {
                        resolvedFloat = sourceValues[channel] * multiplier;
                    }
                    if (resolvedFloat != null) {
                        return resolvedFloat.floatValue();
                    }
                }
            }
        } else {
            // If the named color node no longer exists, the parameter falls back to its own stored
            // value rather than 0.
            GraphNode colorNode = (GraphNode) nodes.get(colorSourceId);
            if (colorNode == null) {
                Float resolvedFloat = (Float) params.get(paramName);
                return resolvedFloat != null ? resolvedFloat.floatValue() : 0.0f;
            }
            // Channel 3 returns a single value from the color node rather than a converted
            // component.
            if (channel == 3) {
                return getFloatValue($this$resolveColorChannel, colorNode, "");
            }
            float[] components;
            // A model value below 0.5 selects RGB, where each 0-255 component is scaled to 0-1;
            // for example, red 255 becomes 1.0.
            if (getFloatValue($this$resolveColorChannel, colorNode, "model") < 0.5f) {
                components = new float[]{
                        getFloatValue($this$resolveColorChannel, colorNode, "red") / 255.0f,
                        getFloatValue($this$resolveColorChannel, colorNode, "green") / 255.0f,
                        getFloatValue($this$resolveColorChannel, colorNode, "blue") / 255.0f};
            } else {
                // HSV to RGB
                float hue = getFloatValue($this$resolveColorChannel, colorNode, "") / 360.0f;
                float saturation = getFloatValue($this$resolveColorChannel, colorNode, "saturation") / 100.0f;
                float value = getFloatValue($this$resolveColorChannel, colorNode, "value") / 100.0f;
                // Hue in degrees is scaled to sixths of the wheel, with saturation and value given
                // as percentages. Example: hue 120, saturation 100, value 100 gives sector 2.0,
                // fraction 0, low 0, falling 1 and rising 0. Index 2 then selects {low, value,
                // rising} = (0, 1, 0).
                float sector = hue * 6.0f;
                int floor = (int) Math.floor(sector);
                float fraction = sector - floor;
                float low = (1.0f - saturation) * value;
                float falling = (1.0f - (fraction * saturation)) * value;
                float rising = (1.0f - ((1.0f - fraction) * saturation)) * value;
                // The double modulo keeps the index in 0 to 5 for negative hues or hues of 360 and
                // above. Floor -1 maps to 5 and floor 6 maps to 0.
                int sectorIndex = (floor % 6 + 6) % 6;
                components = sectorIndex != 0 ? sectorIndex != 1 ? sectorIndex != 2 ? sectorIndex != 3 ? sectorIndex != 4 ?
                                new float[]{value, low, falling} : new float[]{rising, low, value}
                        : new float[]{low, falling, value}
                        : new float[]{low, value, rising}
                        : new float[]{falling, value, low}
                        : new float[]{value, rising, low};
            }
            // The component index is the channel passed through c0.d_2.y with bounds 0 and 2.
            return components[c0.d_2.y(channel, 0, 2)];
        }
        return 0.0f;
    }

    /**
     * Uses the same double-checked lazy creation, this time for m0.a_2.d.
     */
    public static m0.a_2 getSingleton()
    {
        m0.a_2 instance = m0.a_2.d;
        if (instance != null) {
            return m0.a_2.d;
        }
        synchronized (m0.a_2.class) {
            if (m0.a_2.d == null) {
                m0.a_2.d = new m0.a_2();
            }
            return m0.a_2.d;
        }
    }

    /**
     * Reads a length-prefixed Bundle field; a declared size of 0 returns null without reading
     * anything.
     */
    public static Bundle readBundle(Parcel in, int optr)
    {
        int length = readSize(in, optr);
        int start = in.dataPosition();
        if (length == 0) {
            return null;
        }
        Bundle bundle = in.readBundle();
        // Jumping to start+length makes the declared size, not the bytes readBundle consumed,
        // decide where the next field begins. The other field readers below follow the same
        // pattern.
        in.setDataPosition(start + length);
        return bundle;
    }

    /**
     * Splits a node type into (family, id). substring(5) drops exactly the five characters of
     * "chop:" and substring(4) the four of "top:".
     */
    public static kotlin.Pair parseTypeSpec(String rawType)
    {
        Intrinsics.checkNotNullParameter(rawType, "type");
        if (p_2.o0(rawType, "chop:", false)) {
            String type = rawType.substring(5);
            Intrinsics.checkNotNullExpressionValue(type, "substring(...)");
            return new kotlin.Pair("chop", type);
        }
        if (p_2.o0(rawType, "top:", false)) {
            String type = rawType.substring(4);
            Intrinsics.checkNotNullExpressionValue(type, "substring(...)");
            return new kotlin.Pair("top", type);
        }
        // Without a prefix, the effect catalog is consulted before the chop catalog, so an id
        // listed in both is treated as "top".
        if (EffectCatalog2.effectsById.containsKey(rawType)) {
            return new kotlin.Pair("top", rawType);
        }
        if (EffectCatalog2.chopsById.containsKey(rawType)) {
            return new kotlin.Pair("chop", rawType);
        }
        // Ids in neither catalog also default to "top".
        return new kotlin.Pair("top", rawType);
    }

    /**
     * Reads a length-prefixed byte array. A declared size of 0 returns null, and the position
     * always ends at start+length.
     */
    public static byte[] readByteArray(Parcel in, int optr)
    {
        int length = readSize(in, optr);
        int start = in.dataPosition();
        if (length == 0) {
            return null;
        }
        byte[] bytes = in.createByteArray();
        in.setDataPosition(start + length);
        return bytes;
    }

    /**
     * Runs the task synchronously when already on the main thread. Otherwise it posts the task to
     * a new Handler on the main Looper and returns without waiting for it.
     */
    public static void runOnMainThread(Runnable runnable)
    {
        if (isMainThread()) {
            runnable.run();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Handler.post returns false when the main looper cannot accept messages, and
            // checkState turns that into an IllegalStateException.
            androidx.core.util.Preconditions.checkState(mainHandler.post(runnable), "Unable to post to main thread");
        }
    }

    /**
     * Reads a length-prefixed Parcelable through the given creator. A declared size of 0 returns
     * null.
     */
    public static Parcelable readParcelable(Parcel in, int optr, Parcelable.Creator creator)
    {
        int length = readSize(in, optr);
        int start = in.dataPosition();
        if (length == 0) {
            return null;
        }
        Parcelable result = (Parcelable) creator.createFromParcel(in);
        in.setDataPosition(start + length);
        return result;
    }

    /**
     * Writes each mark under its hash as an object with "at" and "deleted", plus "owner" only when
     * it is non-null. These are the field names parseSyncState reads back. JSON exceptions escape
     * unchecked through rethrowUnchecked.
     */
    public static String serializeEntries(Map entries)
    {
        try {
            JSONObject root = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                String hash = (String) entry.getKey();
                Mark sm = (Mark) entry.getValue();

                JSONObject entryJson = new JSONObject()
                        .put("at", sm.at)
                        .put("deleted", sm.deleted);
                String owner = sm.owner;
                if (owner != null) {
                    // An ownerless mark omits the key entirely instead of writing a JSON null.
                    entryJson.put("owner", owner);
                }
                root.put(hash, entryJson);
            }

            String serialized = root.toString();
            Intrinsics.checkNotNullExpressionValue(serialized, "toString(...)");
            return serialized;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Reads a length-prefixed String. A declared size of 0 returns null rather than an empty
     * string.
     */
    public static String readString(Parcel in, int optr)
    {
        int length = readSize(in, optr);
        int start = in.dataPosition();
        if (length == 0) {
            return null;
        }
        String value = in.readString();
        in.setDataPosition(start + length);
        return value;
    }

    /**
     * Builds a text key for an effect graph that does not depend on node order. Each node becomes:
     * its id, ':', its type, its inputs inside angle brackets, and its caption. Then come its
     * bindings, its text keys and a few chosen parameter values. The node descriptors are sorted,
     * joined with "|" and combined with the output id through m_2.m. Graphs that list the same
     * nodes in a different order therefore get the same key.
     */
    public static String buildKey(EffectGraph definition)
    {
        Intrinsics.checkNotNullParameter(definition, "");
        List inputIds = definition.nodes;
        ArrayList inputDescriptors = new ArrayList(inputIds.size());

        for (NodeSpec input : (List<NodeSpec>) inputIds) {
            StringBuilder inputBuilder = new StringBuilder();
            String inputId = input.id;
            Map scalarValues = input.bindings;
            Map channelValues = input.params;
            String inputName = input.type;
            inputBuilder.append(inputId).append(':').append(inputName).append('<')
                    .append(l_2.R0(input.inputs, ",", null, null, null, 62)).append('>');
            String stateModel = input.caption;
            if (stateModel == null) {
                stateModel = "";
            }
            inputBuilder.append(stateModel);
            // Bindings are visited in the order l_2.Y0 returns for the key set. Each is written as
            // {key=chop:channel}, with "@top" when top is set and "*mul" when mul differs from 1.
            List scalarKeys = l_2.Y0(scalarValues.keySet());
            for (String scalarKey : (List<String>) scalarKeys) {
                Binding binding = (Binding) scalarValues.get(scalarKey);
                inputBuilder.append('{').append(scalarKey).append('=').append(binding != null ? binding.chop : null)
                        .append(':').append(binding != null ? Integer.valueOf(binding.channel) : null);
                if ((binding != null ? binding.top : null) != null) {
                    inputBuilder.append('@').append(binding.top);
                }
                // A multiplier of exactly 1 is omitted, so adding a default binding multiplier
                // does not change existing keys.
                if (binding != null && binding.mul != 1.0f) {
                    inputBuilder.append('*').append(binding.mul);
                }
                inputBuilder.append('}');
            }
            List varKeys = l_2.Y0(input.texts.keySet());
            for (String varKey : (List<String>) varKeys) {
                inputBuilder.append('"').append(varKey);
            }
            Intrinsics.checkNotNullParameter(inputName, "type");
            // Camera nodes always contribute scale and bits. Other nodes do so only when
            // parseTypeSpec puts them in the "top" family and their catalog entry sets
            // usesScaleBits.
            boolean scaleBits = inputName.equals("camera");
            if (!scaleBits) {
                kotlin.Pair stateConfig = parseTypeSpec(inputName);
                stateModel = (String) stateConfig.getFirst();
                String stateId = (String) stateConfig.getSecond();
                AssetRef stateAsset;
                scaleBits = Intrinsics.areEqual(stateModel, "top")
                        && (stateAsset = (AssetRef) EffectCatalog2.effectsById.get(stateId)) != null
                        && stateAsset.usesScaleBits;
            }
            // Only parameters present in params are written, each as "#name=value".
            if (scaleBits) {
                List extraParams = b6.j_2.R(new String[]{"scale", "bits"});
                for (String param : (List<String>) extraParams) {
                    Float paramValue = (Float) channelValues.get(param);
                    if (paramValue != null) {
                        float value = paramValue.floatValue();
                        inputBuilder.append('#').append(param).append('=').append(value);
                    }
                }
            } else {
                Float qualityValue = (Float) channelValues.get("quality");
                if (qualityValue != null) {
                    float value2 = qualityValue.floatValue();
                    inputBuilder.append("#quality=").append(value2);
                }
                if (Intrinsics.areEqual(parseTypeSpec(inputName).getSecond(), "timedelay")) {
                    Float framesValue = (Float) channelValues.get("frames");
                    if (framesValue != null) {
                        float value3 = framesValue.floatValue();
                        inputBuilder.append("#frames=").append(value3);
                    }
                }
            }
            inputDescriptors.add(inputBuilder.toString());
        }
        // Sorting removes node order from the key; with a single descriptor there is nothing to
        // sort.
        if (inputDescriptors.size() > 1) {
            Collections.sort(inputDescriptors);
        }
        return m_2.m(definition.output, "|", l_2.R0(inputDescriptors, "|", null, null, null, 62));
    }

    /**
     * Reads a length-prefixed typed array through the creator. A declared size of 0 returns null.
     */
    public static Object[] readTypedArray(Parcel in, int optr, Parcelable.Creator creator)
    {
        int length = readSize(in, optr);
        int start = in.dataPosition();
        if (length == 0) {
            return null;
        }
        Object[] values = in.createTypedArray(creator);
        in.setDataPosition(start + length);
        return values;
    }

    /**
     * Requests the soft keyboard for this edit text. It does nothing when the input-method service
     * lookup does not yield an InputMethodManager.
     */
    public static final void showKeyboard(EditText $this$showKeyboard)
    {
        Intrinsics.checkNotNullParameter($this$showKeyboard, "<this>");
        Context context = $this$showKeyboard.getContext();

        Object inputMethodService = context.getSystemService("input_method");
        InputMethodManager imm = (inputMethodService instanceof InputMethodManager) ? (InputMethodManager) inputMethodService : null;
        if (imm == null) {
            return;
        }
        // Flag 1 is SHOW_IMPLICIT, so the request does not force the keyboard the way an explicit
        // show would.
        imm.showSoftInput($this$showKeyboard, 1);
    }

    /**
     * Reads a length-prefixed typed list through the creator. A declared size of 0 returns null.
     */
    public static ArrayList readTypedList(Parcel in, int optr, Parcelable.Creator creator)
    {
        int length = readSize(in, optr);
        int start = in.dataPosition();
        if (length == 0) {
            return null;
        }
        ArrayList values = in.createTypedArrayList(creator);
        in.setDataPosition(start + length);
        return values;
    }

    /**
     * Moves the position past the field's declared size without reading it. A size of 0 leaves the
     * position unchanged.
     */
    public static void skipObject(Parcel in, int optr)
    {
        int length = readSize(in, optr);
        int start = in.dataPosition();
        in.setDataPosition(start + length);
    }

    /**
     * Parses records of five URL-decoded parts: a LinkType name, an id, an integer count, a label,
     * and a flag where "1" keeps the label. Records come from '\n' and parts from ','. One
     * malformed record makes the whole result null, as does having no records. URLDecoder throws
     * IllegalArgumentException on bad escapes; restoreState catches that.
     */
    public static Origin parseItemList(String raw)
            throws UnsupportedEncodingException
    {
        Iterable lines = x6.h_2.H0(raw, new char[]{'\n'}, 6);
        ArrayList accumulator = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(lines, 10));
        for (String line : (Iterable<String>) lines) {
            Iterable parts = x6.h_2.H0(line, new char[]{','}, 6);
            ArrayList values = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String encoded : (Iterable<String>) parts) {
                values.add(URLDecoder.decode(encoded, "UTF-8"));
            }
            // A wrong part count rejects everything parsed so far, not just this record.
            if (values.size() != 5) {
                return null;
            }
            LinkType type = null;
            for (LinkType candidate : LinkType.values()) {
                // The type must equal an enum constant's name exactly, including case.
                if (Intrinsics.areEqual(candidate.name(), values.get(0))) {
                    type = candidate;
                    break;
                }
            }
            if (type == null) {
                return null;
            }
            Object countPart = values.get(2);
            Intrinsics.checkNotNullExpressionValue(countPart, "get(...)");
            Integer parsedCount = kotlin.text.StringsKt.toIntOrNull((String) countPart);
            if (parsedCount == null) {
                return null;
            }
            int count = parsedCount;
            Object idPart = values.get(1);
            Intrinsics.checkNotNullExpressionValue(idPart, "get(...)");
            if (((CharSequence) idPart).length() == 0) {
                return null;
            }
            Object id = values.get(1);
            Intrinsics.checkNotNullExpressionValue(id, "get(...)");
            // The label is kept only when the fifth part is exactly "1"; any other flag value
            // drops it to null.
            String label = Intrinsics.areEqual(values.get(4), "1") ? (String) values.get(3) : null;
            accumulator.add(new Origin((String) id, count, type, label, null, null, null, 496));
        }
        // An input with no records yields null rather than an empty Origin.
        if (accumulator.isEmpty()) {
            return null;
        }
        // The first record is the base of the result. Origin.copy also receives l_2.I0 applied to
        // the list with 1.
        return Origin.copy((Origin) l_2.L0(accumulator), l_2.I0(accumulator, 1), null, 383);
    }

    /**
     * Cuts the name at the position x6.h_2.y0 reports for '@' when that position is above 0. A
     * name without '@' is returned unchanged, and so is one whose '@' comes first (position 0).
     */
    public static String stripSuffix(String name)
    {
        Intrinsics.checkNotNullParameter(name, "");
        int at = x6.h_2.y0(name, '@');
        return (at > 0) ? name.substring(0, at) : name;
    }

    /**
     * Runs block immediately in the calling thread for the scope coroutine and hands its outcome
     * to makeCompletingOnce. It returns COROUTINE_SUSPENDED if the block suspended or completion
     * waits for children. It throws the cause if the coroutine completed exceptionally; otherwise
     * it returns the unboxed final state.
     */
    public static Object runSuspending(kotlinx.coroutines.internal.ScopeCoroutine $completion, kotlinx.coroutines.internal.ScopeCoroutine completion, Function2 block)
    {
        try {
            Object result;
            try {
                if (!(block instanceof kotlin.coroutines.jvm.internal.BaseContinuationImpl)) {
                    result = kotlin.coroutines.intrinsics.IntrinsicsKt.wrapWithContinuationImpl(block, completion, $completion);
                } else {
                    p6.q_2.b(2, block);
                    result = block.invoke(completion, $completion);
                }
            } catch (Throwable throwable) {
                // An exception thrown synchronously by the block becomes a completion state, so it
                // passes through the same completion path as a normal result.
                result = new kotlinx.coroutines.CompletedExceptionally(throwable, false);
            }
            if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            // makeCompletingOnce can report a different final state than result, for example a
            // failure from a child, so the returned state, not result, decides the outcome.
            Object wrapped = $completion.makeCompletingOnce$kotlinx_coroutines_core(result);
            if (wrapped == kotlinx.coroutines.JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                return kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            if (wrapped instanceof kotlinx.coroutines.CompletedExceptionally) {
                throw ((kotlinx.coroutines.CompletedExceptionally) wrapped).cause;
            }
            return kotlinx.coroutines.JobSupportKt.unboxState(wrapped);
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Called with the end offset from readObjectHeader. Any difference in position throws a6.b_2,
     * whether the fields were read too far or not far enough.
     */
    public static void checkOverread(Parcel in, int end)
    {
        if (in.dataPosition() != end) {
            throw new a6.b_2(m_2.i(end, "Overread allowed size end="), in);
        }
    }

    /**
     * Accepts "at" only as a JSON number that is non-negative and integral. For example, 1700
     * gives 1700, while 12.5, -1, a JSON null and the string "1700" all give null.
     */
    public static Long optNonNegativeLong(JSONObject json)
    {
        if (!json.has("at") || json.isNull("at")) {
            return null;
        }
        Object raw = json.opt("at");
        if (!(raw instanceof Number)) {
            return null;
        }
        long longValue = ((Number) raw).longValue();
        // Comparing doubleValue with the truncated long rejects fractional values: 12.5 truncates
        // to 12, and 12.0 != 12.5.
        return (longValue >= 0 && ((Number) raw).doubleValue() == longValue) ? longValue : null;
    }

    /**
     * Returns the int after the '@' position reported by x6.h_2.y0 when it parses and is positive.
     * In every other case it returns 1: no '@', a leading '@', non-numeric text, zero or a
     * negative number.
     */
    public static int parseTrailingInt(String input)
    {
        int atIndex = x6.h_2.y0(input, '@');
        if (atIndex > 0) {
            String versionPart = input.substring(atIndex + 1);
            Intrinsics.checkNotNullExpressionValue(versionPart, "substring(...)");
            Integer version = kotlin.text.StringsKt.toIntOrNull(versionPart);
            int versionValue = (version != null) ? version.intValue() : 1;
            if (versionValue > 0) {
                return versionValue;
            }
        }
        return 1;
    }

    /**
     * Ties destination to the job, so destination is disposed once the job completes, whether
     * normally, with an error or by cancellation.
     */
    public static final void observeDestination(kotlinx.coroutines.Job $this$observeDestination, kotlinx.coroutines.DisposableHandle destination)
    {
        Intrinsics.checkNotNullParameter($this$observeDestination, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");

        kotlinx.coroutines.JobKt.disposeOnCompletion($this$observeDestination, destination);
    }

    /**
     * These three helpers wrap an initial value in a new mutable holder's field a. Booleans are
     * stored as 1 for true and 0 for false.
     */
    public static final y6.a_2 boxBoolean(boolean initial)
    {
        y6.a_2 box = new y6.a_2();
        box.a = initial ? 1 : 0;
        return box;
    }

    public static final y6.b_2 boxInt(int initial)
    {
        y6.b_2 result = new y6.b_2();
        result.a = initial;
        return result;
    }

    public static final y6.d_2 boxObject(Object initial)
    {
        y6.d_2 box = new y6.d_2();
        box.a = initial;
        return box;
    }
}
