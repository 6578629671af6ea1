package com.qualaza.app;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ApplicationExitInfo;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.Choreographer;
import android.view.Display;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.i_2;
import androidx.activity.j0_2;
import androidx.activity.k0_2;
import androidx.activity.s_2;
import androidx.activity.w_2;
import androidx.activity.x_2;
import androidx.lifecycle.u_2;
import androidx.lifecycle.v_2;

import assets.AssetHandler;
import assets.AssetLoader;
import assets.PathRoute;

import androidx.camera.lifecycle.ProcessCameraProvider;

import collections.ListOps;
import collections.NoItems;

import com.google.mediapipe.tasks.core.Delegate;

import compat.CompatBase;

import files.TextFiles;

import com.google.common.util.concurrent.ListenableFuture;

import app.camera.ResultHandler;

import insets.InsetsCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;


import kotlin.jvm.functions.Function0;
import layout.FillPositioner;

import app.ui.Account;
import app.ui.ActivityActions;
import app.ui.MainActivityAction;
import app.ui.ActionClickListener2;
import app.ui.DialogClickHandler;
import app.ui.MainActivityActions;
import app.ui.SlideGestureHandler;
import app.ui.ActivityCallbacks;
import app.ui.TaskRunnable;
import app.ui.MainActivityRunnable;
import app.ui.ApiClient;
import app.ui.AppColors;
import lens.AppSupport;
import lens.AssetWebViewClient;
import lens.AudioRecorder;
import app.ui.AuthService;
import app.ui.ResultCallback;
import lens.BackCallback;
import app.ui.CacheManager;
import lens.CameraCallback;
import app.ui.CameraOverlay;
import app.ui.CameraStartTask;
import app.ui.CameraZoomController;
import lens.CaptureTimer;
import app.ui.CrashHandler;
import lens.DefaultGraph;
import app.ui.ConfirmDialogListener;
import app.ui.DownloadCompleteCallback;
import lens.EditorChromeClient;
import app.ui.EffectCarousel;
import app.ui.EffectGraph;
import lens.EffectStrip;
import app.ui.EndpointSelector;
import app.ui.PickerUtils;
import app.ui.GestureState;
import lens.GlTouchListener;
import app.render.GlUtil;
import app.ui.OpenedTabs;
import app.ui.HomeView;
import app.ui.JsBridge;
import app.ui.LayoutUtils;
import lens.LevelListener;
import app.ui.LicensesScreen;
import lens.MicLevels;
import app.ui.MovieClips;
import app.ui.FileCopyTask;
import app.ui.PageHost;
import app.ui.PageView;
import lens.PanelClickListener;
import app.ui.ParamSelectorView;
import app.ui.PatchNotesView;
import app.ui.NoticeView;
import app.ui.VideoPreparedListener2;
import app.ui.PrefsHolder;
import app.ui.PresetStore;
import lens.ProbeLog;
import app.ui.UiBiConsumer;
import app.ui.BufferCallback;
import app.ui.RoundedRectDrawable;
import lens.Screen;
import app.ui.SettingsView;
import lens.ShareLongClickListener;
import app.ui.ShutterButton;
import app.ui.SwipeGestureTracker;
import app.ui.SysInsets;
import app.ui.TabScrollView;
import app.ui.TapDetector;
import app.ui.Translations;
import app.ui.UpdateListener;
import app.ui.UpdateInfo;
import app.ui.UpdateInstaller;
import app.ui.ViewUtils;
import app.ui.Vision;
import app.ui.VisionRenderer;
import app.ui.ZoomFrameCallback;
import app.ui.ZoomScaleListener;

import org.json.JSONObject;

import pairs.KeyValue;

import panel.CameraPanel;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import platform.ExitReasons;
import platform.ResultContract;

import kotlin.jvm.internal.Ref;

import androidx.core.content.ContextCompat;

import app.task.BackgroundTask;
import tasks.ResultLauncher;

import kotlin.text.StringsKt;
import text.TextOps;

import util.ValuePair;

public final class MainActivity extends BaseActivity {
    public static final int UNSET;
    // Read by the lambda classes when they run; they only make sure this class is initialised.
    public static int defaultFlag;
    public static int classInitTrigger;
    public EffectStrip effectStrip;
    public long pendingSharedLimit;
    public TabScrollView modeTabs;
    public long pickedLimit;
    public ImageView lastFrameThumb;
    public volatile Uri pickedUri;
    public TextView zoomLabel;
    public String pickedType;
    public ParamSelectorView camPill;
    public CameraPanel cameraPanel;
    public ImageView bookmarkIcon;
    public SurfaceTexture cameraTexture;
    public Uri lastCaptureUri;
    public int captureWidth;
    public String pendingMovieNode;
    public int captureHeight;
    public HomeView home;
    public SettingsView settings;
    public PageHost accountPages;
    public boolean editorReady;
    public volatile String editorNodeId;
    public PatchNotesView patchNotes;
    public LicensesScreen licenses;
    public boolean returnToCamera;
    public boolean settingsClosed;
    public UpdateInfo offeredUpdate;
    public AlertDialog updateDialog;
    public MainActivityActions updateListener;
    public UpdateInfo pendingUpdate;
    public long pendingUpdateTime;
    public EffectGraph editedGraph;
    public boolean micDialogShown;
    public String editorTitle;
    public String editorDescription;
    public String editorTags;
    public ScaleGestureDetector scaleDetector;
    public String editorCover;
    public boolean pinching;
    public boolean editorLoaded;
    public TapDetector cameraTaps;
    public boolean homeShown;
    public boolean enteringCamera;
    public long lastUpdateCheck;
    public boolean leavingCamera;
    public boolean updateCheckStarted;
    public ValueAnimator zoomAnimator;
    public LinearLayout editorLoading;
    public TextView editorLoadingText;
    public boolean editorLoadingVisible;
    public boolean zoomLabelShown;
    public volatile boolean editorMode;
    public int zoomStep;
    public int rotationDegrees;
    public boolean zoomTracking;
    public boolean zoomFrameScheduled;
    public GLSurfaceView glView;
    public CameraZoomController cameraController;
    public long lastShutterTime;
    public VisionRenderer renderer;
    public AudioRecorder micRecorder;
    public long lastSwipeTime;
    public WebView webView;
    public boolean micPermissionAsked;
    public CameraOverlay cameraUi;
    public boolean micRationaleShown;
    public CameraOverlay cameraOverlay;
    public MediaPlayer videoPlayer;
    public EffectCarousel carousel;
    public Uri pendingSharedUri;
    public ShutterButton shutterView;
    public String pendingSharedType;
    public String captureMimeType = "image/jpeg";
    public String feedKey = "\0foryou";
    public Object feedItems;
    public Object draftItems;
    public List localItems;
    public final ArrayList carouselItems;
    public final HashMap definitions;
    public final HashMap nodeNames;
    public final HashMap nodeAuthors;
    public final HashMap tagsById;
    public final HashMap sessionMap;
    public final long editorLoadingTimeout;
    public final MainActivityRunnable hideEditorLoadingTask;
    public Screen screen;
    public final ResultLauncher mediaPickerLauncher;
    public final ResultLauncher galleryLauncher;
    public boolean backCamera;
    public final HashMap playersById;
    public final HashMap sessionsById;
    public final ConcurrentHashMap pendingRequests;
    public volatile String graphName;
    public final ResultLauncher moviePickerLauncher;
    public final ResultLauncher documentLauncher;
    public final ResultLauncher settingsLauncher;
    public final ResultLauncher permissionLauncher;
    // The system's delete confirmation (MediaStore.createDeleteRequest); its answer goes to the
    // delete waiting on it (DeleteController sets pendingSystemDelete before launching).
    public final ResultLauncher intentSenderLauncher;
    // Actions waiting on the shared-storage permission (CommonHelpers.runWithPermission); they run
    // after the system's answer, whether or not access was given.
    public final ArrayList pendingStorageActions = new ArrayList();
    public final ResultLauncher storagePermissionLauncher;
    public CaptureTimer captureTimer;
    public final MainActivityActions cacheChangedListener;
    public final ActivityActions cacheFailedListener;
    public boolean cameraRunning;
    public float pinchZoom;
    public float appliedZoom;
    public long zoomStartTime;
    public float zoomStartSpan;
    public long lastFrameTime;
    public long lastTapTime;
    public int activePointerId;
    public final ZoomFrameCallback zoomFrameCallback;
    public final MainActivityRunnable hideZoomLabelTask;
    // The last system bar and keyboard insets handed to the views, kept to skip repeats.
    public SysInsets viewMode;
    // Set while the permission request made from the shutter is open.
    public boolean pickerOpen;
    public boolean hasPendingShare;
    // A camera open left for later; BackGestureCallback and MainActivityAction clear it as they open.
    public boolean cameraOpenPending;
    // The strip index last rested on, and a counter of rests that tells a late preset load apart.
    public int uiMode;
    public int pendingKind;
    // Cleared when the settings sheet has finished hiding.
    public boolean opening;
    public String pendingSource;
    // The signed-in account's id (ActionTask kind 8).
    public String currentUid;
    // Page and camera transition state, read and written by the transition listeners
    // (AnimationFinishListener, AnimationEndListener, NoiseSettleWaiter, DelayedNoiseAnimation).
    public ValueAnimator transitionAnimator;
    public int transitionGeneration;
    public boolean pageTransitionActive;
    public boolean cameraTransitionActive;
    public boolean cameraShown;
    public app.pack.Page pendingPage;
    public app.pack.Page outgoingPage;
    public app.rotation.FlipAnimation flipAnimation;
    // Editor bridge state (WebBridge, MainActivityCallbacks) and the last effect error time
    // (DispatchRunnable kind 1).
    public boolean editsDiscarded;
    public EffectGraph currentEffect;
    public boolean openingEditor;
    public long lastEffectErrorTime;
    // Rotation lock and navigation strip flags set by ActivityToggle.
    public boolean rotationLocked;
    public boolean navVisible;
    // State that the shared task classes (app.actions, app.media*, app.gallery, app.ui3 cases)
    // read and write on the activity; plain members, set and cleared by those classes.
    public static int instanceCount;
    public static int stateVersion;
    public static int homeState;
    public boolean transitionActive;
    public int pageGeneration;
    public int sessionGeneration;
    public app.pack.Page currentPage;
    public boolean pageOpen;
    public List presetKeys = new ArrayList();
    public long previewStartFrame;
    public boolean recreateBlocked;
    public boolean cameraRequest;
    public boolean cameraSession;
    public boolean rotationBusy;
    public View cameraView;
    public View pictureView;
    public View controlsLayout;
    public app.ui.PendingAction pendingAction;
    public final kotlin.jvm.internal.Ref.ObjectRef resultHolder = new kotlin.jvm.internal.Ref.ObjectRef();
    public boolean audioEnabled;
    public boolean recordAfterPermission;
    public boolean carouselLocked;
    public int deleteToken;
    public int deletingIndex = -1;
    public int homeLoadToken;
    public boolean coverErrorShown;
    public boolean coverRequested;
    public final HashMap coverKeyByItem = new HashMap();
    public String pendingCoverKey;
    public String previewKey;
    public boolean previewPending;
    public int previewRequestId;
    public final Runnable coverShotTimeout;
    public app.actions.CssCard cssCard;
    public boolean editorShown;
    public boolean finishingIntentionally;
    public boolean inputLocked;
    public boolean pendingStop;
    public String movieSource;
    public final HashMap pendingMovies = new HashMap();
    public String openDocumentId;
    public app.rotation.ScreenOrientation homeOrientation;
    public final java.util.concurrent.atomic.AtomicBoolean shareAborted = new java.util.concurrent.atomic.AtomicBoolean();
    public boolean cardsBuilding;
    public boolean homeHidden;
    public boolean homeSkipped;
    public boolean settingsSuppressed;
    public boolean underAccount;
    public app.render.ApiRequest apiRequest;
    public app.animation.DragState dragState;
    public Object resultHandler;
    public app.actions.FadeController fadeController;
    public String currentRequestId;
    public String lastBody;
    public boolean pendingReturn;
    public int pendingRotation;
    public boolean returnPending;
    public boolean returnShown;
    public boolean slidePending;
    public boolean pageClosing;
    public boolean sidebarActive;
    public int webRequests;
    public app.pack.ToggleState zoomLabelFade;
    public app.handler.PresetRequest pendingSystemDelete;
    public app.ui.UpdateInfo pendingInstallApk;
    public long pendingInstallRequestedAt;
    public final HashMap openTabs = new HashMap();
    public final ArrayList tabOrder = new ArrayList();
    public final ConcurrentHashMap<String, Integer> movieGenerations = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, MediaPlayer> moviePlayers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap generations = new ConcurrentHashMap();
    public final ConcurrentHashMap pendingDecodes = new ConcurrentHashMap();
    public final java.util.concurrent.atomic.AtomicBoolean pendingEvaluate = new java.util.concurrent.atomic.AtomicBoolean();
    public app.rotation.SystemInsets systemInsets;
    public View sayView;
    // Sheet slide and return-page state (AppHelper) and the editor tab lists (EditorTabs).
    public app.pack.Page returnPage;
    public app.pack.Origin returnState;
    public app.pack.Origin savedReturnState;
    public boolean returnArmed;
    public float returnTravel;
    public float noiseStart = -1.0F;
    public long noiseFramesAtStart;
    public long framesAtStart;
    public long buffersAtStart;
    public boolean reverseSlide;
    public boolean sheetOpen;
    public boolean sheetClosing;
    public boolean tabLabelsHidden;
    public final java.util.concurrent.atomic.AtomicBoolean pickInFlight = new java.util.concurrent.atomic.AtomicBoolean();
    public Object pendingPick;
    public Object pendingCapture;
    public boolean itemsLoaded;
    public List packs = NoItems.INSTANCE;
    public List packOrder = NoItems.INSTANCE;
    public List pendingPacks = NoItems.INSTANCE;
    public List allItems = NoItems.INSTANCE;
    public String currentTab = "\u0000created";
    public boolean pendingTabSwitch;
    public boolean createdMode;
    public boolean transitioning;
    public app.pack.PackData selectedPack;
    // A pack handed over for later and its flag (ActionTask kind 15); either may be null.
    public app.pack.PackData pendingPack;
    public Boolean pendingPackFlag;
    public int sessionId;
    public boolean refreshing;
    public long lastRefreshMs;
    public int movieRequests;
    public app.pack.PageStack packPages;
    public app.overlay.TabStripView cameraTabs;
    public app.overlay.TabStripView2 cameraTabsColumn;
    public View backdrop;
    public View dialogLayer;
    public View menuLayer;
    public View sheetHost;
    public View sheetShade;
    // Editor bridge (WebBridge, ActivityCommand, ActivityTask) and capture state.
    public String editorUrl;
    public Uri videoSource;
    public Uri imageSource;
    public boolean coverKept;
    public final HashMap mediaByNode = new HashMap();
    public final EditorLoad loadState = new EditorLoad();
    public final CloseState closeState = new CloseState();
    public final Gate loadingGate = new Gate();
    public app.actions.LoadingState loadingState = new app.actions.LoadingState();
    public boolean editorRequested;
    public int packsGeneration;
    public final java.util.concurrent.atomic.AtomicBoolean coverGalleryPending = new java.util.concurrent.atomic.AtomicBoolean();
    public util.ValuePair coverSize;
    public Object pendingCover;
    public androidx.lifecycle.h0_2 pendingEffectLoad;
    public boolean settingsOpen;
    public final GlassState glassState = new GlassState();
    public final FailurePolicy failurePolicy = new FailurePolicy();
    public final ShareState shareState = new ShareState();
    public final CaptureSettings captureSettings = new CaptureSettings();
    public final RotationState rotationState = new RotationState();
    public final PlayerHolder playerHolder = new PlayerHolder();
    public final HashMap keyAliases = new HashMap();
    public String lastKey;
    public ResultLauncher mediaPicker;
    public ResultLauncher docPicker;
    public ResultLauncher coverPicker;
    public ResultLauncher coverMultiPicker;
    public ResultLauncher coverDocPicker;
    public boolean resumePending;
    public long packRefreshTime;
    public boolean active;
    public long minNoiseFrames;
    public boolean editorResetPending;
    public Object pendingPageArgs;
    public int trimLevel;
    public String activeDraftId;
    public Object pendingRequest;
    public String editorTag;
    public boolean isTouching;
    public Object coverEffect;
    public app.actions.EditorSession editorSession;
    public app.ui2.SnackbarHost toasts;
    public int keyboardHeight;
    public boolean pageStackRaised;
    public boolean chromeRaised;
    // Editor page state (EditorLauncher).
    public final app.actions.StateFlag editorState = new app.actions.StateFlag();
    public final app.actions.ProgramBinary programBinary = new app.actions.ProgramBinary((Object) null);
    public final java.util.concurrent.atomic.AtomicBoolean awaitingFrame = new java.util.concurrent.atomic.AtomicBoolean();
    public Runnable resetRunnable;
    public app.main.LaunchTarget openedFrom;
    public app.pack.Origin activeOrigin;
    public app.pack.Origin savedOrigin;
    public String pendingName;
    public String pendingDraftKey;
    public String pendingDraftId;
    public EffectGraph pendingEffect;
    public long pendingTime;
    public boolean restored;
    public androidx.lifecycle.h0_2 pendingRestore;
    public app.settings.AppSettings pendingSettings;
    public app.rotation.SystemInsets windowInsets;
    // Effects the editor page stashed by key, with the state current at that time (TaskRunnable 27).
    public final HashMap stashedEffects = new HashMap();
    public final HashMap stashedStates = new HashMap();
    public Object currentState;
    public String stashedKey;
    public app.overlay.FadingLabel effectName;
    public View cutoutVeil;
    // Whether the current definition reads a camera node, and its movie files by node id (TaskRunnable 28).
    public boolean cameraInputUsed;
    public HashMap movieInputs = new HashMap();
    public final PageController pageController = new PageController();
    // The editor's selection, kept with the cover effect while a cover shot is taken.
    public final EditorController editorController = new EditorController();
    public Object coverSelection;

    static {
        UNSET = 0;
    }

    public MainActivity() {
        NoItems empty = NoItems.INSTANCE;
        feedItems = empty;
        draftItems = empty;
        localItems = empty;
        carouselItems = new ArrayList<>();
        definitions = new HashMap<>();
        nodeNames = new HashMap<>();
        nodeAuthors = new HashMap<>();
        tagsById = new HashMap<>();
        sessionMap = new HashMap<>();
        // The editor loading overlay hides itself after 12000 ms.
        editorLoadingTimeout = 12000L;
        hideEditorLoadingTask = new MainActivityRunnable(this, 5);
        screen = Screen.HOME;
        mediaPickerLauncher = d(new ResultContract(1), new ActivityCallbacks(this, 4));
        galleryLauncher = d(new ResultContract(3), new ActivityCallbacks(this, 5));
        backCamera = true;
        playersById = new HashMap<>();
        sessionsById = new HashMap<>();
        pendingRequests = new ConcurrentHashMap<>();
        graphName = "draft";
        moviePickerLauncher = d(new ResultContract(1), new ActivityCallbacks(this, 6));
        documentLauncher = d(new ResultContract(0), new ActivityCallbacks(this, 1));
        settingsLauncher = d(new ResultContract(3), new ActivityCallbacks(this, 2));
        permissionLauncher = d(new ResultContract(2), new ActivityCallbacks(this, 3));
        intentSenderLauncher = d(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            app.handler.PresetRequest pending = pendingSystemDelete;
            pendingSystemDelete = null;
            if (pending != null) {
                pending.invoke(result);
            }
        });
        storagePermissionLauncher = d(new ActivityResultContracts.RequestPermission(), granted -> {
            ArrayList waiting = new ArrayList(pendingStorageActions);
            pendingStorageActions.clear();
            for (Object action : waiting) {
                ((Function0) action).invoke();
            }
        });
        captureTimer = CaptureTimer.NONE;
        cacheChangedListener = new MainActivityActions(this, 4);
        cacheFailedListener = new ActivityActions(this, 4);
        // cameraRunning starts true, so the first pauseCamera call actually pauses.
        cameraRunning = true;
        pinchZoom = 1.0F;
        appliedZoom = 1.0F;
        // -1 marks these zoom, frame and tap times and the pointer id as not set.
        zoomStartTime = -1L;
        zoomStartSpan = -1.0F;
        lastFrameTime = -1L;
        lastTapTime = -1L;
        activePointerId = -1;
        zoomFrameCallback = new ZoomFrameCallback(this);
        hideZoomLabelTask = new MainActivityRunnable(this, 2);
        // The cover shot gives up after 3 s (UiActionTask 27 answers the editor with no shot).
        coverShotTimeout = new app.actions.UiActionTask(27, this);
    }

    /**
     * A null uri is ignored. Otherwise the pick is always remembered, but playback starts only if
     * the renderer already has a media texture.
     */
    public final void openPicked(Uri uri, String type, long limit) {
        if (uri != null) {
            pickedUri = uri;
            pickedType = type;
            pickedLimit = limit;
            AuthService.refreshCameraState(this);
            if (getRenderer().mediaTexture != null) {
                ContentResolver contentResolver = getContentResolver();
                String mime = AuthService.mimeTypeOf(contentResolver, uri);
                // When the resolver gives no MIME type, the type passed by the caller is used, and
                // "" if that is null too. A blank type falls through to the image branch.
                if (TextOps.isBlank(mime)) {
                    Log.w("QualaZaPick", "no MIME type for " + uri);
                    mime = pickedType;
                    if (mime == null) {
                        mime = "";
                    }
                }
                Log.i("QualaZaShare", "openPicked type='" + mime + "' limit=" + pickedLimit);
                if (StringsKt.startsWith(mime, "video", false)) {
                    SurfaceTexture texture = getRenderer().mediaTexture;
                    if (texture != null) {
                        try {
                            // The previous player is released before a new one is built, so only
                            // one player feeds the media texture.
                            MediaPlayer previous = this.videoPlayer;
                            if (previous != null) {
                                previous.release();
                            }
                            MediaPlayer player = new MediaPlayer();
                            this.videoPlayer = player;
                            player.setDataSource(this, uri);
                            player.setLooping(true);
                            player.setOnPreparedListener(new VideoPreparedListener2(this, texture));
                            Surface surface = new Surface(texture);
                            try {
                                player.setSurface(surface);
                            } finally {
                                surface.release();
                            }
                            // prepareAsync returns at once. The PreparedListener runs once the
                            // player is ready.
                            player.prepareAsync();
                        } catch (Exception e) {
                            MediaPlayer failed = this.videoPlayer;
                            if (failed != null) {
                                failed.release();
                            }
                            this.videoPlayer = null;
                            Toast.makeText(this, Translations.translate("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u0432\u0438\u0434\u0435\u043e"), 0).show();
                        }
                    }
                } else {
                    SurfaceTexture texture = getRenderer().mediaTexture;
                    if (texture != null) {
                        // Non-video media is handled on a new thread with the media texture.
                        new Thread(new BackgroundTask(this, uri, texture, 18)).start();
                    }
                }
            }
        }
    }

    /**
     * Calling this twice does nothing extra: only the first call while running pauses the GL view.
     * The microphone is re-evaluated afterwards because it depends on cameraRunning.
     */
    public final void pauseCamera() {
        if (!cameraRunning) {
            return;
        }
        VisionRenderer lensRenderer = getRenderer();
        if (lensRenderer.pausedAtNanos == 0L) {
            lensRenderer.pausedAtNanos = System.nanoTime();
        }
        getGlView().onPause();
        cameraRunning = false;
        updateMicrophone();
    }

    public final void offerUpdate(UpdateInfo info) {
        String notes = info.notes;
        // No dialog is shown while the activity is finishing, since a dialog needs a live window.
        if (isFinishing()) {
            return;
        }
        offeredUpdate = info;
        UpdateInstaller.INSTANCE.postReport(this, info, "check", "offered");
        new AlertDialog.Builder(this)
                .setTitle(Translations.translate("\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 ")
                .concat(info.version))
                .setMessage(TextOps.isBlank(notes)
                ? Translations.translate("\u0421\u043a\u0430\u0447\u0430\u0442\u044c \u0438 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u0443\u044e \u0432\u0435\u0440\u0441\u0438\u044e?")
                : notes).setPositiveButton(Translations.translate("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c"), new UpdateListener(this, info, 1))
                .setNegativeButton(Translations.translate("\u041f\u043e\u0437\u0436\u0435"), null).show();
    }

    /**
     * Resumes only when paused, then re-evaluates the microphone for the new camera state.
     */
    public final void resumeCamera() {
        if (!cameraRunning) {
            getGlView().onResume();
            cameraRunning = true;
            updateMicrophone();
        }
    }

    public final void downloadUpdate(UpdateInfo info) {
        offeredUpdate = info;
        try {
            // Any earlier update dialog is dismissed first. A dismiss that throws is ignored so
            // the new dialog still shows.
            Dialog dialog = updateDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {}
        updateDialog = null;
        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The bar uses a 0..1000 scale and stays indeterminate until progress arrives.
        bar.setMax(1000);
        bar.setIndeterminate(true);
        int padding = (int) LayoutUtils.dpToPx(this, 20.0F);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(1);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(bar);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(Translations.translate("\u0417\u0430\u0433\u0440\u0443\u0436\u0430\u044e \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435\u2026"))
                .setView(layout).setCancelable(false)
                .setNegativeButton(Translations.translate("\u041e\u0442\u043c\u0435\u043d\u0430"), new ConfirmDialogListener()).create();
        updateDialog = dialog;
        dialog.show();
        UiBiConsumer progress = new UiBiConsumer(this, bar, 1);
        DownloadCompleteCallback callback = new DownloadCompleteCallback(this, dialog, info, bar);
        // Only one download may run at a time.
        if (!UpdateInstaller.busy.compareAndSet(false, true)) {
            callback.invoke(null,
                    Translations.translate("\u041e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u0443\u0436\u0435 \u0437\u0430\u0433\u0440\u0443\u0436\u0430\u0435\u0442\u0441\u044f."));
        } else {
            // The cancel flag is reset only after this call has taken the busy flag, so it cannot
            // clear another download's cancel request.
            UpdateInstaller.cancelled = false;
            Thread thread = new Thread(new app.camera.internal.BackgroundTask(this, info, progress, callback, 7));
            try {
                thread.start();
            } catch (Throwable e) {
                // If the thread cannot start, busy is released again. Otherwise every later
                // download would be refused as already running.
                UpdateInstaller.busy.set(false);
                callback.invoke(null,
                        Translations.translate("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043a\u0430\u0447\u0430\u0442\u044c \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435."));
            }
        }
    }

    /**
     * The renderer flag is set first, then every movie player and the picked video player are
     * paused or started.
     */
    public final void setPlayersPaused(boolean paused) {
        getRenderer().playersPaused = paused;
        Collection players = playersById.values();
        List list = ListOps.toList(players);
        MediaPlayer current = this.videoPlayer;
        ArrayList all = ListOps.plus(current != null ? java.util.Collections.singletonList(current) : NoItems.INSTANCE, list);
        int size = all.size();
        int index = 0;
        while (index < size) {
            Object item = all.get(index);
            index++;
            MediaPlayer player = (MediaPlayer) item;
            try {
                if (paused) {
                    if (player.isPlaying()) {
                        player.pause();
                    }
                    continue;
                }
                player.start();
            } catch (IllegalStateException ignored) {}
        }
    }

    /**
     * The renderer receives the graph on the calling thread. The UI part is posted to the UI
     * thread, so this can be called from any thread.
     */
    public final void applyDefinition(EffectGraph def) {
        getRenderer().setGraph(def);
        runOnUiThread(new TaskRunnable(this, 1, def));
    }

    public final void openCamera() {
        // A shared file waiting to be shown is used once. The field is cleared before openPicked,
        // and the limit is reset after it.
        Uri shared = this.pendingSharedUri;
        if (shared != null) {
            this.pendingSharedUri = null;
            getHome().setSharedFileHint(null);
            openPicked(shared, pendingSharedType, pendingSharedLimit);
            pendingSharedLimit = 0L;
        }
        AuthService.resetCaptureUi(this);
        getHome().setVisibility(8);
        enteringCamera = false;
        leavingCamera = false;
        setEditorMode(false);
        getGlView().setVisibility(0);
        resumeCamera();
        getCameraUi().setVisibility(0);
        getCameraOverlay().setVisibility(0);
        AuthService.refreshCameraState(this);
        // Look for updates at most once a minute.
        if (!updateCheckStarted) {
            long lastCheck = lastUpdateCheck;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // A lastUpdateCheck of 0 means no check has happened yet. Otherwise 60000 ms of
            // elapsed realtime must have passed.
            if (lastCheck == 0L || elapsedRealtime - lastCheck >= 60000L) {
                // updateCheckStarted is set before the thread starts, so further calls to
                // openCamera do not start another check while it stays set.
                updateCheckStarted = true;
                MainActivityActions onChecked = new MainActivityActions(this, 3);
                new Thread(new i_2(13, onChecked)).start();
            }
        }
        AuthService.showCameraHints(this);
    }

    /**
     * Shows the loading overlay with the given label. The hide task is removed and posted again,
     * so the 12000 ms timeout restarts on every call.
     */
    public final void showEditorLoading(String label) {
        TextView text = this.editorLoadingText;
        if (text == null) {
            throw new IllegalStateException("lateinit property editorLoadingText has not been initialized");
        }
        text.setText(label);
        View loading = this.editorLoading;
        if (loading == null) {
            throw new IllegalStateException("lateinit property editorLoading has not been initialized");
        }
        loading.setVisibility(0);
        MainActivityRunnable hideTask = this.hideEditorLoadingTask;
        loading.removeCallbacks(hideTask);
        loading.postDelayed(hideTask, editorLoadingTimeout);
    }

    /**
     * Leaving editor mode also hides the loading overlay and restarts paused players. Entering it
     * pauses nothing here.
     */
    public final void setEditorMode(boolean editing) {
        getWebView().setVisibility(editing ? 0 : 8);
        getCameraUi().setEditorMode(editing);
        if (!editing) {
            hideEditorLoading();
        }
        // editorMode is volatile and is copied to the renderer, so threads outside the UI thread
        // see the same mode.
        this.editorMode = editing;
        getRenderer().editorMode = editing;
        if (!editing) {
            setPlayersPaused(false);
        }
    }

    /**
     * Goes back to home. The torch, panel, pending gesture, zoom, zoom label and any picked media
     * are all reset before the camera is paused.
     */
    public final void closeCamera(boolean instant) {
        CameraZoomController controller = this.cameraController;
        if (controller != null) {
            controller.setTorch(false);
        }
        if (cameraPanel != null) {
            getCameraPanel().dismiss();
            getCameraPanel().setOpen(false);
        }
        if (cameraOverlay != null) {
            SwipeGestureTracker touch = getCameraOverlay().getTouch();
            if (touch != null) {
                ParamSelectorView selector = touch.selector;
                GestureState state = touch.state;
                // A drag in progress is committed to its pending index, and a swipe is snapped.
                // This keeps the selector from being left mid-gesture when the camera closes.
                if (state.isSliding() && selector.settling) {
                    selector.settling = false;
                    selector.animateTo(selector.settleIndex);
                }
                if (state.isSwiping()) {
                    selector.commitValue();
                }
            }
        }
        Choreographer.getInstance().removeFrameCallback(zoomFrameCallback);
        zoomFrameScheduled = false;
        zoomTracking = false;
        pinchZoom = 1.0F;
        appliedZoom = 1.0F;
        getRenderer().zoom = 1.0F;
        CameraZoomController current = this.cameraController;
        // The camera is asked to reset zoom only when the controller is bound. The renderer zoom
        // is reset either way.
        if (current != null && current.isBound()) {
            current.setZoomRatio(1.0F);
        }
        if (zoomLabel != null) {
            getZoomLabel().removeCallbacks(hideZoomLabelTask);
            getZoomLabel().animate().cancel();
            getZoomLabel().setAlpha(0.0F);
        }
        // Picked media is cleared when a uri is set or the renderer is still showing media, so a
        // leftover frame is removed as well.
        if (pickedUri != null || getRenderer().mediaShown) {
            pickedUri = null;
            pickedType = null;
            pickedLimit = 0L;
            getRenderer().mediaShown = false;
            MediaPlayer player = this.videoPlayer;
            if (player != null) {
                player.release();
            }
            this.videoPlayer = null;
            getRenderer().clearMedia();
        }
        AuthService.resetCaptureUi(this);
        enteringCamera = false;
        this.leavingCamera = false;
        getHome().setVisibility(0);
        getCameraUi().setVisibility(8);
        setEditorMode(false);
        // The GL view is made invisible (4) rather than gone (8), which keeps its place in the
        // layout.
        getGlView().setVisibility(4);
        pauseCamera();
        // Home animates in only on a non-instant close after it has been shown once. Otherwise it
        // appears at once and homeShown becomes true.
        if (!instant && homeShown) {
            getHome().enter(true);
            return;
        }
        getHome().enter(false);
        homeShown = true;
    }

    public final void openSettings() {
        getCameraPanel().dismiss();
        getCameraPanel().setOpen(false);
        settingsClosed = false;
        // Records whether the camera was showing, so closeSettings returns to the camera or to
        // home accordingly.
        returnToCamera = getCameraUi().getVisibility() == 0;
        AuthService.showSettings(this, getSettings(), new ActivityActions(this, 26));
    }

    public final void startCamera(SurfaceTexture texture) {
        // The previous controller is torn down before a new one is made. Its zoom observer is
        // removed, its state is reset to 1x, and its frame counters are cleared under frameLock.
        CameraZoomController previous = this.cameraController;
        if (previous != null) {
            ValuePair zoomObserver = previous.zoomObserver;
            if (zoomObserver != null) {
                ((u_2) zoomObserver.first).j((v_2) zoomObserver.second);
            }
            previous.zoomObserver = null;
            previous.camera = null;
            previous.zoomRatio = 1.0F;
            previous.targetZoom = 1.0F;
            previous.pinching = false;
            synchronized (previous.frameLock) {
                previous.frameCount = 0;
                previous.droppedFrames = 0;
            }
            try {
                ProcessCameraProvider provider = previous.cameraProvider;
                if (provider != null) {
                    provider.unbindAll();
                }
            } catch (Exception ignored) {}
        }
        // Preview size depends on the lens facing and is given to the renderer before the camera
        // starts.
        Size size = AuthService.previewSize(this, backCamera);
        getRenderer().previewWidth = size.getWidth();
        getRenderer().previewHeight = size.getHeight();
        CameraZoomController controller = new CameraZoomController(this, this);
        controller.onReady = new ResultHandler(this, 15, controller);
        controller.onZoomRange = new CameraCallback(this, controller, 0);
        controller.onCameraOpen = new CameraCallback(this, controller, 1);
        this.cameraController = controller;
        int width = size.getWidth();
        int height = size.getHeight();
        boolean front = !backCamera;
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        // The camera starts on the main executor once the provider future completes. The
        // controller is stored before that, so switching again replaces it cleanly.
        future.addListener(new CameraStartTask(future, controller, texture, width, height, front), ContextCompat.getMainExecutor(this));
        // Pinch and applied zoom go back to 1x for the new camera.
        pinchZoom = 1.0F;
        this.appliedZoom = 1.0F;
        getRenderer().zoom = 1.0F;
        getRenderer().onZoom = new MainActivityAction(this, 4);
    }

    public final void updateMicrophone() {
        boolean wanted = getRenderer().wantsMicrophone;
        MicLevels meter = MicLevels.INSTANCE;
        // The level meter follows the renderer's wish for the microphone. When the renderer does
        // not want it, the recorder stops and the status is empty.
        MicLevels.enabled = wanted;
        if (!wanted) {
            AudioRecorder recorder = this.micRecorder;
            if (recorder != null) {
                recorder.stop();
            }
            MicLevels.status = "";
            return;
        }
        boolean granted = hasMicPermission();
        int permanentlyDenied = 0;
        if (!granted) {
            AudioRecorder recorder = this.micRecorder;
            if (recorder != null) {
                recorder.stop();
            }
            // Without permission and with the camera paused, only the status is set. No permission
            // request is made.
            if (!cameraRunning) {
                MicLevels.status = "\u043d\u0435\u0442 \u0434\u043e\u0441\u0442\u0443\u043f\u0430 \u043a \u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d\u0443";
                return;
            }
            if (!hasMicPermission()) {
                // The system request is made at most once per activity instance.
                if (!micPermissionAsked) {
                    micPermissionAsked = true;
                    MicLevels.status = "\u0441\u043f\u0440\u0430\u0448\u0438\u0432\u0430\u0435\u043c \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d\u0443\u2026";
                    permissionLauncher.launch(new String[]{"android.permission.RECORD_AUDIO"});
                    return;
                }
                SharedPreferences sharedPreferences = getSharedPreferences("qualaza", 0);
                // The first denial after the request is only stored in the preferences. The dialog
                // can appear from the second denial onward.
                boolean deniedBefore = sharedPreferences.getBoolean("micDeniedBefore", false);
                boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO");
                // A second denial without a rationale means the system will not ask again.
                if (deniedBefore && !shouldShowRequestPermissionRationale) {
                    permanentlyDenied = 1;
                }
                MicLevels.status = permanentlyDenied == 0
                        ? "\u043d\u0435\u0442 \u0434\u043e\u0441\u0442\u0443\u043f\u0430 \u043a \u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d\u0443"
                        : "\u0434\u043e\u0441\u0442\u0443\u043f \u043a \u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d\u0443 \u0432\u044b\u043a\u043b\u044e\u0447\u0435\u043d \u2014 \u0432\u043a\u043b\u044e\u0447\u0438\u0442\u0435 \u0435\u0433\u043e \u0432 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430\u0445 Android";
                // The stored flag is written once and never cleared here.
                if (!deniedBefore) {
                    sharedPreferences.edit().putBoolean("micDeniedBefore", true).apply();
                }
                // The settings dialog appears at most once per instance, and only when the
                // permission is permanently denied.
                if (permanentlyDenied != 0 && !micDialogShown) {
                    micDialogShown = true;
                    if (!isFinishing()) {
                        new AlertDialog.Builder(this)
                                .setTitle(Translations.translate("\u041d\u0435\u0442 \u0434\u043e\u0441\u0442\u0443\u043f\u0430 \u043a \u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d\u0443"))
                                .setMessage(Translations.translate("\u0414\u043e\u0441\u0442\u0443\u043f \u043a \u043c\u0438\u043a\u0440\u043e\u0444\u043e\u043d\u0443 \u043e\u0442\u043a\u043b\u044e\u0447\u0451\u043d \u043d\u0430\u0441\u043e\u0432\u0441\u0435\u043c. \u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0435\u0433\u043e \u043c\u043e\u0436\u043d\u043e \u0442\u043e\u043b\u044c\u043a\u043e \u0432 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430\u0445 Android."))
                                .setPositiveButton(Translations.translate("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438"),
                                new DialogClickHandler(this, 1)).setNegativeButton(Translations.translate("\u041e\u0442\u043c\u0435\u043d\u0430"), null)
                                .show();
                        return;
                    }
                }
            }
        } else {
            MicLevels.status = "";
            // The meter runs only while the camera is running and the renderer is neither
            // recording nor holding a recording. Otherwise the recorder is stopped.
            if (cameraRunning && !getRenderer().isRecording() && getRenderer().activeRecording == null) {
                if (hasMicPermission()) {
                    if (this.micRecorder == null) {
                        this.micRecorder = new AudioRecorder();
                    }
                    AudioRecorder recorder = this.micRecorder;
                    if (recorder != null && !recorder.running) {
                        recorder.running = true;
                        // Meter state is reset under the MicLevels lock before the thread starts,
                        // so the new thread never reads values left from an earlier run.
                        synchronized (meter) {
                            Arrays.fill(MicLevels.levels, 0.0F);
                            MicLevels.head = 0;
                            MicLevels.filled = 0;
                            MicLevels.peak = 0;
                        }
                        Thread thread = new Thread(new i_2(10, recorder), "nl-mic");
                        thread.start();
                        // The thread is stored after start; recorder.running was already set, so a
                        // second call does not start another thread.
                        recorder.thread = thread;
                        return;
                    }
                }
            } else {
                AudioRecorder recorder = this.micRecorder;
                if (recorder != null) {
                    recorder.stop();
                }
            }
        }
    }

    public final void onMoviePicked(Uri uri) {
        // The pending node is consumed even when the pick was cancelled (null uri), so a later
        // pick cannot attach to a stale node.
        String nodeId = pendingMovieNode;
        pendingMovieNode = null;
        if (uri != null && nodeId != null) {
            try {
                // Flag 1 asks for a persistable read grant. A failure is only logged, and the
                // grant is then checked in the persisted list.
                getContentResolver().takePersistableUriPermission(uri, 1);
            } catch (Exception e) {
                Log.w("QualaZaMovie", "takePersistableUriPermission threw for " + uri, e);
            }
            List<UriPermission> persistedUriPermissions = getContentResolver().getPersistedUriPermissions();
            boolean persisted = false;
            for (UriPermission permission : persistedUriPermissions) {
                if (Objects.equals(permission.getUri(), uri) && permission.isReadPermission()) {
                    persisted = true;
                    break;
                }
            }
            // The uri is saved under a key tied to both graph and node, as built by movieKey.
            getSharedPreferences("qualaza", 0).edit().putString(movieKey(nodeId), uri.toString()).apply();
            MovieClips.startMovie(uri, this, nodeId);
            ContentResolver contentResolver = getContentResolver();
            String displayName = AuthService.displayNameOf(contentResolver, uri);
            runOnUiThread(new BackgroundTask(this, nodeId, displayName, 15));
            if (!persisted) {
                // Without a persistable grant the file is only readable for this session, so keep a private copy.
                Log.w("QualaZaMovie", "no persistable grant for " + uri + "; keeping a copy");
                long size = -1L;
                try {
                    Cursor cursor = getContentResolver().query(uri, new String[]{"_size"}, null, null, null);
                    if (cursor != null) {
                        long value;
                        try {
                            value = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : -1L;
                        } catch (Throwable error) {
                            kotlin.io.CloseableKt.closeFinally(cursor, error);
                            throw error;
                        }
                        cursor.close();
                        size = value;
                    }
                } catch (Exception ignored) {}
                // Files larger than 536870912 bytes (512 MiB) are not copied and only play for
                // this session. An unknown size (-1) is copied.
                if (size > 536870912L) {
                    Log.w("QualaZaMovie", "not copying " + uri + ": " + size + " bytes");
                    Toast.makeText(this,
                            Translations.translate("\u0424\u0430\u0439\u043b \u043e\u0442\u043a\u0440\u044b\u0442 \u0442\u043e\u043b\u044c\u043a\u043e \u043d\u0430 \u044d\u0442\u043e\u0442 \u0441\u0435\u0430\u043d\u0441"),
                            1).show();
                } else {
                    ContentResolver typeResolver = getContentResolver();
                    String mime = AuthService.mimeTypeOf(typeResolver, uri);
                    Ref.ObjectRef fileName = new Ref.ObjectRef();
                    ContentResolver nameResolver = getContentResolver();
                    String rawName = AuthService.displayNameOf(nameResolver, uri);
                    Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|]");
                    // The characters \ / : * ? " < > | are replaced with "_", and an empty result
                    // becomes "file".
                    String safeName = pattern.matcher(rawName).replaceAll("_");
                    fileName.element = TextOps.isBlank(safeName) ? "file" : safeName;
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    String extensionFromMimeType = singleton.getExtensionFromMimeType(mime);
                    String extension = TextOps.substringAfterLast((String) fileName.element, '.', "").toLowerCase(Locale.ROOT);
                    // The MIME extension is appended when the name's own extension maps to a
                    // different type. For example, "clip" with video/mp4 becomes "clip.mp4". A
                    // name whose extension already maps to the same type is kept.
                    if (extensionFromMimeType != null && !Objects.equals(singleton.getMimeTypeFromExtension(extension), mime)) {
                        fileName.element = fileName.element + "." + extensionFromMimeType;
                    }
                    File noBackupFilesDir = getNoBackupFilesDir();
                    File movies = new File(noBackupFilesDir, "movies");
                    String uuid = UUID.randomUUID().toString();
                    // The copy is stored under the first 12 characters of a random UUID, which
                    // include its first hyphen.
                    String shortId = TextOps.take(12, uuid);
                    File copy = new File(movies, shortId);
                    String uriString = uri.toString();
                    // The copy's name is added to MovieClips.skippedDirs before the thread starts, so
                    // it is already listed while the copy runs.
                    MovieClips.skippedDirs.add(copy.getName());
                    FileCopyTask task = new FileCopyTask(copy, fileName, this, uri, uriString);
                    new Thread(task).start();
                }
            } else {
                MovieClips.deleteOrphanFiles(this);
            }
        }
    }

    public final void openNode(String nodeId) {
        EffectGraph graph;
        // A null id opens the empty graph. An id with no definition is ignored.
        if (nodeId == null) {
            graph = DefaultGraph.EMPTY;
        } else {
            graph = (EffectGraph) definitions.get(nodeId);
            if (graph == null) {
                return;
            }
        }
        if (cameraOverlay != null) {
            SwipeGestureTracker touch = getCameraOverlay().getTouch();
            if (touch != null) {
                ParamSelectorView selector = touch.selector;
                GestureState state = touch.state;
                if (state.isSliding() && selector.settling) {
                    selector.settling = false;
                    selector.animateTo(selector.settleIndex);
                }
                if (state.isSwiping()) {
                    selector.commitValue();
                }
            }
        }
        VisionRenderer lensRenderer = getRenderer();
        // A reset task is queued for the renderer before the new graph is applied.
        lensRenderer.pendingTasks.add(lensRenderer.resetTask);
        String name;
        // Nodes without a stored name, and the empty graph, are opened under the name "draft".
        if (nodeId == null || (name = (String) nodeNames.get(nodeId)) == null) {
            name = "draft";
        }
        MovieClips.switchScope(this, name, OpenedTabs.collectMovieIds(graph));
        applyDefinition(graph);
    }

    public final void loadEditor() {
        // The editor page is loaded at most once per instance. The lang parameter is fixed at the
        // language current on the first load.
        if (!editorLoaded && !isFinishing()) {
            WebView view = getWebView();
            view.loadUrl("https://appassets.androidplatform.net/assets/editor/index.html?lang="
                    .concat(Translations.isEnglish ? "en" : "ru"));
            editorLoaded = true;
        }
    }

    /**
     * Picked media is dropped before the lens flips. The camera restarts only if the preview
     * texture exists; otherwise the new facing applies at the next start.
     */
    public final void switchCamera() {
        pickedUri = null;
        pickedType = null;
        pickedLimit = 0L;
        getRenderer().mediaShown = false;
        MediaPlayer player = this.videoPlayer;
        if (player != null) {
            player.release();
        }
        this.videoPlayer = null;
        backCamera ^= true;
        SurfaceTexture texture = cameraTexture;
        if (texture != null) {
            startCamera(texture);
        }
        getRenderer().clearMedia();
        AuthService.refreshCameraState(this);
    }

    /**
     * The getters below throw until onCreate has assigned the matching field.
     */
    public final PageHost getAccountPages() {
        PageHost pages = accountPages;
        if (pages == null) {
            throw new IllegalStateException("lateinit property accountPages has not been initialized");
        }
        return pages;
    }

    public final CameraOverlay getCameraOverlay() {
        CameraOverlay overlay = this.cameraOverlay;
        if (overlay == null) {
            throw new IllegalStateException("lateinit property cameraOverlay has not been initialized");
        }
        return overlay;
    }

    public final CameraPanel getCameraPanel() {
        CameraPanel panel = cameraPanel;
        if (panel == null) {
            throw new IllegalStateException("lateinit property cameraPanel has not been initialized");
        }
        return panel;
    }

    public final TapDetector getCameraTaps() {
        TapDetector taps = this.cameraTaps;
        if (taps == null) {
            throw new IllegalStateException("lateinit property cameraTaps has not been initialized");
        }
        return taps;
    }

    public final CameraOverlay getCameraUi() {
        CameraOverlay ui = this.cameraUi;
        if (ui == null) {
            throw new IllegalStateException("lateinit property cameraUi has not been initialized");
        }
        return ui;
    }

    public final EffectCarousel getCarousel() {
        EffectCarousel effectCarousel = this.carousel;
        if (effectCarousel == null) {
            throw new IllegalStateException("lateinit property carousel has not been initialized");
        }
        return effectCarousel;
    }

    public final EffectStrip getEffectStrip() {
        EffectStrip strip = effectStrip;
        if (strip == null) {
            throw new IllegalStateException("lateinit property effectStrip has not been initialized");
        }
        return strip;
    }

    public final GLSurfaceView getGlView() {
        GLSurfaceView view = this.glView;
        if (view == null) {
            throw new IllegalStateException("lateinit property glView has not been initialized");
        }
        return view;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VisionRenderer lensRenderer = getRenderer();
        int rotation;
        if (Build.VERSION.SDK_INT >= 30) {
            // getDisplay can return null, in which case rotation 0 is used.
            Display display = getDisplay();
            rotation = display != null ? display.getRotation() : 0;
        } else {
            rotation = getWindowManager().getDefaultDisplay().getRotation();
        }
        lensRenderer.displayRotation = rotation;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            k0_2 statusBarStyle = new k0_2();
            k0_2 navigationBarStyle = new k0_2();
            View decorView = getWindow().getDecorView();
            int sdk = Build.VERSION.SDK_INT;
            CompatBase edgeToEdge;
            if (sdk >= 30) {
                edgeToEdge = new x_2();
            } else if (sdk >= 29) {
                edgeToEdge = new w_2();
            } else if (sdk >= 28) {
                edgeToEdge = new androidx.activity.u_2();
            } else if (sdk >= 26) {
                edgeToEdge = new s_2();
            } else {
                edgeToEdge = new androidx.activity.r_2();
            }
            Window window = getWindow();
            edgeToEdge.setUp(statusBarStyle, navigationBarStyle, window, decorView, true, true);
            Window window1 = getWindow();
            edgeToEdge.adjustLayout(window1);
            if (sdk >= 29) {
                androidx.activity.v_2.n(getWindow());
            }
            // super.onCreate runs after the window has been set up edge to edge, so the decor view
            // is configured before the activity's own startup begins.
            super.onCreate(bundle);
            // The language defaults to "ru" when nothing is stored. Only the exact value "en"
            // switches the translations to English.
            Translations.isEnglish = Objects.equals(getSharedPreferences("qualaza", 0).getString("lang", "ru"), "en");
            EndpointSelector.load(this);
            File filesDir = getFilesDir();
            File library = new File(filesDir, "library");
            if (!library.exists()) {
                library.mkdirs();
            }
            PresetStore.directory = library;
            PrefsHolder.prefs = getApplicationContext().getSharedPreferences("qualaza", 0);
            AuthService.prefs = getApplicationContext().getSharedPreferences("qualaza", 0);
            SharedPreferences preferences = AuthService.accountPrefs(this);
            String storedToken = preferences.getString("acct.token", null);
            String token;
            if (storedToken != null) {
                token = TextOps.trim(storedToken).toString();
            } else {
                token = null;
            }
            if (token == null) {
                token = "";
            }
            String storedId = preferences.getString("acct.id", null);
            String accountId;
            if (storedId != null) {
                accountId = TextOps.trim(storedId).toString();
            } else {
                accountId = null;
            }
            if (accountId == null) {
                accountId = "";
            }
            String storedEmail = preferences.getString("acct.email", null);
            String email;
            if (storedEmail != null) {
                email = TextOps.trim(storedEmail).toString();
            } else {
                email = null;
            }
            if (email == null) {
                email = "";
            }
            String storedName = preferences.getString("acct.name", null);
            String accountName;
            if (storedName != null) {
                accountName = TextOps.trim(storedName).toString();
            } else {
                accountName = null;
            }
            if (accountName == null) {
                accountName = "";
            }
            Account account;
            // An account is built only when token, id, email and name are all non-empty after
            // trimming. Terms may be empty. A missing or blank field leaves the user signed out.
            if (token.length() == 0 || accountId.length() == 0 || email.length() == 0 || accountName.length() == 0) {
                account = null;
            } else {
                String storedTerms = preferences.getString("acct.terms", null);
                String terms = storedTerms == null ? "" : storedTerms;
                account = new Account(token, accountId, email, accountName, terms);
            }
            AuthService.currentAccount = account;
            AuthService.loadAccountState(this);
            GlUtil.defaultSamples = 8;
            int samples;
            // A non-zero forcedSamples overrides the default of 8. GlUtil.maxSamples is written only
            // when the chosen value differs.
            if (GlUtil.forcedSamples != 0) {
                samples = GlUtil.forcedSamples;
            } else {
                samples = GlUtil.defaultSamples;
            }
            if (samples != GlUtil.maxSamples) {
                GlUtil.maxSamples = samples;
            }
            Context applicationContext = getApplicationContext();
            AppSupport.flushPendingReport(applicationContext);
            // Report the previous process if the system recorded an abnormal end (crash, ANR or native crash).
            if (sdk >= 30) {
                try {
                    ApplicationExitInfo info = AppSupport.lastExitInfo(applicationContext);
                    // This block reports the previous process from the system's exit record. The
                    // block at the vision step mark reports from the app's own mark. Both can fire
                    // on the same start.
                    if (info != null
                            && (info.getReason() == 4 || info.getReason() == 5 || info.getReason() == 6)) {
                        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("qualaza", 0);
                        // The exit timestamp is stored before sending. The same system record then
                        // produces at most one report, however many times the app starts while
                        // that record is still the latest.
                        if (sharedPreferences.getLong("exit.reported", 0L) != info.getTimestamp()) {
                            sharedPreferences.edit().putLong("exit.reported", info.getTimestamp()).apply();
                            JSONObject object = new JSONObject();
                            object.put("version", "1.50 (152)");
                            object.put("device", Build.MANUFACTURER + " " + Build.MODEL);
                            object.put("android", Build.VERSION.RELEASE);
                            int reason = info.getReason();
                            String description = info.getDescription();
                            int status = info.getStatus();
                            int importance = info.getImportance();
                            object.put("trace",
                                    "system says the last process ended badly\nreason " + reason + " ("
                                    + description + "), status " + status + ", importance " + importance);
                            String json = object.toString();
                            AppSupport.sendReport(applicationContext, json);
                        }
                    }
                } catch (Throwable e) {
                    Log.w("QualaZa", "exit reason unreadable: ".concat(e.getClass().getSimpleName()));
                }
            }
            // The previous default handler is handed to CrashHandler, so handlers installed
            // earlier stay in the chain.
            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(applicationContext, defaultUncaughtExceptionHandler));
            this.glView = new GLSurfaceView(this);
            getGlView().setEGLContextClientVersion(3);
            // Keeping the EGL context across onPause avoids recreating GL resources each time the
            // camera is paused and resumed.
            getGlView().setPreserveEGLContextOnPause(true);
            Context visionContext = getApplicationContext();
            Vision.appContext = visionContext;
            SharedPreferences sharedPreferences = visionContext.getSharedPreferences("qualaza", 0);
            // The stored key is removed on every start. The GPU ban is decided by isGpuBanned, and
            // a ban is added by the marker file written when a GPU step mark is found.
            if (sharedPreferences.contains("vision.gpuBanned")) {
                sharedPreferences.edit().remove("vision.gpuBanned").apply();
            }
            // With a ban in place the delegate is forced to CPU and no GPU probe runs. Without one
            // the GPU is probed instead.
            boolean gpuBanned = AppSupport.isGpuBanned(visionContext);
            if (gpuBanned) {
                Vision.delegate = Delegate.CPU;
                Vision.gpuChecked = true;
            }
            if (!gpuBanned) {
                AppSupport.probeGpu(visionContext);
            }
            int smoothMode = sharedPreferences.getInt("smoothMode", 2);
            // smoothVersion is bumped only when the stored mode differs from the current one, so
            // the counter changes once per real change of mode.
            if (Vision.smoothMode != smoothMode) {
                Vision.smoothMode = smoothMode;
                Vision.smoothVersion++;
            }
            Vision.lowPriority = sharedPreferences.getBoolean("visionFastCores", false);
            String step = sharedPreferences.getString("vision.step", "");
            if (step == null) {
                step = "";
            }
            // A step mark left behind means the last run died while vision was busy.
            if (step.length() != 0) {
                Boolean endedBadly;
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        Iterable exits = ExitReasons.historical(visionContext.getSystemService(ActivityManager.class),
                                visionContext.getPackageName());
                        Iterator iterator = exits.iterator();
                        Object found;
                        // Walks the historical exits and stops at the first record whose process
                        // name equals the package name. Records from other processes of the app
                        // are skipped. If nothing matches, found stays null and the result is
                        // "unknown".
                        do {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = iterator.next();
                        } while (!Objects.equals(((ApplicationExitInfo) found).getProcessName(),
                                visionContext.getPackageName()));
                        ApplicationExitInfo info = (ApplicationExitInfo) found;
                        if (info != null) {
                            // Exit reasons 4, 5 and 6 are ApplicationExitInfo's crash,
                            // native-crash and ANR codes, the same set checked earlier in
                            // onCreate.
                            endedBadly = info.getReason() == 4 || info.getReason() == 5 || info.getReason() == 6;
                        } else {
                            endedBadly = null;
                        }
                    } catch (Throwable e) {
                        endedBadly = null;
                    }
                } else {
                    endedBadly = null;
                }
                // Only an exit that is positively known to be ordinary clears the mark quietly.
                // When the answer is unknown (null below Android 11, no matching record, or an
                // unreadable record), the mark is treated as a crash and reported.
                if (Objects.equals(endedBadly, Boolean.FALSE)) {
                    // commit() writes before the code goes on, unlike apply(). The mark is
                    // therefore gone from disk even if this start dies again straight away, and
                    // one stale mark is never reported twice.
                    sharedPreferences.edit().putString("vision.step", "").commit();
                    Log.i("QualaZa", "vision: mark '" + step + "' left over from an ordinary exit; ignored");
                } else {
                    // Only a mark ending in ":GPU" moves inference to the processor. Any other
                    // step is still reported but does not change the delegate.
                    boolean onGpu = step.endsWith(":GPU");
                    // The mark is cleared before the ban marker and the report are written. A
                    // failure while building the report therefore cannot leave the mark in place
                    // for the next start.
                    sharedPreferences.edit().putString("vision.step", "").commit();
                    if (onGpu) {
                        AppSupport.writeMarker(visionContext, "vision-gpu-ban.txt", "tasks-vision-1.0.0-gl");
                        Vision.delegate = Delegate.CPU;
                        Vision.gpuChecked = true;
                    }
                    Log.w("QualaZa",
                            "vision: last run died silently while '" + step + "'"
                            + (onGpu ? "; inference stays on the processor from now on" : ""));
                    Context reportContext = visionContext.getApplicationContext();
                    JSONObject report = new JSONObject();
                    report.put("version", "1.50 (152)");
                    report.put("device", Build.MANUFACTURER + " " + Build.MODEL);
                    report.put("android", Build.VERSION.RELEASE);
                    String exitReason;
                    if (Build.VERSION.SDK_INT < 30) {
                        exitReason = "exit reason: unavailable below Android 11";
                    } else {
                        try {
                            ApplicationExitInfo info = AppSupport.lastExitInfo(reportContext);
                            exitReason = info == null ? "exit reason: none recorded"
                                    : "exit reason: " + info.getReason() + " (" + info.getDescription()
                                    + "), status " + info.getStatus();
                        } catch (Throwable e) {
                            exitReason = "exit reason: unreadable (" + e.getClass().getSimpleName() + ")";
                        }
                    }
                    String reportId = UUID.randomUUID().toString();
                    // The report carries the first 8 characters of a random UUID so that separate
                    // reports of the same step can be told apart.
                    report.put("trace", "silent exit while: " + step + "\n" + exitReason + "\nreport " + TextOps.take(8, reportId));
                    String json = report.toString();
                    File reportDir = reportContext.getFilesDir();
                    File crashFile = new File(reportDir, "last_crash.json");
                    // A last_crash.json already on disk is left untouched and this report is sent
                    // directly. Otherwise the report is written to that file first and then
                    // flushed. If the write throws, the report is sent directly and no flush is
                    // done.
                    if (crashFile.exists()) {
                        AppSupport.sendReport(reportContext, json);
                    } else {
                        boolean written = true;
                        try {
                            TextFiles.write(crashFile, json);
                        } catch (Throwable e) {
                            AppSupport.sendReport(reportContext, json);
                            written = false;
                        }
                        if (written) {
                            AppSupport.flushPendingReport(reportContext);
                        }
                    }
                }
            }
            MainActivityAction onRendererEvent = new MainActivityAction(this, 5);
            renderer = new VisionRenderer(onRendererEvent);
            getRenderer().onFrame = new MainActivityAction(this, 7);
            Size size = AuthService.previewSize(this, backCamera);
            getRenderer().previewWidth = size.getWidth();
            getRenderer().previewHeight = size.getHeight();
            // The renderer starts with the empty graph, so a graph is always set before the first
            // frame.
            applyDefinition(DefaultGraph.EMPTY);
            getRenderer().onPhoto = new BufferCallback(this, 0);
            VisionRenderer levelRenderer = getRenderer();
            MicLevels.listener = new LevelListener(1, levelRenderer);
            getRenderer().onVideoSaved = new BufferCallback(this, 1);
            getRenderer().onError = new BufferCallback(this, 2);
            VisionRenderer hookRenderer = getRenderer();
            MainActivityActions onAudioStart = new MainActivityActions(this, 5);
            hookRenderer.audioHooks.onStart = onAudioStart;
            VisionRenderer stopRenderer = getRenderer();
            MainActivityAction onAudioStop = new MainActivityAction(this, 8);
            stopRenderer.audioHooks.onStop = onAudioStop;
            getRenderer().onStats = new MainActivityAction(this, 9);
            getRenderer().onCrash = new ActivityActions(this, 5);
            getRenderer().onFirstFrame = new MainActivityAction(this, 6);
            VisionRenderer rotationRenderer = getRenderer();
            int rotation;
            if (Build.VERSION.SDK_INT >= 30) {
                Display display = getDisplay();
                rotation = display != null ? display.getRotation() : 0;
            } else {
                rotation = getWindowManager().getDefaultDisplay().getRotation();
            }
            rotationRenderer.displayRotation = rotation;
            // setRenderer must come before setRenderMode, because GLSurfaceView rejects a render
            // mode set before a renderer exists. Mode 1 renders continuously.
            getGlView().setRenderer(getRenderer());
            getGlView().setRenderMode(1);
            FrameLayout layout = new FrameLayout(this);
            ActivityCallbacks insetsListener = new ActivityCallbacks(this, 0);
            InsetsCompat.setListener(layout, insetsListener);
            EffectCarousel effectCarousel = new EffectCarousel(this);
            effectCarousel.setItems(carouselItems);
            effectCarousel.setOnSelect(new MainActivityAction(this, 10));
            effectCarousel.setOnCreate(new ActivityActions(this, 6));
            carousel = effectCarousel;
            ShutterButton shutter = new ShutterButton(this);
            shutter.setOnPhoto(new ActivityActions(this, 7));
            shutter.setOnVideoStart(new ActivityActions(this, 8));
            shutter.setOnVideoStop(new ActivityActions(this, 9));
            shutterView = shutter;
            CameraPanel panel = new CameraPanel(this);
            cameraPanel = panel;
            CameraOverlay overlay = new CameraOverlay(this);
            cameraOverlay = overlay;
            View bottomShade = new View(this);
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            // The shade fades from transparent at the top to black at alpha 158, about 62% opaque.
            int[] shadeColors = {0, Color.argb(158, 0, 0, 0)};
            bottomShade.setBackground(new GradientDrawable(orientation, shadeColors));
            bottomShade.setImportantForAccessibility(2);
            overlay.place(bottomShade, new androidx.camera.lifecycle.i_2(15));
            View bottomSheet = new View(this);
            float[] sheetRadii = {LayoutUtils.dpToPx(bottomSheet, 20.0F), LayoutUtils.dpToPx(bottomSheet, 20.0F), 0.0F, 0.0F};
            bottomSheet.setBackground(new RoundedRectDrawable(-16777216, 0, 0.0F, sheetRadii, 110));
            bottomSheet.setImportantForAccessibility(2);
            overlay.place(bottomSheet, new androidx.camera.lifecycle.i_2(6));
            View frameRing = new View(this);
            int ringColor = Color.argb(207, 255, 255, 255);
            float ringWidth = LayoutUtils.dpToPx(frameRing, 1.25F);
            frameRing.setBackground(new RoundedRectDrawable(ringColor, ringWidth));
            frameRing.setImportantForAccessibility(2);
            overlay.place(frameRing, new androidx.camera.lifecycle.i_2(12));
            FrameLayout lastFrameButton = new FrameLayout(this);
            lastFrameButton.setClickable(true);
            lastFrameButton.setContentDescription(Translations.translate("\u041f\u043e\u0441\u043b\u0435\u0434\u043d\u0438\u0439 \u043a\u0430\u0434\u0440 \u2014 \u043d\u0430\u0436\u043c\u0438\u0442\u0435, \u0447\u0442\u043e\u0431\u044b \u043e\u0442\u043a\u0440\u044b\u0442\u044c, \u0443\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0439\u0442\u0435, \u0447\u0442\u043e\u0431\u044b \u043f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f"));
            int accent = AppColors.lime;
            float borderWidth = LayoutUtils.dpToPx(lastFrameButton, 1.5F);
            float[] thumbRadii = {LayoutUtils.dpToPx(lastFrameButton, 12.0F), LayoutUtils.dpToPx(lastFrameButton, 12.0F), LayoutUtils.dpToPx(lastFrameButton, 12.0F), LayoutUtils.dpToPx(lastFrameButton, 12.0F)};
            lastFrameButton.setForeground(new RoundedRectDrawable(0, accent, borderWidth, thumbRadii, 96));
            lastFrameButton.setOnClickListener(new ActionClickListener2(this, 1));
            lastFrameButton.setOnLongClickListener(new ShareLongClickListener(this));
            ImageView thumb = new ImageView(this);
            int surface = AppColors.grayDark;
            thumb.setBackground(new ColorDrawable(surface));
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewUtils.applyRoundedOutline(thumb, LayoutUtils.dpToPx(thumb, 12.0F));
            thumb.setImportantForAccessibility(2);
            lastFrameThumb = thumb;
            // The thumbnail is 36 dp square and centred (gravity 17) in its button.
            int thumbWidth = ViewUtils.dpToPx(this, 36.0F);
            int thumbHeight = ViewUtils.dpToPx(this, 36.0F);
            lastFrameButton.addView(thumb, new FrameLayout.LayoutParams(thumbWidth, thumbHeight, 17));
            overlay.place(lastFrameButton, new androidx.camera.lifecycle.i_2(16));
            TabScrollView tabs = new TabScrollView(this);
            tabs.setOnSelect(new MainActivityAction(this, 1));
            modeTabs = tabs;
            overlay.place(tabs, new androidx.camera.lifecycle.i_2(17));
            AuthService.prepareIconButtons(this);
            View swapButton = (FrameLayout) AuthService.iconButton(this, com.qualaza.app.R.drawable.ic_swap_camera, 28.0F).first;
            swapButton.setContentDescription(Translations.translate("\u041f\u0435\u0440\u0435\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u043a\u0430\u043c\u0435\u0440\u0443"));
            swapButton.setOnClickListener(new ActionClickListener2(this, 2));
            overlay.place(swapButton, new androidx.camera.lifecycle.i_2(18));
            ShutterButton stripShutter = getShutterView();
            EffectStrip strip = new EffectStrip(this, stripShutter);
            strip.setOnSettle(new MainActivityAction(this, 2));
            effectStrip = strip;
            overlay.place(getEffectStrip(), new androidx.camera.lifecycle.i_2(19));
            View closeButton = (FrameLayout) AuthService.iconButton(this, com.qualaza.app.R.drawable.ic_cross, 36.0F).first;
            closeButton.setContentDescription(Translations.translate("\u0417\u0430\u043a\u0440\u044b\u0442\u044c \u043a\u0430\u043c\u0435\u0440\u0443"));
            closeButton.setOnClickListener(new ActionClickListener2(this, 3));
            overlay.place(closeButton, new androidx.camera.lifecycle.i_2(20));
            View settingsButton = (FrameLayout) AuthService.iconButton(this, com.qualaza.app.R.drawable.ic_settings, 36.0F).first;
            settingsButton.setContentDescription(Translations.translate("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438 \u043a\u0430\u043c\u0435\u0440\u044b"));
            settingsButton.setOnClickListener(new PanelClickListener(panel, 1));
            overlay.place(settingsButton, new androidx.camera.lifecycle.i_2(21));
            View attachButton = (FrameLayout) AuthService.iconButton(this, com.qualaza.app.R.drawable.ic_attach_file, 32.0F).first;
            attachButton.setContentDescription(Translations.translate("\u041e\u0442\u043a\u0440\u044b\u0442\u044c \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435 \u0438\u043b\u0438 \u0432\u0438\u0434\u0435\u043e \u0438\u0437 \u0433\u0430\u043b\u0435\u0440\u0435\u0438"));
            attachButton.setOnClickListener(new ActionClickListener2(this, 4));
            overlay.place(attachButton, new androidx.camera.lifecycle.i_2(4));
            ValuePair bookmark = AuthService.iconButton(this, com.qualaza.app.R.drawable.ic_bookmark_border, 32.0F);
            View bookmarkButton = (FrameLayout) bookmark.first;
            bookmarkIcon = (ImageView) bookmark.second;
            bookmarkButton.setContentDescription(Translations.translate("\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c"));
            bookmarkButton.setOnClickListener(new ActionClickListener2(this, 0));
            overlay.place(bookmarkButton, new androidx.camera.lifecycle.i_2(5));
            NoticeView pillTrack = new NoticeView(this);
            TextView pillLabel = ViewUtils.createTextView(this, "", 16.0F, accent, AppSupport.INSTANCE.titleFont(this), 0.16F);
            pillLabel.setGravity(17);
            pillLabel.setMaxLines(1);
            pillLabel.setVisibility(8);
            pillLabel.setAlpha(0.0F);
            ViewUtils.setTextShadow(pillLabel, 6.0F, 1.0F, Color.argb(120, 0, 0, 0));
            pillLabel.setImportantForAccessibility(2);
            ParamSelectorView pill = new ParamSelectorView(this, pillTrack, pillLabel);
            pill.setOnChange(new MainActivityActions(this, 1));
            pill.setOnCommit(new MainActivityActions(this, 2));
            camPill = pill;
            overlay.place(pill, new androidx.camera.lifecycle.i_2(7));
            overlay.place(pillTrack, new androidx.camera.lifecycle.i_2(8));
            overlay.place(pillLabel, new androidx.camera.lifecycle.i_2(9));
            ViewConfiguration configuration = ViewConfiguration.get(this);
            float density = getResources().getDisplayMetrics().density;
            // Touch and double-tap slop come from the platform in pixels and are divided by
            // density, so TapDetector receives dp. For example, 24 px at density 3 becomes 8 dp.
            float touchSlop = configuration.getScaledTouchSlop() / density;
            float doubleTapSlop = configuration.getScaledDoubleTapSlop() / density;
            long longPressTimeout = ViewConfiguration.getLongPressTimeout();
            long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
            cameraTaps = new TapDetector(touchSlop, doubleTapSlop, longPressTimeout, doubleTapTimeout);
            ParamSelectorView selector = camPill;
            // camPill is read through the field here because it is assigned a few lines above. The
            // null check only guards against that assignment being moved.
            if (selector == null) {
                throw new IllegalStateException("lateinit property camPill has not been initialized");
            }
            TapDetector taps = getCameraTaps();
            ActivityActions onTap = new ActivityActions(this, 2);
            ActivityActions onDoubleTap = new ActivityActions(this, 3);
            SlideGestureHandler onSwipe = new SlideGestureHandler(this, 0);
            MainActivityAction onSwipeEnd = new MainActivityAction(this, 0);
            overlay.setTouch(new SwipeGestureTracker(overlay, selector, taps, onTap, onDoubleTap, onSwipe, onSwipeEnd));
            TextView zoomText = new TextView(this);
            zoomText.setText("1\u00d7");
            zoomText.setTextSize(13.0F);
            zoomText.setTypeface(AppSupport.INSTANCE.bodyFont(this));
            zoomText.setTextColor(accent);
            zoomText.setGravity(17);
            zoomText.setBackground(LayoutUtils.roundedBackground(this, AppColors.overlayDark, 24.0F));
            zoomText.setPadding(ViewUtils.dpToPx(zoomText, 12.0F), ViewUtils.dpToPx(zoomText, 5.0F), ViewUtils.dpToPx(zoomText, 12.0F), ViewUtils.dpToPx(zoomText, 5.0F));
            zoomText.setAlpha(0.0F);
            zoomText.setContentDescription(Translations.translate("\u041a\u0440\u0430\u0442\u043d\u043e\u0441\u0442\u044c \u0437\u0443\u043c\u0430"));
            zoomLabel = zoomText;
            TextView label = getZoomLabel();
            androidx.camera.lifecycle.i_2 labelPlacement = new androidx.camera.lifecycle.i_2(10);
            overlay.placements.put(label, labelPlacement);
            overlay.addView(label);
            overlay.place((TextView) panel.timerLabel, new androidx.camera.lifecycle.i_2(11));
            CameraOverlay ui = new CameraOverlay(this);
            this.cameraUi = ui;
            ui.place(getGlView(), new FillPositioner(7, ui));
            ui.place(overlay, new androidx.camera.lifecycle.i_2(13));
            ui.place((FrameLayout) panel.panelLayout, new androidx.camera.lifecycle.i_2(14));
            // -1 is MATCH_PARENT, so the camera container fills the root.
            layout.addView(ui, new FrameLayout.LayoutParams(-1, -1));
            ZoomScaleListener zoomListener = new ZoomScaleListener(this);
            scaleDetector = new ScaleGestureDetector(this, zoomListener);
            getGlView().setOnTouchListener(new GlTouchListener(this, 0));
            SharedPreferences panelPrefs = panel.getPrefs();
            getRenderer().fitFile = panelPrefs.getBoolean("camFileFit", false);
            // The turn value is 3 when the stored flag is set and 0 otherwise.
            getRenderer().fileTurn = panelPrefs.getBoolean("camFileTurn", false) ? 3 : 0;
            getRenderer().filePreset = panel.getSelection().ratio;
            webView = new WebView(this);
            getWebView().setBackgroundColor(0);
            getWebView().getSettings().setJavaScriptEnabled(true);
            getWebView().getSettings().setAllowContentAccess(true);
            getWebView().getSettings().setDomStorageEnabled(true);
            getWebView().getSettings().setAllowFileAccess(false);
            getWebView().getSettings().setAllowFileAccessFromFileURLs(false);
            getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
            // The editor is served from the app's assets under /assets/.
            ArrayList handlers = new ArrayList<>();
            AssetHandler assetHandler = new AssetHandler();
            SlideGestureHandler link = new SlideGestureHandler();
            link.activity = this;
            assetHandler.delegate = link;
            handlers.add(new KeyValue("/assets/", assetHandler));
            ArrayList routes = new ArrayList<>();
            int handlerCount = handlers.size();
            int handlerIndex = 0;
            while (handlerIndex < handlerCount) {
                Object item = handlers.get(handlerIndex);
                handlerIndex++;
                KeyValue entry = (KeyValue) item;
                String path = (String) entry.key;
                AssetHandler handler = (AssetHandler) entry.value;
                routes.add(new PathRoute(path, handler));
            }
            AssetLoader assetLoader = new AssetLoader(routes);
            getWebView().setWebViewClient(new AssetWebViewClient(assetLoader));
            getWebView().setWebChromeClient(new EditorChromeClient());
            // Editor scripts reach native code through the global name "QualaZaNative"; renaming
            // it here breaks the page.
            getWebView().addJavascriptInterface(new JsBridge(this), "QualaZaNative");
            getWebView().setVisibility(8);
            layout.addView(getWebView(), new FrameLayout.LayoutParams(-1, -1));
            HomeView homeView = new HomeView(this);
            homeView.setOnCreate(new ActivityActions(this, 10));
            homeView.setOnOpenCamera(new ActivityActions(this, 12));
            homeView.setOnPull$app_siteRelease(new SlideGestureHandler(this, 1));
            homeView.setOnSettings(new ActivityActions(this, 22));
            homeView.setOnPick(new MainActivityAction(this, 17));
            homeView.setOnEdit(new MainActivityAction(this, 18));
            homeView.setOnOpenPublished(new MainActivityAction(this, 19));
            homeView.setOnEditDetails(new MainActivityAction(this, 20));
            homeView.setOnEditLocalDetails(new MainActivityActions(this, 11));
            homeView.setOnPublishCopy(new MainActivityAction(this, 21));
            homeView.setOnShowInfo(new MainActivityAction(this, 22));
            homeView.setOnDelete(new MainActivityAction(this, 12));
            homeView.setOnReport(new MainActivityAction(this, 13));
            homeView.setOnHideAuthor(new MainActivityAction(this, 14));
            homeView.setOnOpenDraft(new MainActivityAction(this, 15));
            homeView.setOnDeleteDraft(new MainActivityAction(this, 16));
            homeView.setOnOpenLocal(new MainActivityActions(this, 7));
            homeView.setOnCameraLocal(new MainActivityActions(this, 8));
            homeView.setOnDeleteLocal(new MainActivityActions(this, 9));
            homeView.setOnShowAllLocal(new MainActivityActions(this, 10));
            homeView.setOnStatusIconsChanged(new ActivityActions(this, 11));
            home = homeView;
            layout.addView(getHome(), new FrameLayout.LayoutParams(-1, -1));
            // The noise view is inserted at index 0, so it stays behind every other child of the
            // root layout.
            layout.addView(getHome().getNoise$app_siteRelease(), 0, new FrameLayout.LayoutParams(-1, -1));
            PatchNotesView notesView = new PatchNotesView(this);
            notesView.setOnClose(new ActivityActions(this, 13));
            notesView.setVisibility(8);
            patchNotes = notesView;
            layout.addView(notesView, new FrameLayout.LayoutParams(-1, -1));
            LicensesScreen licensesView = new LicensesScreen(this);
            licensesView.setOnClose(new ActivityActions(this, 14));
            licensesView.setVisibility(8);
            licenses = licensesView;
            layout.addView(licensesView, new FrameLayout.LayoutParams(-1, -1));
            SettingsView settingsView = new SettingsView(this);
            settingsView.setOnClose(new ActivityActions(this, 15));
            settingsView.setOnPatchNotes(new ActivityActions(this, 16));
            settingsView.setOnLicenses(new ActivityActions(this, 17));
            settingsView.setOnSignIn(new ActivityActions(this, 18));
            settingsView.setOnCreateAccount(new ActivityActions(this, 19));
            settingsView.setOnProfile(new ActivityActions(this, 20));
            settingsView.setOnLanguageChanged(new ActivityActions(this, 21));
            settingsView.setVisibility(8);
            settings = settingsView;
            layout.addView(getSettings(), new FrameLayout.LayoutParams(-1, -1));
            TextView loadingText = new TextView(this);
            loadingText.setTextColor(AppColors.white);
            loadingText.setTextSize(14.0F);
            loadingText.setGravity(17);
            this.editorLoadingText = loadingText;
            LinearLayout loadingLayout = new LinearLayout(this);
            loadingLayout.setOrientation(1);
            loadingLayout.setGravity(17);
            loadingLayout.setBackgroundColor(AppColors.darkOverlay);
            loadingLayout.setClickable(true);
            loadingLayout.setFocusable(true);
            loadingLayout.setContentDescription(Translations.translate("\u041e\u0442\u043a\u0440\u044b\u0432\u0430\u044e \u0440\u0435\u0434\u0430\u043a\u0442\u043e\u0440\u2026"));
            ProgressBar bar = new ProgressBar(this);
            bar.setIndeterminate(true);
            bar.setIndeterminateTintList(ColorStateList.valueOf(AppColors.lime));
            int barWidth = (int) LayoutUtils.dpToPx(loadingLayout, 36.0F);
            int barHeight = (int) LayoutUtils.dpToPx(loadingLayout, 36.0F);
            loadingLayout.addView(bar, new LinearLayout.LayoutParams(barWidth, barHeight));
            TextView text = this.editorLoadingText;
            if (text == null) {
                throw new IllegalStateException("lateinit property editorLoadingText has not been initialized");
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.topMargin = (int) LayoutUtils.dpToPx(loadingLayout, 18.0F);
            loadingLayout.addView(text, params);
            loadingLayout.setVisibility(8);
            editorLoading = loadingLayout;
            layout.addView(loadingLayout, new FrameLayout.LayoutParams(-1, -1));
            accountPages = new PageHost(this);
            layout.addView(getAccountPages(), new FrameLayout.LayoutParams(-1, -1));
            // After a share is handled, the activity's intent is replaced with a plain MAIN
            // intent. Later reads of getIntent() in this instance then no longer see the share.
            if (AuthService.isShareIntent(this, getIntent())) {
                Intent intent = getIntent();
                AuthService.handleShareIntent(this, intent);
                // A refused share leaves home not yet shown; it is shown as on a plain start.
                if (!homeShown) {
                    closeCamera(false);
                }
                setIntent(new Intent("android.intent.action.MAIN").setPackage(getPackageName()));
            } else {
                Intent intent = getIntent();
                // A still-image-camera launch goes straight to the camera. Every other launch
                // shows home. Because homeShown is still false on the first call, home enters
                // without animation.
                if (Objects.equals(intent != null ? intent.getAction() : null, "android.media.action.STILL_IMAGE_CAMERA")) {
                    openCamera();
                } else {
                    closeCamera(false);
                }
            }
            layout.setBackgroundColor(-16777216);
            setContentView(layout);
            ((j0_2) r.getValue()).a(this, new BackCallback(this));
            getWebView().postDelayed(new MainActivityRunnable(this, 3), 1500L);
            getWebView().postDelayed(new MainActivityRunnable(this, 4), 5000L);
            // The installer listener is kept in updateListener, so onDestroy can tell whether the
            // static listener still belongs to this instance.
            MainActivityActions installListener = updateListener = new MainActivityActions(this, 6);
            UpdateInstaller.listener = installListener;
            MainActivityAction onCleanupDone = new MainActivityAction(this, 11);
            i_2 cleanup = new i_2(17, onCleanupDone);
            new Thread(cleanup).start();
            CacheManager.listener = cacheChangedListener;
            CacheManager.callback = cacheFailedListener;
            ProbeLog.attach(this);
            if (ProbeLog.armed) {
                ProbeLog.dump(true);
            }
            Account signedIn = AuthService.currentAccount;
            if (signedIn != null) {
                // The account generation is read at request time and passed along with the account
                // and the activity to the profile callback.
                int generation = AuthService.requestId;
                ApiClient.postAsync("GET", "/me", null, signedIn.token, new ResultCallback(signedIn, generation, this));
            }
        } catch (Throwable thrown) {
            // Rethrows anything thrown during creation, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            Dialog dialog = updateDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {}
        updateDialog = null;
        if (updateListener != null) {
            // Static listeners are cleared only if they still point at this instance. A newer
            // activity that has already replaced them keeps its own.
            if (UpdateInstaller.listener == updateListener) {
                UpdateInstaller.listener = null;
            }
        }
        if (CacheManager.listener == cacheChangedListener) {
            CacheManager.listener = null;
        }
        if (CacheManager.callback == cacheFailedListener) {
            CacheManager.callback = null;
        }
        if (accountPages != null) {
            PageHost host = getAccountPages();
            ArrayList pages = host.pageStack;
            Iterator iterator = pages.iterator();
            while (iterator.hasNext()) {
                Object page = iterator.next();
                ((PageView) page).setAlive(false);
            }
            pages.clear();
            host.removeAllViews();
            host.setVisibility(4);
        }
        MediaPlayer player = this.videoPlayer;
        if (player != null) {
            player.release();
        }
        this.videoPlayer = null;
        for (Object movie : playersById.values()) {
            ((MediaPlayer) movie).release();
        }
        playersById.clear();
        for (MediaPlayer movie : moviePlayers.values()) {
            movie.release();
        }
        moviePlayers.clear();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (AuthService.isShareIntent(this, intent)) {
            AuthService.handleShareIntent(this, intent);
            setIntent(new Intent("android.intent.action.MAIN").setPackage(getPackageName()));
            return;
        }
        if (Objects.equals(intent.getAction(), "android.media.action.STILL_IMAGE_CAMERA")) {
            openCamera();
        }
    }

    @Override
    public final void onPause() {
        hideEditorLoading();
        super.onPause();
        getCameraPanel().dismiss();
        // onPause clears cameraRunning directly instead of calling pauseCamera. The GL view is
        // paused further down unconditionally, and the microphone is stopped here without updating
        // its status.
        if (cameraRunning) {
            cameraRunning = false;
        }
        VisionRenderer lensRenderer = getRenderer();
        // The first pause time is kept. A later pause does not overwrite pausedAtNanos while it is
        // non-zero.
        if (lensRenderer.pausedAtNanos == 0L) {
            lensRenderer.pausedAtNanos = System.nanoTime();
        }
        // Let the GL thread finish an ongoing recording before pausing.
        if (getRenderer().isRecording()) {
            CountDownLatch latch = new CountDownLatch(1);
            getGlView().queueEvent(new TaskRunnable(this, 0, latch));
            try {
                latch.await(2L, TimeUnit.SECONDS);
            } catch (Exception ignored) {}
        }
        getGlView().onPause();
        getHome().noiseView.onPause();
        AudioRecorder recorder = this.micRecorder;
        if (recorder != null) {
            recorder.stop();
        }
        Vision.INSTANCE.setStep(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The GL view is resumed only when the camera screen is showing or in transition and none
        // of the full-screen settings, patch notes or licenses screens is visible.
        if ((getHome().getVisibility() != 0 || enteringCamera || leavingCamera) && getSettings().getVisibility() != 0) {
            View notesView = patchNotes;
            if (notesView == null) {
                throw new IllegalStateException("lateinit property patchNotes has not been initialized");
            }
            if (notesView.getVisibility() != 0) {
                View licensesView = licenses;
                if (licensesView == null) {
                    throw new IllegalStateException("lateinit property licenses has not been initialized");
                }
                if (licensesView.getVisibility() != 0) {
                    getGlView().onResume();
                    cameraRunning = true;
                }
            }
        }
        HomeView homeView = getHome();
        if (homeView.getVisibility() == 0) {
            homeView.noiseView.onResume();
        }
        AuthService.applySystemBars(this);
        AuthService.refreshCameraState(this);
        updateMicrophone();
        // A result of 0 means the camera permission is granted. The camera is started here only if
        // no controller exists yet and the preview texture is already available.
        if (cameraController == null && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            SurfaceTexture texture = cameraTexture;
            if (texture != null) {
                startCamera(texture);
            }
        }
        // An update waiting for the install permission is dropped after five minutes.
        UpdateInfo pending = this.pendingUpdate;
        if (pending != null) {
            if (SystemClock.elapsedRealtime() - pendingUpdateTime > 300000L) {
                this.pendingUpdate = null;
                return;
            }
            // The pending update stays queued until install permission is available. Once it is,
            // the pending update is cleared before the download starts, so the download runs only
            // once.
            if (UpdateInstaller.canInstall(this)) {
                this.pendingUpdate = null;
                downloadUpdate(pending);
            }
        }
    }

    public final HomeView getHome() {
        HomeView homeView = home;
        if (homeView == null) {
            throw new IllegalStateException("lateinit property home has not been initialized");
        }
        return homeView;
    }

    public final HomeView getHomeView() {
        return getHome();
    }

    public final SettingsView getSettingsView() {
        return getSettings();
    }

    public final VisionRenderer getRenderer() {
        VisionRenderer lensRenderer = this.renderer;
        if (lensRenderer == null) {
            throw new IllegalStateException("lateinit property renderer has not been initialized");
        }
        return lensRenderer;
    }

    public final SettingsView getSettings() {
        SettingsView settingsView = settings;
        if (settingsView == null) {
            throw new IllegalStateException("lateinit property settings has not been initialized");
        }
        return settingsView;
    }

    public final ShutterButton getShutterView() {
        ShutterButton shutter = shutterView;
        if (shutter == null) {
            throw new IllegalStateException("lateinit property shutterView has not been initialized");
        }
        return shutter;
    }

    public final WebView getWebView() {
        WebView view = webView;
        if (view == null) {
            throw new IllegalStateException("lateinit property webView has not been initialized");
        }
        return view;
    }

    public final TextView getZoomLabel() {
        TextView view = zoomLabel;
        if (view == null) {
            throw new IllegalStateException("lateinit property zoomLabel has not been initialized");
        }
        return view;
    }

    public final boolean hasMicPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0;
    }

    /**
     * Also cancels the pending timeout, so a hidden overlay is not hidden again later.
     */
    public final void hideEditorLoading() {
        editorLoadingVisible = false;
        View loading = this.editorLoading;
        if (loading == null) {
            throw new IllegalStateException("lateinit property editorLoading has not been initialized");
        }
        loading.removeCallbacks(hideEditorLoadingTask);
        loading.setVisibility(8);
    }

    /**
     * A second close is ignored until openSettings resets the flag.
     */
    public final void closeSettings() {
        if (settingsClosed) {
            return;
        }
        settingsClosed = true;
        if (returnToCamera) {
            returnToCamera = false;
            openCamera();
        } else {
            closeCamera(false);
        }
        AuthService.hideSettings(this, getSettings(), new ActivityActions(this, 23));
    }

    /**
     * The key is "movie:", the graph name and the node id. For example, graph "draft" and node
     * "n1" give "movie:draft:n1".
     */
    public final String movieKey(String nodeId) {
        return "movie:" + graphName + ":" + nodeId;
    }

    /**
     * Falls back to the media picker when no gallery intent is available or its launch throws.
     */
    public final void pickFromGallery() {
        Intent intent = PickerUtils.galleryIntent(this, false);
        if (intent != null) {
            try {
                galleryLauncher.launch(intent);
                return;
            } catch (Exception e) {
                Log.w("QualaZaPick",
                        "\u0433\u0430\u043b\u0435\u0440\u0435\u044f \u043d\u0435 \u043e\u0442\u043a\u0440\u044b\u043b\u0430\u0441\u044c",
                        e);
            }
        }
        PickVisualMediaRequest request = new PickVisualMediaRequest();
        mediaPickerLauncher.launch(request);
    }

    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0;
    }

    public final boolean isHomeVisible() {
        return home != null && home.getVisibility() == 0;
    }

    /**
     * Keeps a shared file for the camera to take when it opens (openCamera), as a share received
     * on home does.
     */
    public final void setPendingShare(Uri uri, String type, long limit) {
        pendingSharedUri = uri;
        pendingSharedType = type;
        pendingSharedLimit = limit;
        hasPendingShare = true;
        if (home != null) {
            getHome().setSharedFileHint(Translations.translate("\u0424\u0430\u0439\u043b \u0438\u0437 \u0433\u0430\u043b\u0435\u0440\u0435\u0438 \u0436\u0434\u0451\u0442 \u044d\u0444\u0444\u0435\u043a\u0442\u0430"));
        }
    }

    public final void clearPendingShare() {
        pendingSharedUri = null;
        pendingSharedType = null;
        pendingSharedLimit = 0L;
        hasPendingShare = false;
        if (home != null) {
            getHome().setSharedFileHint(null);
        }
    }

    public final ParamSelectorView getCamPill() {
        ParamSelectorView pill = camPill;
        if (pill == null) {
            throw new IllegalStateException("lateinit property camPill has not been initialized");
        }
        return pill;
    }

    public final app.pack.PageStack getPackPages() {
        app.pack.PageStack pages = packPages;
        if (pages == null) {
            throw new IllegalStateException("lateinit property packPages has not been initialized");
        }
        return pages;
    }

    public final app.pack.PageStack getPackPagesOrNull() {
        return packPages;
    }

    // The camera tab strips exist once built; the tab calls are skipped before that.
    public final boolean hasTabs() {
        return cameraTabs != null;
    }

    public final app.overlay.TabStripView getCameraTabs() {
        app.overlay.TabStripView tabs = cameraTabs;
        if (tabs == null) {
            throw new IllegalStateException("lateinit property cameraTabs has not been initialized");
        }
        return tabs;
    }

    public final app.overlay.TabStripView2 getCameraTabsColumn() {
        app.overlay.TabStripView2 tabs = cameraTabsColumn;
        if (tabs == null) {
            throw new IllegalStateException("lateinit property cameraTabsColumn has not been initialized");
        }
        return tabs;
    }

    public final View getBackdrop() {
        return lateView(backdrop, "backdrop");
    }

    public final View getDialogLayer() {
        return lateView(dialogLayer, "dialogLayer");
    }

    public final View getMenuLayer() {
        return lateView(menuLayer, "menuLayer");
    }

    public final View getSheetHost() {
        return lateView(sheetHost, "sheetHost");
    }

    public final View getSheetShade() {
        return lateView(sheetShade, "sheetShade");
    }

    private static View lateView(View view, String name) {
        if (view == null) {
            throw new IllegalStateException("lateinit property " + name + " has not been initialized");
        }
        return view;
    }

    /**
     * Completes closing the editor once its page is done (not busy any more, or given up): editor
     * mode is left, which also hides the loading overlay. Marked done so a later idle report does
     * not close it again.
     */
    public final void finishEditorClose(boolean animate) {
        closeState.done = true;
        setEditorMode(false);
    }

    public final app.ui2.SnackbarHost getToasts() {
        app.ui2.SnackbarHost host = toasts;
        if (host == null) {
            throw new IllegalStateException("lateinit property toasts has not been initialized");
        }
        return host;
    }

    // Idle: home is the screen shown, with no editor open over it.
    public final boolean isIdleScreen() {
        return screen == Screen.HOME && !editorMode;
    }

    /**
     * The size a picked cover image is cut to: 480 px wide with the preview's aspect ratio (853 px
     * high before the preview is laid out).
     */
    public final kotlin.Pair<Integer, Integer> getSizeHint() {
        int width = getRenderer().layout.width;
        int height = getRenderer().layout.height;
        int coverHeight = width > 0 && height > 0 ? Math.max(1, (int) (((long) height) * 480 / width)) : 853;
        return new kotlin.Pair<>(480, coverHeight);
    }

    // The preview frame is drawn again at once.
    public final void refreshPreview(boolean force) {
        if (glView != null) {
            glView.requestRender();
        }
    }

    public final int getKeyboardHeight() {
        return keyboardHeight;
    }

    public final void setPageStackRaised(boolean raised) {
        pageStackRaised = raised;
    }

    public final void setChromeRaised(boolean raised) {
        chromeRaised = raised;
    }

    // The camera preview is ready once its texture exists and the renderer has drawn a frame.
    public final boolean isPreviewReady() {
        return cameraTexture != null && renderer != null && renderer.frameCount > 0L;
    }

    public final int getDisplayRotation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * Puts the settings view above the account pages when true, else the account pages above it.
     */
    public final void reorderSettings(boolean settingsOnTop) {
        if (settingsOnTop) {
            getSettings().bringToFront();
        } else {
            getAccountPages().bringToFront();
        }
    }

    /**
     * Home and settings are hidden from accessibility services while something covers them: the
     * account pages or the pack pages over both, the settings view over home.
     */
    public final void updateAccessibility() {
        boolean pagesShown = (accountPages != null && accountPages.getVisibility() == 0)
                || (packPages != null && packPages.getVisibility() == 0);
        boolean settingsShown = settings != null && settings.getVisibility() == 0;
        if (settings != null) {
            settings.setImportantForAccessibility(pagesShown ? 4 : 0);
        }
        if (home != null) {
            home.setImportantForAccessibility(pagesShown || settingsShown ? 4 : 0);
        }
    }

    // Called when the last page is gone: the page's removal runs, then home is back in front.
    public final void handleHomeReturn(boolean animated, Function0 removal) {
        removal.invoke();
        updateAccessibility();
    }

    // The effect name label, made on first use; it hides while the zoom shows.
    public final app.overlay.FadingLabel getEffectName() {
        if (effectName == null) {
            effectName = new app.overlay.FadingLabel(this);
        }
        return effectName;
    }

    // The veil over the display cutout (made on first use); a page's fade sets its alpha.
    public final View getCutoutVeil() {
        if (cutoutVeil == null) {
            cutoutVeil = new View(this);
        }
        return cutoutVeil;
    }

    // The view showing the edited picture is the renderer's: a turn freezes its frame.
    public final VisionRenderer getEditorView() {
        return getRenderer();
    }

    public final PageHost getAccountPagesOrNull() {
        return accountPages;
    }

    // The camera's sheet of settings: the preview comes back only while it is closed.
    public final CameraPanel getSheets() {
        return getCameraPanel();
    }

    // What covers the preview in this version is home: while it shows, the preview stays off.
    public final View getViewer() {
        return getHome();
    }

    // The param pill's bubble is the sheet's input: it hides when the sheet goes.
    public final NoticeView getSheetInput() {
        return getCamPill().bubble;
    }

    /** The stored order of the created cards, per account or for a guest (keys "e:id", "p:id"). */
    public final List getHomeCards() {
        app.ui3.Account account = app.ui3.AccountManager.current;
        return app.net.AppUtils.loadStringList(new app.author.PreferenceStore(this), app.net.AppUtils.cardOrderKey("created", account != null ? account.id : null));
    }

    // Ready for a capture once the camera shows its picture.
    public final boolean isReadyForCapture() {
        return AuthService.isReady(this);
    }

    // The camera stays paused while home covers it.
    public final boolean shouldPauseCamera() {
        return isHomeVisible();
    }

    // The preview shows again: the camera runs and shows.
    public final void showPreview() {
        AuthService.finishSlide(this);
    }

    // Home shows again once the sheet has gone.
    public final void restoreHome() {
        getHome().setVisibility(0);
        updateAccessibility();
    }

    // The sheet starts to show over the camera, which runs under it for the slide.
    public final void onSheetShown() {
        resumeCamera();
    }

    public final void onSheetHidden() {
        updateAccessibility();
    }

    // A page is back over the camera home: what is hidden from accessibility follows.
    public final void onPageReturned(boolean animated) {
        updateAccessibility();
    }

    // The sheet's dismissal ends as its close does (AppHelper.finishClose).
    public final void onSheetDismissed(boolean animated) {
        app.camera.AppHelper.finishClose(this);
    }

    // An effect that failed to open is dropped without a message: the editor is left.
    public final void dismissEffect(boolean animate) {
        editorState.dirty = false;
        setEditorMode(false);
    }

    // Asks before the exit; onConfirm runs only when the user agrees.
    public final void confirmExit(kotlin.jvm.functions.Function0 onConfirm) {
        app.ui.MainActivityUtils.askConfirm(this, onConfirm::invoke);
    }

    // The camera and overlay take the window insets; the callers lay them out again.
    public final void applyInsets(app.rotation.SystemInsets insets) {
        if (insets == null) {
            return;
        }
        SysInsets cur = new SysInsets(insets.left, insets.top, insets.right, insets.bottom);
        getCameraUi().setInsets(cur);
        getCameraOverlay().setInsets(cur);
    }

    // No start of this version builds the activity's pre-draw listener; there is nothing to report.
    public final void reportForegroundState() {
    }

    // No offer of this version reaches the activity (OfferPlan holds nothing); callers consume nothing.
    public final void showOffer(offers.OfferPlan plan, app.ui2.ModalDialog dialog) {
    }

    // The editor of this version draws no nav strip of its own; navVisible is all there is to keep.
    public final void updateEditorNavStrip() {
    }

    // Whether the page chrome is raised follows the page transition.
    public final void updatePageChrome(boolean raised) {
        setChromeRaised(raised);
    }

    // The page waiting for the transition becomes the current page.
    public final void applyPendingPage() {
        currentPage = pendingPage;
        pendingPage = null;
    }

    // Home's content is fetched again.
    public final void refreshContent() {
        getHome().refresh(false);
    }

    public static void handleBackPress(MainActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public final PageController getPageController() {
        return pageController;
    }

    /**
     * The pack page the editor returns to: current holds its id (ProgramBinary.currentId), and
     * showPage shows the pack pages after the delay if that page is still the current one.
     */
    public final class PageController {
        public Object current = new app.actions.ProgramBinary((Object) null);

        public final void showPage(long delayMs, int pageId) {
            getPackPages().postDelayed(() -> {
                if (((app.actions.ProgramBinary) current).currentId == pageId) {
                    getPackPages().setVisibility(View.VISIBLE);
                }
            }, delayMs);
        }
    }

    public static final class EditorController {
        public Object selection;
    }

    // Holders of the flags the bridge, share, capture and rotation tasks set on the activity.
    public static final class EditorLoad {
        public boolean busy;
        public boolean deferred;
    }

    public static final class CloseState {
        public boolean done;
    }

    public static final class Gate {
        public boolean enabled;
    }

    public static final class GlassState {
        public boolean deferred;
        public boolean blocked;
        public String pendingSpec;
    }

    public static final class FailurePolicy {
        public boolean failHard;
    }

    public static final class ShareState {
        public Object pending;
    }

    public static final class CaptureSettings {
        public int format;
    }

    public static final class RotationState {
        public Integer rotation;
    }

    public static final class PlayerHolder {
        public MediaPlayer primaryPlayer;
        public MediaPlayer secondaryPlayer;
    }

    // Rethrows checked exceptions (such as JSONException) from onCreate unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
