package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.camera.ComponentFactory;
import app.camera.ResultHandler;
import app.camera.SettingsActionTask;
import app.camera.ViewActionTask;
import app.ui2.TypefaceCache;

import com.qualaza.app.MainActivity;
import com.qualaza.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class HomeView extends FrameLayout {
    public static final int DEFAULT_STATE = 0;
    public Function0 onCreate;
    public Function0 onSettings;
    public Function1 onOpenPublished;
    public Function1 onPick;
    public Function2 onOpenLocal;
    public Function1 onOpenDraft;
    public Function2 onEditLocalDetails;
    public Function1 onEditDetails;
    public Function1 onPublishCopy;
    public Function1 onReport;
    public Function1 onHideAuthor;
    public Function1 onDelete;
    public Function1 onDeleteDraft;
    public Function2 onDeleteLocal;
    public Function2 onCameraLocal;
    public Function1 onShowInfo;
    public Function2 onShowAllLocal;
    public Function1 onEdit;
    public Function0 onStatusIconsChanged;
    public Function0 onOpenCamera;
    public boolean headerVisible;
    public float slide;
    public float slideTravel;
    public boolean animating;
    public ValueAnimator slideAnimator;
    public boolean localMode;
    public Object items;
    public AuthService contentState;
    public boolean loading;
    public List tags;
    public String selectedTag;
    public boolean firstLoad;
    public boolean itemsLoaded;

    public boolean needsRefresh;
    // The pack home's state that the shared task classes (TaskRunner3, app.actions
    // BackgroundTask, EditorTabs, MultiTaskRunnable, AppHelper's sheet slide) read and write: the
    // listed presets, the packs, the load generation, the selected card keys, the callbacks told
    // of changes and the slide's targets.
    public List itemList = EmptyList.INSTANCE;
    public List packs = EmptyList.INSTANCE;
    public int loadCounter;
    public final java.util.LinkedHashSet selectedKeys = new java.util.LinkedHashSet();
    public boolean isSubmitted;
    public boolean forceShowAll;
    public boolean emptyFlag;
    public boolean ignoreTextChanges;
    public Function4 actionCallback;
    public Function2 effectDeletedWatcher;
    public Function0 onChangeListener;
    public app.callbacks.Action onRefreshed;
    public final ArrayList pendingItems = new ArrayList();
    public final app.gallery.CaptureResult2 adapterHolder = new app.gallery.CaptureResult2(EmptyList.INSTANCE, false);
    public final app.actions.OrderedStore listedCopies = new app.actions.OrderedStore();
    public final HomeBackHandler backHandler = new HomeBackHandler(this);
    public androidx.camera.lifecycle.b_2 dropCopy;
    public HashMap slideTargetMap;
    public View slideLayer;
    public float slideOffset;
    public float slideHandShare;
    public boolean tabsTravelling;
    public boolean bare;
    /** The title's text shader, when the title is drawn with one; null draws it plain. */
    public PaletteShader cardFactory;
    public String emptyMessage;
    /** The draft the home holds open; MainActivityAction kind 6 reads it. */
    public String draftId;
    public boolean frozen;
    public float noiseShown;
    public final View dimView;
    public final View handleBar;
    public float headerOffset;
    public int viewHeight;
    public View anchorView;
    public int pageCount;

    public int pageIndex;
    public PopupWindow popup;
    public final TextView toastView;
    public final PagerTask hideToastTask;
    public final HashMap previewCache;
    public int bottomInset;
    public final HeaderNoiseView noiseView;
    public final LinearLayout contentColumn;
    public final TextView sharedFileHintView;
    public final FrameLayout avatarButton;
    public final SwipePagerScrollView scrollView;
    public StripKey lastState;
    public final TextView titleView;
    public final LinearLayout tagStrip;
    public final GatedScrollView tagScroller;
    public final LinearLayout pageDots;
    public final LinearLayout tagRow;
    public final HorizontalScrollView tagRowScroll;
    public final TextView myEffectsTitle;
    public final FrameLayout draftButton;
    public final ImageView draftGlyph;
    public final TextView messageView;
    public final LinearLayout listLayout;

    public HomeView(MainActivity context) {
        super(context);
        this.noiseView = new HeaderNoiseView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setClickable(true);
        linearLayout.setImportantForAccessibility(2);

        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(1);
        this.contentColumn = linearLayout2;
        this.sharedFileHintView = new TextView(context);
        this.avatarButton = new FrameLayout(context);
        SwipePagerScrollView swipePagerScrollView = new SwipePagerScrollView(context);
        swipePagerScrollView.setFillViewport(true);
        this.scrollView = swipePagerScrollView;
        View view = new View(context);
        view.setBackgroundColor(AppColors.black15);
        view.setImportantForAccessibility(2);
        this.dimView = view;
        this.noiseShown = 1.0f;
        this.headerOffset = 48.0f;
        this.headerVisible = true;

        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(0);
        linearLayout3.setPadding(0, 0, ViewUtils.dpToPx((View) linearLayout3, 8.0f), 0);
        linearLayout3.setBackgroundColor(AppColors.inkDeep);
        this.tagStrip = linearLayout3;
        this.tagScroller = new GatedScrollView(context);
        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setOrientation(0);
        linearLayout4.setGravity(17);
        this.pageDots = linearLayout4;
        LinearLayout linearLayout5 = new LinearLayout(context);
        linearLayout5.setOrientation(0);
        linearLayout5.setGravity(16);
        this.tagRow = linearLayout5;
        this.tagRowScroll = new HorizontalScrollView(context);
        LinearLayout linearLayout6 = this.pageDots;
        this.messageView = new TextView(context);
        TextView textView = this.messageView;

        LinearLayout linearLayout7 = new LinearLayout(context);
        linearLayout7.setOrientation(1);
        this.listLayout = linearLayout7;
        this.selectedTag = "\u0000community";
        this.items = EmptyList.INSTANCE;
        this.loading = true;
        this.needsRefresh = true;
        this.toastView = new TextView(context);
        this.hideToastTask = new PagerTask(this, 0);
        this.previewCache = new HashMap();
        setBackgroundColor(0);
        LinearLayout linearLayout8 = this.listLayout;
        addView(this.dimView, new FrameLayout.LayoutParams(-1, -1));
        this.scrollView.setClipToPadding(false);
        this.scrollView.addView(linearLayout, new FrameLayout.LayoutParams(-1, -2));
        addView(this.scrollView, new FrameLayout.LayoutParams(-1, -1));
        this.scrollView.setOnScrollChangeListener(new ScrollListener(this, 1));
        Context context2 = getContext();
        FrameLayout frameLayout = new FrameLayout(context2);
        int parseColor = Color.parseColor("#F6F7FE");
        TypefaceCache fonts = TypefaceCache.INSTANCE;
        Context context3 = getContext();
        Typeface regularTypeface = fonts.getRobotoRegular(context3);
        HorizontalScrollView horizontalScrollView = this.tagRowScroll;
        SwipePagerScrollView swipePagerScrollView2 = this.scrollView;
        LinearLayout linearLayout9 = this.tagRow;
        GatedScrollView gatedScrollView = this.tagScroller;
        this.titleView = createLabel("R3al", 32.0f, parseColor, regularTypeface, 0.0f);
        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 8388659);
        layoutParams.setMarginStart(ViewUtils.dpToPx((View) this, 16.0f));
        frameLayout.addView(this.titleView, layoutParams);
        int dpToPx = ViewUtils.dpToPx((View) this, 40.0f);
        int dpToPx2 = ViewUtils.dpToPx((View) this, 40.0f);
        ViewGroup.MarginLayoutParams layoutParams2 = new FrameLayout.LayoutParams(dpToPx, dpToPx2, 8388661);
        layoutParams2.setMarginEnd(ViewUtils.dpToPx((View) this, 24.0f));
        frameLayout.addView(this.avatarButton, layoutParams2);
        updateOffsets();
        updateAvatar();
        Context context4 = getContext();
        View view2 = new View(context4);
        int i = AppColors.overlayDark;
        float dpToPx3 = LayoutUtils.dpToPx((View) view2, 2.75f);
        view2.setBackground(new RoundedRectDrawable(i, dpToPx3));
        view2.setImportantForAccessibility(2);
        this.handleBar = view2;
        int dpToPx4 = ViewUtils.dpToPx((View) this, 57.5f);
        int dpToPx5 = ViewUtils.dpToPx((View) this, 5.5f);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(dpToPx4, dpToPx5, 49);
        layoutParams3.topMargin = ViewUtils.dpToPx((View) this, 117.25f);
        frameLayout.addView(this.handleBar, layoutParams3);
        frameLayout.setClickable(true);
        frameLayout.setContentDescription(Translations.translate("Открыть камеру"));
        frameLayout.setOnClickListener(new HomeButtonListener(this, 1));
        int dpToPx6 = ViewUtils.dpToPx((View) this, 156.0f);
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, dpToPx6));
        float f = getResources().getDisplayMetrics().density * 0.5f;
        int max = Math.max(1, MathKt.roundToInt(f));
        int argb = Color.argb(97, 255, 255, 255);
        float[] fArr = {LayoutUtils.dpToPx((View) this, 24.0f), LayoutUtils.dpToPx((View) this, 24.0f), 0.0f, 0.0f};
        linearLayout2.setBackground(new RoundedRectDrawable(AppColors.inkDeep, argb, max, fArr, 32));
        linearLayout2.setPadding(max, max, max, ViewUtils.dpToPx((View) this, 56.0f) + this.bottomInset);
        linearLayout2.setClickable(true);
        linearLayout2.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams4.topMargin = -ViewUtils.dpToPx((View) this, 29.0f) - max;
        layoutParams4.setMarginStart(-max);
        layoutParams4.setMarginEnd(-max);
        linearLayout.addView(this.contentColumn, layoutParams4);

        this.sharedFileHintView.setTextColor(AppColors.ink);
        this.sharedFileHintView.setTextSize(14.0f);
        this.sharedFileHintView.setTypeface(Typeface.create("sans-serif-medium", 0));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(LayoutUtils.dpToPx((View) this.sharedFileHintView, 18.0f));
        gradientDrawable.setColor(AppColors.white);
        this.sharedFileHintView.setBackground(gradientDrawable);
        this.sharedFileHintView.setPadding(ViewUtils.dpToPx((View) this.sharedFileHintView, 14.0f), ViewUtils.dpToPx((View) this.sharedFileHintView, 12.0f), ViewUtils.dpToPx((View) this.sharedFileHintView, 14.0f), ViewUtils.dpToPx((View) this.sharedFileHintView, 12.0f));
        this.sharedFileHintView.setVisibility(8);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams5.topMargin = ViewUtils.dpToPx((View) this, 16.0f);
        layoutParams5.setMarginStart(ViewUtils.dpToPx((View) this, 16.0f));
        layoutParams5.setMarginEnd(ViewUtils.dpToPx((View) this, 16.0f));
        this.contentColumn.addView(this.sharedFileHintView, layoutParams5);
        Context context5 = getContext();
        FrameLayout frameLayout2 = new FrameLayout(context5);
        String translate = Translations.translate("Ваши эффекты");
        int i2 = AppColors.grayLight;
        Context context6 = getContext();
        Typeface regularTypeface2 = fonts.getRobotoRegular(context6);
        this.myEffectsTitle = createLabel(translate, 22.0f, i2, regularTypeface2, 0.55f);
        ViewGroup.MarginLayoutParams layoutParams6 = new FrameLayout.LayoutParams(-2, -2, 8388627);
        layoutParams6.setMarginStart(ViewUtils.dpToPx((View) this, 16.0f));
        frameLayout2.addView(this.myEffectsTitle, layoutParams6);
        Context context7 = getContext();
        FrameLayout frameLayout3 = new FrameLayout(context7);
        frameLayout3.setClickable(true);
        frameLayout3.setContentDescription(Translations.translate("Показать список эффектов"));
        frameLayout3.setOnClickListener(new HomeButtonListener(this, 5));
        Pair createIcon = createIcon(20.0f, R.drawable.ic_chevron, AppColors.grayMuted);
        frameLayout3.addView((ImageView) createIcon.getFirst(), (FrameLayout.LayoutParams) createIcon.getSecond());
        int dpToPx7 = ViewUtils.dpToPx((View) this, 40.0f);
        int dpToPx8 = ViewUtils.dpToPx((View) this, 40.0f);
        ViewGroup.MarginLayoutParams layoutParams7 = new FrameLayout.LayoutParams(dpToPx7, dpToPx8, 8388629);
        layoutParams7.setMarginEnd(ViewUtils.dpToPx((View) this, 4.0f));
        frameLayout2.addView(frameLayout3, layoutParams7);
        int dpToPx9 = ViewUtils.dpToPx((View) this, 40.0f);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(-1, dpToPx9);
        layoutParams8.topMargin = ViewUtils.dpToPx((View) this, 25.0f);
        linearLayout2.addView(frameLayout2, layoutParams8);
        Context context8 = getContext();
        FrameLayout frameLayout4 = new FrameLayout(context8);
        Context context9 = getContext();
        LinearLayout linearLayout10 = new LinearLayout(context9);
        linearLayout10.setOrientation(1);
        Context context10 = getContext();
        FrameLayout frameLayout5 = new FrameLayout(context10);
        frameLayout5.setClickable(true);
        frameLayout5.setContentDescription(Translations.translate("Черновики"));
        frameLayout5.setOnClickListener(new HomeButtonListener(this, 3));
        this.draftButton = frameLayout5;
        int i3 = AppColors.grayMid;
        Pair createIcon2 = createIcon(24.0f, R.drawable.ic_draft, i3);
        ImageView imageView = (ImageView) createIcon2.getFirst();
        FrameLayout.LayoutParams layoutParams9 = (FrameLayout.LayoutParams) createIcon2.getSecond();
        this.draftGlyph = imageView;
        this.draftButton.addView(this.draftGlyph, layoutParams9);
        updateDraftButton();
        int dpToPx10 = ViewUtils.dpToPx((View) this, 56.0f);
        linearLayout10.addView(this.draftButton, new LinearLayout.LayoutParams(-1, dpToPx10));
        Context context11 = getContext();
        FrameLayout frameLayout6 = new FrameLayout(context11);
        float dpToPx11 = LayoutUtils.dpToPx((View) frameLayout6, 24.0f);
        frameLayout6.setBackground(new RoundedRectDrawable(i3, dpToPx11));
        frameLayout6.setClickable(true);
        frameLayout6.setContentDescription(Translations.translate("Создать эффект"));
        frameLayout6.setOnClickListener(new HomeButtonListener(this, 4));
        Pair createIcon3 = createIcon(24.0f, R.drawable.ic_plus_sign, -16777216);
        frameLayout6.addView((ImageView) createIcon3.getFirst(), (FrameLayout.LayoutParams) createIcon3.getSecond());
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        layoutParams10.topMargin = ViewUtils.dpToPx((View) this, 10.0f);
        linearLayout10.addView(frameLayout6, layoutParams10);
        int dpToPx12 = ViewUtils.dpToPx((View) this, 44.0f);
        ViewGroup.MarginLayoutParams layoutParams11 = new FrameLayout.LayoutParams(dpToPx12, -1, 8388659);
        layoutParams11.setMarginStart(ViewUtils.dpToPx((View) this, 12.0f));
        frameLayout4.addView(linearLayout10, layoutParams11);
        gatedScrollView.setHorizontalScrollBarEnabled(false);
        gatedScrollView.setClipToPadding(false);
        int dpToPx13 = ViewUtils.dpToPx((View) gatedScrollView, 12.0f);
        int dpToPx14 = ViewUtils.dpToPx((View) gatedScrollView, 44.0f) + dpToPx13;
        // Leave room for the draft and create buttons on the left
        gatedScrollView.setPadding(ViewUtils.dpToPx((View) gatedScrollView, 12.0f) + dpToPx14, 0, 0, 0);
        gatedScrollView.addView(this.tagStrip, new FrameLayout.LayoutParams(-2, -1));
        gatedScrollView.setOnScrollChangeListener(new ScrollListener(this, 0));
        gatedScrollView.addOnLayoutChangeListener(new LayoutListener(this));
        frameLayout4.addView(gatedScrollView, new FrameLayout.LayoutParams(-1, -1, 0));
        this.toastView.setTextSize(13.0f);
        this.toastView.setTextColor(AppColors.grayPale);
        Context context12 = this.toastView.getContext();
        this.toastView.setTypeface(fonts.getRobotoRegular(context12));
        this.toastView.setGravity(16);
        this.toastView.setMaxLines(1);
        this.toastView.setPadding(ViewUtils.dpToPx((View) this.toastView, 14.0f), 0, ViewUtils.dpToPx((View) this.toastView, 14.0f), 0);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(LayoutUtils.dpToPx((View) this.toastView, 12.0f));
        gradientDrawable2.setColor(AppColors.slate);
        this.toastView.setBackground(gradientDrawable2);
        this.toastView.setElevation(LayoutUtils.dpToPx((View) this.toastView, 6.0f));
        this.toastView.setAlpha(0.0f);
        this.toastView.setVisibility(8);
        this.toastView.setAccessibilityLiveRegion(1);
        int dpToPx16 = ViewUtils.dpToPx((View) this, 36.0f);
        FrameLayout.LayoutParams layoutParams12 = new FrameLayout.LayoutParams(-2, dpToPx16, 8388659);
        layoutParams12.setMarginStart(ViewUtils.dpToPx((View) this, 64.0f));
        layoutParams12.topMargin = ViewUtils.dpToPx((View) this, 10.0f);
        frameLayout4.addView(this.toastView, layoutParams12);
        int dpToPx17 = ViewUtils.dpToPx((View) this, 180.0f);
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(-1, dpToPx17);
        layoutParams13.topMargin = ViewUtils.dpToPx((View) this, 17.0f);
        linearLayout2.addView(frameLayout4, layoutParams13);
        int dpToPx18 = ViewUtils.dpToPx((View) this, 6.0f);
        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(-1, dpToPx18);
        layoutParams14.topMargin = ViewUtils.dpToPx((View) this, 24.0f);
        linearLayout2.addView(linearLayout6, layoutParams14);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setClipToPadding(false);
        horizontalScrollView.addView(linearLayout9, new FrameLayout.LayoutParams(-2, -1));
        int dpToPx19 = ViewUtils.dpToPx((View) this, 42.0f);
        LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(-1, dpToPx19);
        layoutParams15.topMargin = ViewUtils.dpToPx((View) this, 31.0f);
        linearLayout2.addView(horizontalScrollView, layoutParams15);
        textView.setTextColor(AppColors.grayDim);
        textView.setTextSize(13.0f);
        textView.setVisibility(8);
        LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams16.topMargin = ViewUtils.dpToPx((View) this, 23.0f);
        layoutParams16.setMarginStart(ViewUtils.dpToPx((View) this, 16.0f));
        layoutParams16.setMarginEnd(ViewUtils.dpToPx((View) this, 16.0f));
        linearLayout2.addView(textView, layoutParams16);
        LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams17.topMargin = ViewUtils.dpToPx((View) this, 23.0f);
        layoutParams17.setMarginStart(ViewUtils.dpToPx((View) this, 12.0f));
        layoutParams17.setMarginEnd(ViewUtils.dpToPx((View) this, 12.0f));
        linearLayout2.addView(linearLayout8, layoutParams17);
        updateTagRow();
        this.pageIndex = -1;
        swipePagerScrollView2.pager = new androidx.activity.h0_2(0, this);
        swipePagerScrollView2.topOffsetSupplier = new ViewActionTask(13, this);
    }

    public static final void snapBack(HomeView panel) {
        float translationX = panel.listLayout.getTranslationX();
        if (translationX == 0.0f) {
            return;
        }
        panel.animateTranslation(translationX, 0.0f, 160L, new DecelerateInterpolator(1.6f), new ComponentFactory(8));
    }

    public final Pair addPreviewOverlay(FrameLayout frameLayout, boolean z) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImportantForAccessibility(2);
        View view = new View(getContext());
        view.setBackgroundColor(Color.argb(51, 37, 37, 37));
        view.setVisibility(z ? 0 : 8);
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(-1, -1, 0));
        frameLayout.addView(view, new FrameLayout.LayoutParams(-1, -1, 0));
        return new Pair(imageView, view);
    }

    public final void updatePageDots() {
        int width = this.tagStrip.getWidth();
        View scroller = this.tagScroller;
        int max = Math.max(0, scroller.getWidth() - scroller.getPaddingLeft());
        int i;
        if (max > 0 && width > max) {
            i = (int) (float) Math.ceil((float) width / max - 0.02f);
            if (i < 2) {
                i = 2;
            }
        } else {
            i = 1;
        }
        int scrollX = scroller.getScrollX();
        int max2 = Math.max(0, width - max);
        int coerceIn;
        if (max2 != 0 && i > 1) {
            int last = i - 1;
            coerceIn = RangesKt.coerceIn(MathKt.roundToInt((float) scrollX / max2 * last), 0, last);
        } else {
            coerceIn = 0;
        }
        if (i == this.pageCount && coerceIn == this.pageIndex) {
            return;
        }
        this.pageCount = i;
        this.pageIndex = coerceIn;
        LinearLayout linearLayout = this.pageDots;
        if (linearLayout.getChildCount() != i) {
            linearLayout.removeAllViews();
            int i2 = 0;
            while (i2 < i) {
                Context context = getContext();
                linearLayout.addView(new View(context));
                i2++;
            }
        }
        linearLayout.setVisibility(i > 1 ? 0 : 4);
        int i3 = 0;
        while (i3 < i) {
            boolean z = i3 == coerceIn;
            View view = linearLayout.getChildAt(i3);
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(view, z ? 14.0f : 6.0f), ViewUtils.dpToPx(view, 6.0f));
            if (i3 > 0) {
                layoutParams.setMarginStart(ViewUtils.dpToPx(view, 8.0f));
            }
            view.setLayoutParams(layoutParams);
            view.setBackground(new RoundedRectDrawable(z ? AppColors.lime : AppColors.graphite, LayoutUtils.dpToPx(view, 3.0f)));
            i3++;
        }
    }

    public final List buildSortedItems() {
        Object source = this.items;
        boolean guest = PresetStore.guest;
        String userName = PresetStore.userName;
        String ownName = null;
        if (!guest && userName != null) {
            String trimmed = StringsKt.trim((CharSequence) userName).toString();
            if (trimmed != null && trimmed.length() != 0) {
                ownName = trimmed;
            }
        }
        // Own effects: flagged as mine or published under the current user name
        ArrayList mine = new ArrayList();
        Iterator iterator = ((Iterable) source).iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            EffectItem effect = (EffectItem) item;
            if (!effect.mine && (ownName == null || !effect.author.equals(ownName))) {
                continue;
            }
            mine.add(item);
        }
        ArrayList timed = new ArrayList(CollectionsKt.collectionSizeOrDefault(mine, 10));
        int size = mine.size();
        int index = 0;
        while (index < size) {
            Object item = mine.get(index);
            index++;
            EffectItem effect = (EffectItem) item;
            timed.add(new TimedValue((long) (effect.updatedAt * 1000), effect));
        }
        return t2.j_2.b0(timed, new SortComparator(5));
    }

    public final void resetPublishedFlags() {
        Object source = this.items;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) source, 10));
        for (Iterator iterator = ((Iterable) source).iterator(); iterator.hasNext();) {
            EffectItem it = (EffectItem) iterator.next();
            if (it.mine) {
                it = new EffectItem(it.id, it.name, it.author, it.nodeCount, false, it.updatedAt, it.authorId, it.category, it.tags, it.info, it.pack);
            }
            arrayList.add(it);
        }
        this.items = arrayList;
        this.firstLoad = false;
        this.needsRefresh = true;
        updateAvatar();
        rebuildCards();
    }

    public final void animateTranslation(float startX, float endX, long durationMs, BaseInterpolator interpolator, Function0 onComplete) {
        ValueAnimator valueAnimator = this.slideAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.listLayout.setTranslationX(startX);
        this.messageView.setTranslationX(startX);
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(startX, endX);
        ofFloat2.setDuration(durationMs);
        ofFloat2.setInterpolator(interpolator);
        ofFloat2.addUpdateListener(new ViewAnimationListener(this, 1));
        ofFloat2.addListener(new AnimationEndListener(this, onComplete, 2));
        this.slideAnimator = ofFloat2;
        ofFloat2.start();
    }

    public final void updateOffsets() {
        FrameLayout.LayoutParams layoutParams = null;
        ViewGroup.LayoutParams layoutParams2 = this.titleView != null ? this.titleView.getLayoutParams() : null;
        FrameLayout.LayoutParams layoutParams3 = layoutParams2 instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams2 : null;
        if (layoutParams3 != null) {
            layoutParams3.topMargin = ViewUtils.dpToPx((View) this, this.headerOffset + 3.5f);
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setLayoutParams(layoutParams3);
            }
        }
        FrameLayout frameLayout = this.avatarButton;
        ViewGroup.LayoutParams layoutParams4 = frameLayout.getLayoutParams();
        if (layoutParams4 instanceof FrameLayout.LayoutParams) {
            layoutParams = (FrameLayout.LayoutParams) layoutParams4;
        }
        if (layoutParams != null) {
            layoutParams.topMargin = ViewUtils.dpToPx((View) this, this.headerOffset);
            frameLayout.setLayoutParams(layoutParams);
        }
    }

    public final LinearLayout createTagChip(String str, Integer num, String str2, float textSize) {
        boolean z = Intrinsics.areEqual(this.selectedTag, str2);
        float dpToPx = ViewUtils.dpToPx((View) this, 1.0f);
        Integer num2 = z ? num : null;
        String str3 = str;
        Context context = getContext();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(17);
        linearLayout.setClickable(true);
        linearLayout.setSelected(z);
        linearLayout.setContentDescription(num2 == null ? str3 : str3 + " " + num2);
        linearLayout.setBackground(z ? new RoundedRectDrawable(0, AppColors.red, dpToPx, new float[]{LayoutUtils.dpToPx((View) linearLayout, 22.0f), LayoutUtils.dpToPx((View) linearLayout, 22.0f), LayoutUtils.dpToPx((View) linearLayout, 22.0f), LayoutUtils.dpToPx((View) linearLayout, 22.0f)}, 96) : null);
        linearLayout.setPadding(ViewUtils.dpToPx((View) linearLayout, textSize) + ((int) dpToPx), 0, ViewUtils.dpToPx((View) linearLayout, 14.0f) + ((int) dpToPx), 0);
        linearLayout.setOnClickListener(new DispatchClickListener(this, 4, str2));
        int i = AppColors.grayPale;
        TypefaceCache fonts = TypefaceCache.INSTANCE;
        Context context2 = getContext();
        linearLayout.addView(createLabel(str3, 14.0f, i, fonts.getRobotoRegular(context2), 0.84f));
        if (num2 != null) {
            String valueOf = String.valueOf(num2.intValue());
            int i2 = AppColors.grayAsh;
            Context context3 = getContext();
            TextView countView = createLabel(valueOf, 14.0f, i2, fonts.getRobotoRegular(context3), 0.84f);
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginStart(ViewUtils.dpToPx((View) this, 16.0f));
            linearLayout.addView(countView, layoutParams);
        }
        int dpToPx2 = ViewUtils.dpToPx((View) this, 42.0f);
        ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, dpToPx2);
        layoutParams2.setMarginStart(ViewUtils.dpToPx((View) this, 4.0f));
        if (Intrinsics.areEqual(str2, "\u0000saved")) {
            layoutParams2.setMarginStart(0);
        }
        linearLayout.setLayoutParams(layoutParams2);
        return linearLayout;
    }

    public final ArrayList collectTags() {
        List special = t2.h_2.D(new String[]{"\u0000saved", "\u0000community"});
        Object source = this.items;
        ArrayList allTags = new ArrayList();
        Iterator iterator = ((Iterable) source).iterator();
        while (iterator.hasNext()) {
            t2.p_2.J(LayoutUtils.resolveItems((EffectItem) iterator.next()), allTags);
        }
        return new ArrayList(t2.j_2.X(t2.j_2.a0(t2.j_2.N(allTags)), special));
    }

    public final void dismissPopup() {
        PopupWindow popupWindow = this.popup;
        if (popupWindow == null) {
            return;
        }
        this.popup = null;
        this.anchorView = null;
        popupWindow.dismiss();
    }

    public final boolean getFrozen() {
        return this.frozen;
    }

    public final View getNoise$app_siteRelease() {
        return this.noiseView;
    }

    public final long getNoiseFrames$app_siteRelease() {
        return this.noiseView.getFramesDrawn();
    }

    public final float getNoiseOnScreen$app_siteRelease() {
        return this.noiseView.getShownDrawn();
    }

    public final float getNoiseShown$app_siteRelease() {
        return this.noiseShown;
    }

    public final Function2 getOnCameraLocal() {
        return this.onCameraLocal;
    }

    public final Function0 getOnCreate() {
        return this.onCreate;
    }

    public final Function1 getOnDelete() {
        return this.onDelete;
    }

    public final Function1 getOnDeleteDraft() {
        return this.onDeleteDraft;
    }

    public final Function2 getOnDeleteLocal() {
        return this.onDeleteLocal;
    }

    public final Function1 getOnEdit() {
        return this.onEdit;
    }

    public final Function1 getOnEditDetails() {
        return this.onEditDetails;
    }

    public final Function2 getOnEditLocalDetails() {
        return this.onEditLocalDetails;
    }

    public final Function1 getOnHideAuthor() {
        return this.onHideAuthor;
    }

    public final Function0 getOnOpenCamera() {
        return this.onOpenCamera;
    }

    public final Function1 getOnOpenDraft() {
        return this.onOpenDraft;
    }

    public final Function2 getOnOpenLocal() {
        return this.onOpenLocal;
    }

    public final Function1 getOnOpenPublished() {
        return this.onOpenPublished;
    }

    public final Function1 getOnPick() {
        return this.onPick;
    }

    public final Function1 getOnPublishCopy() {
        return this.onPublishCopy;
    }

    public final SwipeHandler getOnPull$app_siteRelease() {
        return this.scrollView.swipeListener;
    }

    public final Function1 getOnReport() {
        return this.onReport;
    }

    public final Function0 getOnSettings() {
        return this.onSettings;
    }

    public final Function2 getOnShowAllLocal() {
        return this.onShowAllLocal;
    }

    public final Function1 getOnShowInfo() {
        return this.onShowInfo;
    }

    public final Function0 getOnStatusIconsChanged() {
        return this.onStatusIconsChanged;
    }

    public final float getSlide$app_siteRelease() {
        return this.slide;
    }

    public final float getSlideTravel$app_siteRelease() {
        return this.slideTravel;
    }

    public final FrameLayout createEffectCard(EffectItem effect) {
        Context context = getContext();
        final FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setClipToOutline(true);
        Context context2 = frameLayout.getContext();
        frameLayout.setBackground(LayoutUtils.roundedBackground(context2, AppColors.grayDark, 20.0f));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(LayoutUtils.dpToPx((View) this, 20.0f));
        gradientDrawable.setStroke(ViewUtils.dpToPx((View) this, 1.5f), Color.parseColor("#6E7073"));
        frameLayout.setForeground(gradientDrawable);
        frameLayout.setClickable(true);
        frameLayout.setOnClickListener(new EffectCardClickListener(this, effect, 0));
        String translate = Translations.translate("Эффект ");
        String str2 = effect.name;
        String str = effect.author;
        frameLayout.setContentDescription(translate + str2 + (!StringsKt.isBlank((CharSequence) str) ? Translations.translate(", автор ").concat(str) : "") + ", " + effect.nodeCount + " " + Translations.translate("нод"));
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImportantForAccessibility(2);
        int i = getResources().getDisplayMetrics().widthPixels;
        int dpToPx = (i - ViewUtils.dpToPx((View) this, 36.0f)) / 2;
        int dpToPx2 = ViewUtils.dpToPx((View) this, 278.0f);
        loadPreview(imageView, PresetStore.thumbKey(effect.id, effect.updatedAt, dpToPx, dpToPx2), new FetchTask(effect, dpToPx, dpToPx2, 0), new ComponentFactory(8));
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(-1, dpToPx2, 0));
        View view = new View(getContext());
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{Color.parseColor("#CC18191A"), Color.parseColor("#0018191A")}));
        view.setImportantForAccessibility(2);
        int dpToPx3 = ViewUtils.dpToPx((View) this, 90.0f);
        frameLayout.addView(view, new FrameLayout.LayoutParams(-1, dpToPx3, 80));
        FrameLayout frameLayout2 = new FrameLayout(getContext());
        frameLayout2.setBackground(new RoundedRectDrawable(Color.parseColor("#40000000"), LayoutUtils.dpToPx((View) frameLayout2, 14.0f)));
        frameLayout2.setImportantForAccessibility(2);
        Pair createIcon = createIcon(18.0f, R.drawable.ic_more_vert, AppColors.white);
        frameLayout2.addView((ImageView) createIcon.getFirst(), (FrameLayout.LayoutParams) createIcon.getSecond());
        FrameLayout frameLayout3 = new FrameLayout(getContext());
        frameLayout3.setClickable(true);
        frameLayout3.setContentDescription(Translations.translate("Ещё"));
        frameLayout3.setOnClickListener(new EffectMenuClickListener(this, frameLayout2, effect));
        int dpToPx4 = ViewUtils.dpToPx((View) this, 28.0f);
        int dpToPx5 = ViewUtils.dpToPx((View) this, 28.0f);
        frameLayout3.addView(frameLayout2, new FrameLayout.LayoutParams(dpToPx4, dpToPx5, 17));
        int dpToPx6 = ViewUtils.dpToPx((View) this, 44.0f);
        int dpToPx7 = ViewUtils.dpToPx((View) this, 44.0f);
        frameLayout.addView(frameLayout3, new FrameLayout.LayoutParams(dpToPx6, dpToPx7, 8388661));
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setPadding(ViewUtils.dpToPx((View) linearLayout, 10.0f), 0, ViewUtils.dpToPx((View) linearLayout, 10.0f), ViewUtils.dpToPx((View) linearLayout, 8.0f));
        Character firstChar = StringsKt.firstOrNull((CharSequence) StringsKt.trim((CharSequence) str).toString());
        String valueOf = firstChar != null ? String.valueOf(Character.toUpperCase(firstChar.charValue())) : null;
        if (valueOf == null) {
            valueOf = "?";
        }
        FrameLayout frameLayout4 = new FrameLayout(getContext());
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(AppColors.grayDark);
        gradientDrawable2.setStroke(ViewUtils.dpToPx((View) frameLayout4, 1.0f), Color.parseColor("#B3FFFFFF"));
        frameLayout4.setBackground(gradientDrawable2);
        frameLayout4.setImportantForAccessibility(2);
        int i2 = AppColors.white;
        TypefaceCache fonts = TypefaceCache.INSTANCE;
        Context context3 = getContext();
        frameLayout4.addView(createLabel(valueOf, 14.0f, i2, fonts.getRobotoMedium(context3), 0.0f), new FrameLayout.LayoutParams(-2, -2, 17));
        int dpToPx8 = ViewUtils.dpToPx((View) this, 32.0f);
        int dpToPx9 = ViewUtils.dpToPx((View) this, 32.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx8, dpToPx9);
        layoutParams.topMargin = ViewUtils.dpToPx((View) this, 4.0f);
        linearLayout.addView(frameLayout4, layoutParams);
        linearLayout.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1.0f));
        TextView textView = new TextView(getContext());
        textView.setText(Translations.translate(effect.mine ? "Изменить" : "Ремикс"));
        textView.setTextColor(AppColors.grayPale);
        textView.setTextSize(14.0f);
        textView.setLetterSpacing(0.06f);
        Context context4 = textView.getContext();
        textView.setTypeface(fonts.getRobotoMedium(context4));
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setCornerRadius(LayoutUtils.dpToPx((View) textView, 24.0f));
        gradientDrawable3.setColor(Color.parseColor("#262626"));
        textView.setBackground(gradientDrawable3);
        textView.setPadding(ViewUtils.dpToPx((View) textView, 16.0f), 0, ViewUtils.dpToPx((View) textView, 16.0f), 0);
        textView.setGravity(17);
        textView.setMaxLines(1);
        textView.setMinHeight(ViewUtils.dpToPx((View) textView, 44.0f));
        textView.setClickable(true);
        textView.setOnClickListener(new EffectCardClickListener(this, effect, 1));
        linearLayout.addView(textView);
        frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(-1, -2, 80));
        return frameLayout;
    }

    public final List loadLocalEffects() {
        return t2.j_2.c0(AuthService.mergeLocal(AuthService.parseLocal(getContext().getSharedPreferences("qualaza", 0).getString("local", null)),
                AuthService.parseDrafts(getContext().getSharedPreferences("qualaza", 0).getString("drafts", null))), 10);
    }

    public final void addCardLabel(FrameLayout frameLayout, String str, Function1 onMore) {
        View view = new View(getContext());
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(0, 22, 22, 23), Color.argb(140, 22, 22, 23)}));
        int dpToPx = ViewUtils.dpToPx((View) this, 90.0f);
        frameLayout.addView(view, new FrameLayout.LayoutParams(-1, dpToPx, 80));
        String lowerCase = (StringsKt.isBlank((CharSequence) str) ? Translations.translate("Без названия") : str).toLowerCase(Locale.ROOT);
        TypefaceCache fonts = TypefaceCache.INSTANCE;
        Context context = getContext();
        TextView label = createLabel(lowerCase, 14.0f, -1, fonts.getRobotoLight(context), 0.84f);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        ViewUtils.setTextShadow(label, 4.4f, 4.0f, Color.argb(26, 0, 0, 0));
        label.setImportantForAccessibility(2);
        int dpToPx2 = ViewUtils.dpToPx((View) this, 84.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx2, -2, 8388659);
        layoutParams.setMarginStart(ViewUtils.dpToPx((View) this, 10.0f));
        layoutParams.topMargin = ViewUtils.dpToPx((View) this, 150.0f);
        frameLayout.addView(label, layoutParams);
        int parseColor = Color.parseColor("#F7F7F7");
        FrameLayout frameLayout2 = new FrameLayout(getContext());
        frameLayout2.setClickable(true);
        frameLayout2.setContentDescription(Translations.translate("Ещё"));
        Context context2 = getContext();
        float density = context2.getResources().getDisplayMetrics().density;
        // "More" glyph with a blurred drop shadow, cached per color and density
        String cacheKey = "2130968605/20.0/" + parseColor + "/0.25/4.0/4.0/" + density;
        HashMap cache = ViewUtils.cache;
        BitmapDrawable drawable;
        cached: {
            synchronized (cache) {
                Bitmap cachedBitmap = (Bitmap) cache.get(cacheKey);
                if (cachedBitmap != null) {
                    drawable = new BitmapDrawable(context2.getResources(), cachedBitmap);
                    break cached;
                }
            }
            int iconSize = MathKt.roundToInt(20.0f * density);
            float shadowOffset = 4.0f * density;
            float blurRadius = shadowOffset / 2.0f;
            int padding = (int) (float) Math.ceil(3.0f * blurRadius + shadowOffset);
            int bitmapSize = padding * 2 + iconSize;
            Drawable source = androidx.core.content.ContextCompat.getDrawable(context2, R.drawable.ic_more_vert);
            Drawable icon = source.mutate();
            int iconEnd = iconSize + padding;
            icon.setBounds(padding, padding, iconEnd, iconEnd);
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap mask = Bitmap.createBitmap(bitmapSize, bitmapSize, config);
            icon.setTint(-1);
            icon.draw(new Canvas(mask));
            Paint blurPaint = new Paint();
            blurPaint.setMaskFilter(new BlurMaskFilter(Math.max(blurRadius <= 0.5f ? 0.0f : (blurRadius - 0.5f) / 0.57735f, 0.01f),
                    BlurMaskFilter.Blur.NORMAL));
            int[] offset = new int[2];
            Bitmap shadow = mask.extractAlpha(blurPaint, offset);
            mask.recycle();
            Bitmap result = Bitmap.createBitmap(bitmapSize, bitmapSize, config);
            Canvas canvas = new Canvas(result);
            Paint shadowPaint = new Paint();
            shadowPaint.setColor(Color.argb(MathKt.roundToInt(63.75f), 0, 0, 0));
            canvas.drawBitmap(shadow, offset[0], offset[1] + shadowOffset, shadowPaint);
            shadow.recycle();
            icon.setTint(parseColor);
            icon.draw(canvas);
            result.setDensity(context2.getResources().getDisplayMetrics().densityDpi);
            synchronized (cache) {
                cache.put(cacheKey, result);
            }
            drawable = new BitmapDrawable(context2.getResources(), result);
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImportantForAccessibility(2);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(intrinsicWidth, intrinsicHeight, 8388659);
        layoutParams2.setMarginStart(ViewUtils.dpToPx((View) this, 20.0f) - (drawable.getIntrinsicWidth() / 2));
        layoutParams2.topMargin = ViewUtils.dpToPx((View) this, 20.0f) - (drawable.getIntrinsicHeight() / 2);
        frameLayout2.addView(imageView, layoutParams2);
        frameLayout2.setOnClickListener(new DispatchClickListener(onMore, 3, frameLayout2));
        int dpToPx3 = ViewUtils.dpToPx((View) this, 34.0f);
        int dpToPx4 = ViewUtils.dpToPx((View) this, 40.0f);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(dpToPx3, dpToPx4, 8388659);
        layoutParams3.setMarginStart(ViewUtils.dpToPx((View) this, 94.0f));
        layoutParams3.topMargin = ViewUtils.dpToPx((View) this, 138.0f);
        frameLayout.addView(frameLayout2, layoutParams3);
    }

    public final void showToast(boolean z) {
        if (!z) {
            removeCallbacks(this.hideToastTask);
        }
        final TextView textView = this.toastView;
        textView.animate().cancel();
        if (z) {
            textView.setVisibility(0);
            textView.animate().alpha(1.0f).setDuration(150L).start();
        } else if (textView.getVisibility() == 0) {
            textView.animate().alpha(0.0f).setDuration(200L).withEndAction(new PagerTask(this, 3)).start();
        }
    }

    public final Pair createIcon(float sizeDp, int drawableRes, int color) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(drawableRes);
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        imageView.setImportantForAccessibility(2);
        return new Pair(imageView, new FrameLayout.LayoutParams(ViewUtils.dpToPx((View) this, sizeDp), ViewUtils.dpToPx((View) this, sizeDp), 17));
    }

    public final void updateHeaderState() {
        float density = getResources().getDisplayMetrics().density;
        boolean visible = 127.0f - this.scrollView.getScrollY() / density > this.viewHeight / density / 2.0f;
        if (visible != this.headerVisible) {
            this.headerVisible = visible;
            Function0 listener = this.onStatusIconsChanged;
            if (listener != null) {
                listener.invoke();
            }
        }
    }

    public final TextView createLabel(CharSequence text, float sizeSp, int color, Typeface typeface, float letterSp) {
        Context context = getContext();
        return ViewUtils.createTextView(context, text, sizeSp, color, typeface, letterSp);
    }

    public final void refresh(boolean cacheOnly) {
        updateAvatar();
        if (!this.firstLoad) {
            this.needsRefresh = true;
        }
        rebuildCards();
        if (!cacheOnly && ((List) this.items).isEmpty()) {
            this.loading = true;
            updateList();
        }
        if (!this.itemsLoaded) {
            RefreshTask callbacks = new RefreshTask(1, this);
            Object value = PresetStore.thumbExecutor.getValue();
            ((ExecutorService) value).execute(new androidx.activity.i_2(14, callbacks));
        }
        RefreshTask task = new RefreshTask(0, this);
        new Thread(new androidx.activity.i_2(13, task)).start();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == 0) {
            this.noiseView.onResume();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        dismissPopup();
    }

    @Override
    public final void onDetachedFromWindow() {
        this.noiseView.onPause();
        resetSlideAnimation();
        dismissPopup();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return this.frozen || super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int dpToPx = ViewUtils.dpToPx((View) this, 156.0f);
        int max = Math.max(0, size - (dpToPx - ViewUtils.dpToPx((View) this, 29.0f) - Math.max(1, MathKt.roundToInt(getResources().getDisplayMetrics().density * 0.5f))));
        LinearLayout linearLayout = this.contentColumn;
        if (linearLayout.getMinimumHeight() != max) {
            linearLayout.setMinimumHeight(max);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.frozen || super.onTouchEvent(event);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this) {
            this.noiseView.setVisibility(visibility);
            if (visibility == 0) {
                this.noiseView.onResume();
            } else {
                this.noiseView.onPause();
                resetSlideAnimation();
                removeCallbacks(this.hideToastTask);
                final TextView textView = this.toastView;
                textView.animate().cancel();
                textView.setAlpha(0.0f);
                textView.setVisibility(8);
            }
            Function0 listener = this.onStatusIconsChanged;
            if (listener != null) {
                listener.invoke();
            }
            if (visibility != 0) {
                dismissPopup();
            }
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != 0) {
            resetSlideAnimation();
            dismissPopup();
        }
    }

    public final void updateDraftButton() {
        float dpToPx = LayoutUtils.dpToPx((View) this, 20.0f);
        View button = this.draftButton;
        button.setBackground(this.localMode ? new RoundedRectDrawable(AppColors.grayMid, dpToPx)
                : new RoundedRectDrawable(AppColors.greyTint, AppColors.greyTint2, LayoutUtils.dpToPx((View) this, 1.0f), new float[]{dpToPx, dpToPx, dpToPx, dpToPx}, 104));
        ImageView imageView = this.draftGlyph;
        imageView.setColorFilter(this.localMode ? -16777216 : AppColors.grayMid, PorterDuff.Mode.SRC_IN);
        button.setSelected(this.localMode);
    }

    public final void updateAvatar() {
        this.avatarButton.removeAllViews();
        this.avatarButton.setBackground(new RoundedRectDrawable(AppColors.grayDark, AppColors.grayStroke, LayoutUtils.dpToPx((View) this, 2.0f), null, 88));
        String userName = PresetStore.userName;
        String trimmed;
        Character first;
        Character ch;
        if (userName != null && (trimmed = StringsKt.trim((CharSequence) userName).toString()) != null && (first = StringsKt.firstOrNull((CharSequence) trimmed)) != null) {
            ch = Character.toUpperCase(first.charValue());
        } else {
            ch = null;
        }
        if (ch != null) {
            String valueOf = String.valueOf(ch.charValue());
            int i = AppColors.grayPale;
            TypefaceCache fonts = TypefaceCache.INSTANCE;
            Context context = getContext();
            this.avatarButton.addView(createLabel(valueOf, 18.0f, i, fonts.getRobotoMedium(context), 0.0f), new FrameLayout.LayoutParams(-2, -2, 17));
        } else {
            Pair createIcon = createIcon(24.0f, R.drawable.ic_person, AppColors.grayMuted);
            this.avatarButton.addView((ImageView) createIcon.getFirst(), (FrameLayout.LayoutParams) createIcon.getSecond());
        }
        this.avatarButton.setClickable(true);
        this.avatarButton.setContentDescription(Translations.translate("Настройки"));
        this.avatarButton.setOnClickListener(new HomeButtonListener(this, 0));
    }

    public final void updateTagRow() {
        int length;
        if (!this.loading && this.emptyMessage == null) {
            Object source = this.items;
            if (source != null && ((Collection) source).isEmpty()) {
                length = 0;
            } else {
                Iterator iterator = ((Iterable) source).iterator();
                length = 0;
                while (iterator.hasNext()) {
                    String id = ((EffectItem) iterator.next()).id;
                    if (!StringsKt.isBlank((CharSequence) id)) {
                        SharedPreferences prefs = AuthService.prefs;
                        if (AuthService.parseSavedSet(prefs != null ? prefs.getString("savedEffects", null) : null).contains(id) && ++length < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }
            }
        } else {
            SharedPreferences prefs = AuthService.prefs;
            length = AuthService.parseSavedSet(prefs != null ? prefs.getString("savedEffects", null) : null).size();
        }
        Object allItems = this.items;
        ArrayList allTags = new ArrayList();
        Iterator tagIterator = ((Iterable) allItems).iterator();
        while (tagIterator.hasNext()) {
            t2.p_2.J(LayoutUtils.resolveItems((EffectItem) tagIterator.next()), allTags);
        }
        Object[] objArr = new Object[3];
        List list2 = t2.j_2.a0(t2.j_2.N(allTags));
        objArr[0] = this.selectedTag;
        objArr[1] = Integer.valueOf(length);
        objArr[2] = list2;
        List listOf = t2.h_2.D(objArr);
        if (listOf.equals(this.tags)) {
            return;
        }
        this.tags = listOf;
        this.tagRow.removeAllViews();
        this.tagRow.setPadding(ViewUtils.dpToPx((View) this, 15.0f), 0, ViewUtils.dpToPx((View) this, 15.0f), 0);
        this.tagRow.addView(createTagChip(Translations.translate("Сохранённые"), Integer.valueOf(length), "\u0000saved", 12.0f));
        this.tagRow.addView(createTagChip(Translations.translate("Сообщество"), null, "\u0000community", 14.0f));
        for (String tag : (List<String>) list2) {
            this.tagRow.addView(createTagChip(tag, null, tag, 14.0f));
        }
        LinearLayout parent = this.tagRow;
        FrameLayout child2 = new FrameLayout(getContext());
        child2.setClickable(true);
        child2.setContentDescription(Translations.translate("Все тэги"));
        child2.setOnClickListener(new HomeButtonListener(this, 2));
        Pair createIcon = createIcon(20.0f, R.drawable.ic_plus_sign_20, -1);
        child2.addView((ImageView) createIcon.getFirst(), (FrameLayout.LayoutParams) createIcon.getSecond());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx((View) this, 40.0f), ViewUtils.dpToPx((View) this, 40.0f));
        layoutParams.setMarginStart(ViewUtils.dpToPx((View) this, 3.0f));
        child2.setLayoutParams(layoutParams);
        parent.addView(child2);
    }

    public final void updateList() {
        String tagFilter = this.selectedTag;

        Object source;
        if (Intrinsics.areEqual(tagFilter, "\u0000community")) {
            source = this.items;
        } else {
            ArrayList matching;
            if (Intrinsics.areEqual(tagFilter, "\u0000saved")) {
                Iterable savedSource = (Iterable) this.items;
                matching = new ArrayList();
                for (Object item : savedSource) {
                    String id = ((EffectItem) item).id;
                    if (!StringsKt.isBlank((CharSequence) id)) {
                        SharedPreferences prefs = AuthService.prefs;
                        if (AuthService.parseSavedSet(prefs != null ? prefs.getString("savedEffects", null) : null).contains(id)) {
                            matching.add(item);
                        }
                    }
                }
            } else {
                Iterable tagSource = (Iterable) this.items;
                matching = new ArrayList();
                for (Object item : tagSource) {
                    EffectItem d = (EffectItem) item;
                    String currentTag = this.selectedTag;
                    List itemTags = d.tags;
                    if (itemTags.isEmpty()) {
                        String tagText = StringsKt.trim((CharSequence) d.category).toString();
                        if (tagText.length() == 0) {
                            itemTags = EmptyList.INSTANCE;
                        } else {
                            itemTags = i0.g_2.s(tagText);
                        }
                    }
                    if (itemTags.contains(currentTag)) {
                        matching.add(item);
                    }
                }
            }
            source = matching;
        }

        String emptyMessage = this.emptyMessage;
        if (emptyMessage == null) {
            if (Intrinsics.areEqual(this.selectedTag, "\u0000saved")) {
                emptyMessage = Translations.translate("Пока нет сохранённых эффектов.");
            } else if (Intrinsics.areEqual(this.selectedTag, "\u0000community")) {
                emptyMessage = Translations.translate("В сообществе пока пусто.");
            } else {
                emptyMessage = Translations.translate("В этой категории пока ничего нет.");
            }
        }
        boolean isLoading = this.loading;
        boolean noItems = ((List) this.items).isEmpty();
        String filterKey = this.selectedTag;
        AuthService contentState;
        if (isLoading && noItems) {
            contentState = LoadingState.INSTANCE;
        } else if (((List) source).isEmpty()) {
            contentState = new StatusMessage(emptyMessage);
        } else {
            ArrayList cells = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) source, 10));
            for (Iterator iterator = ((Iterable) source).iterator(); iterator.hasNext();) {
                EffectItem d = (EffectItem) iterator.next();
                cells.add(new Cell(d.id, d.updatedAt, d.mine, d.author, d.name));
            }
            contentState = new CellsFilter(filterKey, cells);
        }
        if (contentState.equals(this.contentState)) {
            return;
        }
        this.contentState = contentState;
        LinearLayout listLayout = this.listLayout;
        // Close the popup if its anchor lives inside the list being rebuilt
        View anchor = this.anchorView;
        while (anchor != null) {
            if (anchor == listLayout) {
                dismissPopup();
                break;
            }
            ViewParent parent = anchor.getParent();
            if (parent instanceof View) {
                anchor = (View) parent;
                continue;
            }
            anchor = null;
        }
        listLayout.removeAllViews();
        if (contentState instanceof LoadingState) {
            this.messageView.setVisibility(8);
            for (int row = 0; row < 2; row++) {
                LinearLayout container = new LinearLayout(getContext());
                container.setOrientation(0);

                for (int col = 0; col < 2; col++) {
                    View card = new View(getContext());
                    Context context = card.getContext();

                    card.setBackground(LayoutUtils.roundedBackground(context, AppColors.grayFaint, 20.0f));
                    GradientDrawable stroke = new GradientDrawable();
                    stroke.setCornerRadius(LayoutUtils.dpToPx((View) this, 20.0f));
                    stroke.setStroke(ViewUtils.dpToPx((View) this, 1.5f), Color.parseColor("#6E7073"));
                    card.setForeground(stroke);
                    card.setContentDescription(Translations.translate("Загружаю…"));

                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewUtils.dpToPx((View) this, 278.0f), 1.0f);
                    if (col == 0) {
                        layoutParams.setMarginEnd(ViewUtils.dpToPx((View) this, 12.0f));
                    }
                    container.addView(card, layoutParams);
                }

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams2.bottomMargin = ViewUtils.dpToPx((View) this, 20.0f);
                this.listLayout.addView(container, layoutParams2);
            }
            return;
        }

        if (contentState instanceof StatusMessage) {
            this.messageView.setVisibility(0);
            this.messageView.setText(((StatusMessage) contentState).text);
            return;
        }
        if (!(contentState instanceof CellsFilter)) {
            throw new NoWhenBranchMatchedException();
        }
        this.messageView.setVisibility(8);

        for (int idx = 0; idx < ((List) source).size(); idx += 2) {
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(0);

            FrameLayout leftCard = createEffectCard((EffectItem) ((List) source).get(idx));
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            layoutParams.setMarginEnd(ViewUtils.dpToPx((View) this, 12.0f));
            container.addView(leftCard, layoutParams);

            int rightIdx = idx + 1;
            if (rightIdx < ((List) source).size()) {
                container.addView(createEffectCard((EffectItem) ((List) source).get(rightIdx)), new LinearLayout.LayoutParams(0, -2, 1.0f));
            } else {
                container.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1.0f));
            }

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.bottomMargin = ViewUtils.dpToPx((View) this, 20.0f);
            this.listLayout.addView(container, layoutParams2);
        }
    }

    // Home comes back from the camera and reloads its feed. Animated, its content fades in from
    // the slid-out position; otherwise it is placed at once.
    public final void enter(boolean animated) {
        resetSlideAnimation();
        setNoiseShown$app_siteRelease(1.0f);
        if (animated) {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
            animator.setDuration(220L);
            animator.setInterpolator(new DecelerateInterpolator(1.6f));
            animator.addUpdateListener(update -> setSlide$app_siteRelease((Float) update.getAnimatedValue()));
            animator.start();
        } else {
            setSlide$app_siteRelease(0.0f);
        }
        refresh(false);
    }

    /** The list shown is dropped, as after the account's data was deleted; a refresh fills it. */
    public final void clear() {
        this.items = EmptyList.INSTANCE;
        this.itemsLoaded = false;
        this.previewCache.clear();
        rebuildCards();
    }

    /** The listed preset with this id, or null. */
    public final app.author.Preset findCardById(String id) {
        for (Object item : (Iterable) this.itemList) {
            if (Intrinsics.areEqual(((app.author.Preset) item).presetId, id)) {
                return (app.author.Preset) item;
            }
        }
        return null;
    }

    /** The listed presets the user pinned, in list order. */
    public final ArrayList getPinnedItems() {
        ArrayList pinned = new ArrayList();
        for (Object item : (Iterable) this.itemList) {
            if (((app.author.Preset) item).pinned) {
                pinned.add(item);
            }
        }
        return pinned;
    }

    /** The items the home shows to the profile: the pinned ones. */
    public final ArrayList getVisibleItems() {
        return getPinnedItems();
    }

    /**
     * The carousel's names from the saved packs (PackData) of a home load: each effect's name once,
     * in pack order (what BackgroundTask puts in MainActivity.carouselItems).
     */
    public final ArrayList buildCarousel(ArrayList packs) {
        java.util.LinkedHashSet names = new java.util.LinkedHashSet();
        for (Object pack : packs) {
            for (Object preset : ((app.pack.PackData) pack).effects) {
                names.add(((app.author.Preset) preset).name);
            }
        }
        return new ArrayList(names);
    }

    /**
     * After packs were imported or exported into target, the packs that were not there before
     * (by id) become the selection.
     */
    public final void applySelection(app.pack.PackRef target, java.util.Set before) {
        for (Object pack : (Iterable) this.packs) {
            String id = ((app.pack.EffectPack) pack).id;
            if (!before.contains(id)) {
                this.selectedKeys.add(id);
            }
        }
        reloadPanel(true);
    }

    /** A row of the options menu was clicked: it runs according to the menu's state (ActionJob kind 2). */
    public static void onOptionsClick(HomeView home, LabelOptions option) {
        new app.gallery.ActionJob(option, 2, home).invoke();
    }

    /** The thumbnail address of the preset a cover shows, built as Preset.thumbnailUrl builds it. */
    public static String buildThumbUrl(Cover cover) {
        return EndpointSelector.INSTANCE.currentBase().concat("/qualaza/api") + "/presets/" + cover.id + "/thumb";
    }

    /**
     * A cached thumbnail is shown at once. Otherwise loader gets an onLoad and an onError; onLoad
     * shows what the load put in the cache, while the view still waits for this key (its tag).
     */
    public final void loadThumbnail(final ImageView view, final String key, Function2 loader, final boolean fadeIn) {
        Bitmap cached = (Bitmap) PresetStore.getThumbCache().get(key);
        view.setTag(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        Function0 onLoad = new Function0() {
            @Override
            public Object invoke() {
                Bitmap bitmap = (Bitmap) PresetStore.getThumbCache().get(key);
                if (bitmap != null && key.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                    if (fadeIn) {
                        view.setAlpha(0.0f);
                        view.animate().alpha(1.0f).setDuration(150L).start();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        };
        Function1 onError = new Function1() {
            @Override
            public Object invoke(Object error) {
                return kotlin.Unit.INSTANCE;
            }
        };
        loader.invoke(onLoad, onError);
    }

    /** The listed preset a card stands for (by id), or null. */
    public final app.author.Preset resolvePreset(Card card) {
        return card == null ? null : findCardById(card.id);
    }

    /** The panel of cards is built again from the current lists. */
    public final void reloadPanel(boolean animate) {
        rebuildCards();
    }

    /** The tag filter is built again from the items. */
    public final void refreshFilter() {
        updateTagRow();
    }

    /** A result made for load generation token is still wanted only while no newer load began. */
    public static boolean isSelectedCard(int token, HomeView home, String key) {
        return token == home.loadCounter;
    }

    public static boolean matchesRequest(int token, HomeView home, String key) {
        return token == home.loadCounter;
    }

    /** Height of the system bar over the home, in px. */
    public final float topInset() {
        android.view.WindowInsets insets = getRootWindowInsets();
        return insets == null ? 0.0f : insets.getSystemWindowInsetTop();
    }

    public final HashMap getSlideTargets$app_siteRelease() {
        return this.slideTargetMap;
    }

    public final void setSlideTargets$app_siteRelease(HashMap targets) {
        this.slideTargetMap = targets;
    }

    public final boolean getTabsTravelling$app_siteRelease() {
        return this.tabsTravelling;
    }

    public final void setBare$app_siteRelease(boolean bare) {
        this.bare = bare;
    }

    public final void setSlideHandShare$app_siteRelease(float share) {
        this.slideHandShare = share;
    }

    public final app.actions.OrderedStore getListedCopies$app_siteRelease() {
        return this.listedCopies;
    }

    public final void setDropCopy$app_siteRelease(androidx.camera.lifecycle.b_2 hook) {
        this.dropCopy = hook;
    }

    /** While busy the list shows its loading state. */
    public final void setBusy(boolean busy) {
        this.loading = busy;
        updateList();
    }

    public final void setFrozen(boolean z) {
        this.frozen = z;
    }

    public final void setNoiseShown$app_siteRelease(float f) {
        this.noiseShown = RangesKt.coerceIn(f, 0.0f, 1.0f);
        this.noiseView.setShown(this.noiseShown);
        this.dimView.setAlpha(this.noiseShown);
    }

    public final void setOnCameraLocal(Function2 function) {
        this.onCameraLocal = function;
    }

    public final void setOnCreate(Function0 function) {
        this.onCreate = function;
    }

    public final void setOnDelete(Function1 function) {
        this.onDelete = function;
    }

    public final void setOnDeleteDraft(Function1 function) {
        this.onDeleteDraft = function;
    }

    public final void setOnDeleteLocal(Function2 function) {
        this.onDeleteLocal = function;
    }

    public final void setOnEdit(Function1 function) {
        this.onEdit = function;
    }

    public final void setOnEditDetails(Function1 function) {
        this.onEditDetails = function;
    }

    public final void setOnEditLocalDetails(Function2 function) {
        this.onEditLocalDetails = function;
    }

    public final void setOnHideAuthor(Function1 function) {
        this.onHideAuthor = function;
    }

    public final void setOnOpenCamera(Function0 function) {
        this.onOpenCamera = function;
    }

    public final void setOnOpenDraft(Function1 function) {
        this.onOpenDraft = function;
    }

    public final void setOnOpenLocal(Function2 function) {
        this.onOpenLocal = function;
    }

    public final void setOnOpenPublished(Function1 function) {
        this.onOpenPublished = function;
    }

    public final void setOnPick(Function1 function) {
        this.onPick = function;
    }

    public final void setOnPublishCopy(Function1 function) {
        this.onPublishCopy = function;
    }

    public final void setOnPull$app_siteRelease(SwipeHandler swipeHandler) {
        this.scrollView.swipeListener = swipeHandler;
    }

    public final void setOnReport(Function1 function) {
        this.onReport = function;
    }

    public final void setOnSettings(Function0 function) {
        this.onSettings = function;
    }

    public final void setOnShowAllLocal(Function2 function) {
        this.onShowAllLocal = function;
    }

    public final void setOnShowInfo(Function1 function) {
        this.onShowInfo = function;
    }

    public final void setOnStatusIconsChanged(Function0 function) {
        this.onStatusIconsChanged = function;
    }

    public final void setSharedFileHint(String hint) {
        String text = hint != null ? hint : "";
        TextView textView = this.sharedFileHintView;
        textView.setText(text);
        textView.setVisibility(hint == null ? 8 : 0);
    }

    public final void setSlide$app_siteRelease(float f) {
        this.slide = RangesKt.coerceIn(f, 0.0f, 1.0f);
        this.contentColumn.setTranslationY(this.slideTravel * this.slide);
        float f2 = 1.0f - this.slide;
        int childCount = this.contentColumn.getChildCount();
        for (int i = 0; i < childCount; i++) {
            this.contentColumn.getChildAt(i).setAlpha(f2);
        }
        float coerceIn = RangesKt.coerceIn(1.0f - (this.slide / 0.4f), 0.0f, 1.0f);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setAlpha(coerceIn);
        }
        this.avatarButton.setAlpha(coerceIn);
        View view = this.handleBar;
        if (view != null) {
            view.setAlpha(coerceIn);
        }
    }

    public final void setSlideTravel$app_siteRelease(float f) {
        this.slideTravel = f;
    }

    public final void rebuildCards() {
        List empty = EmptyList.INSTANCE;
        final LinearLayout strip = this.tagStrip;

        List effects;
        if (this.localMode) {
            effects = loadLocalEffects();
        } else {
            effects = empty;
        }
        if (this.localMode && effects.isEmpty()) {
            this.localMode = false;
        }

        List published = !this.localMode ? t2.j_2.c0(buildSortedItems(), 10) : empty;
        boolean local = this.localMode;
        boolean refreshing = this.needsRefresh;

        ArrayList faceSource;
        if (local) {
            faceSource = new ArrayList(CollectionsKt.collectionSizeOrDefault(effects, 10));
            for (TimedItem item : (List<TimedItem>) effects) {
                PendingUpload upload = item.payload;
                FaceEntry face;
                if (upload != null) {
                    String id = upload.tag;
                    String title = upload.name;
                    double time = upload.timestamp;
                    Long version = (Long) PreviewFiles.draftCache.get(id);
                    face = new FaceEntry('L', id, title, time, version != null ? version.longValue() : 0L);
                } else {
                    DraftEntry entry = item.meta;
                    String id = entry.id;
                    String title = entry.name;
                    double time = entry.createdAt;
                    String key = PreviewFiles.draftKey(id);
                    Long version = (Long) PreviewFiles.draftCache.get(key);
                    face = new FaceEntry('D', id, title, time, version != null ? version.longValue() : 0L);
                }
                faceSource.add(face);
            }
        } else {
            faceSource = new ArrayList(CollectionsKt.collectionSizeOrDefault(published, 10));
            for (TimedValue value : (List<TimedValue>) published) {
                EffectItem effect = value.value;
                faceSource.add(new FaceEntry('P', effect.id, effect.name, effect.updatedAt, 0L));
            }
        }

        StripKey key = new StripKey(local, faceSource, refreshing && faceSource.isEmpty());
        if (key.equals(this.lastState)) {
            return;
        }

        StripKey currentState = this.lastState;
        if (currentState == null || currentState.drafts != this.localMode) {
            updateDraftButton();

            TextView titleView = this.myEffectsTitle;
            if (titleView != null) {
                titleView.setText(Translations.translate(this.localMode ? "Черновики" : "Ваши эффекты"));
            }

            this.tagScroller.scrollTo(0, 0);
        }
        this.lastState = key;

        // Close the popup if its anchor lives inside the strip being rebuilt
        View anchor = this.anchorView;
        while (anchor != null) {
            if (anchor == strip) {
                dismissPopup();
                break;
            }
            ViewParent parent = anchor.getParent();
            if (parent instanceof View) {
                anchor = (View) parent;
                continue;
            }
            anchor = null;
        }
        strip.removeAllViews();

        if (!this.localMode && published.isEmpty()) {
            Context context = getContext();
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setBackground(new RoundedRectDrawable(AppColors.grayDark, LayoutUtils.dpToPx((View) frameLayout, 16.0f)));

            if (!this.needsRefresh) {
                String translate = Translations.translate("Пока пусто. Опубликуйте эффект — он появится здесь.");
                int i = AppColors.grayAsh;
                TypefaceCache fonts = TypefaceCache.INSTANCE;
                Context context2 = getContext();

                TextView textView = createLabel(translate, 14.0f, i, fonts.getRobotoRegular(context2), 0.0f);
                textView.setGravity(17);
                ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 17);
                layoutParams.setMarginStart(ViewUtils.dpToPx((View) this, 14.0f));
                layoutParams.setMarginEnd(ViewUtils.dpToPx((View) this, 14.0f));
                frameLayout.addView(textView, layoutParams);
            }

            int dpToPx = ViewUtils.dpToPx((View) this, 128.0f);
            strip.addView(frameLayout, new LinearLayout.LayoutParams(dpToPx, -1));
        }

        ArrayList tiles;
        if (this.localMode) {
            tiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(effects, 10));
            for (TimedItem item : (List<TimedItem>) effects) {
                PendingUpload upload = item.payload;
                FrameLayout tile;
                if (upload != null) {
                    String s1 = upload.name;
                    tile = createActionCell(androidx.activity.m_2.m(Translations.translate("На устройстве"), " ", s1), new DispatchSizeAction(this, upload, 0));

                    Pair overlay = addPreviewOverlay(tile, false);
                    loadPreviewFor((ImageView) overlay.getFirst(), (View) overlay.getSecond(), upload.tag);

                    addCardLabel(tile, s1, new ResultHandler(this, 14, upload));
                } else {
                    DraftEntry entry = item.meta;
                    String s1 = entry.name;
                    String title;
                    if (StringsKt.isBlank((CharSequence) s1)) {
                        title = Translations.translate("Черновик");
                    } else {
                        title = s1;
                    }
                    tile = createActionCell(StringsKt.isBlank((CharSequence) s1) ? title
                            : androidx.activity.m_2.m(Translations.translate("Черновик"), " ", title),
                            new SettingsActionTask(this, 8, entry));

                    Pair overlay = addPreviewOverlay(tile, false);
                    ImageView previewView = (ImageView) overlay.getFirst();
                    View shadeView = (View) overlay.getSecond();

                    loadPreviewFor(previewView, shadeView, PreviewFiles.draftKey(entry.id));

                    addCardLabel(tile, title, new HomeCardTask(this, entry, title, 3));
                }
                tiles.add(tile);
            }
        } else {
            tiles = new ArrayList(CollectionsKt.collectionSizeOrDefault(published, 10));
            for (TimedValue value : (List<TimedValue>) published) {
                EffectItem effect = value.value;

                String name = effect.name;
                FrameLayout tile = createActionCell(Translations.translate("Эффект ").concat(name), new CallbackDispatch(this, effect, 5));

                ImageView previewView = (ImageView) addPreviewOverlay(tile, true).getFirst();

                int thumbWidth = ViewUtils.dpToPx((View) this, 128.0f);
                int thumbHeight = ViewUtils.dpToPx((View) this, 180.0f);

                loadPreview(previewView,
                        PresetStore.thumbKey(effect.id, effect.updatedAt, thumbWidth, thumbHeight),
                        new FetchTask(effect, thumbWidth, thumbHeight, 1),
                        new ComponentFactory(8)
                );

                addCardLabel(tile, name, new ResultHandler(this, 13, effect));
                tiles.add(tile);
            }
        }

        int size = tiles.size();
        int index = 0;
        int position = 0;
        while (position < size) {
            Object tile = tiles.get(position);
            position++;
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int thumbWidth = ViewUtils.dpToPx((View) this, 128.0f);
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(thumbWidth, -1);
            if (index > 0) {
                layoutParams.setMarginStart(ViewUtils.dpToPx((View) this, 12.0f));
            }
            strip.addView((View) tile, layoutParams);
            index = next;
        }

        this.pageCount = 0;
        strip.post(new PagerTask(this, 2));
    }

    public final void resetSlideAnimation() {
        ValueAnimator valueAnimator = this.slideAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.slideAnimator = null;
        this.animating = false;
        this.listLayout.setTranslationX(0.0f);
        this.messageView.setTranslationX(0.0f);
    }

    public final void setItems(List list, String error, boolean isFromPull) {
        this.itemsLoaded = true;
        int index = 0;
        this.loading = false;
        Iterable source = list == null ? EmptyList.INSTANCE : list;

        // Drop effects by authors the user has hidden
        ArrayList destination = new ArrayList();
        for (Object item : source) {
            EffectItem effect = (EffectItem) item;
            String authorId = effect.authorId;
            if (!StringsKt.isBlank((CharSequence) authorId)) {
                SharedPreferences prefs = PrefsHolder.prefs;
                String hiddenJson = prefs != null ? prefs.getString("hiddenAuthors", null) : null;
                if (AuthService.parseSavedSet(hiddenJson).contains(authorId)) {
                    continue;
                }
            }
            destination.add(item);
        }
        this.items = destination;

        if (!Intrinsics.areEqual(this.selectedTag, "\u0000community") && !Intrinsics.areEqual(this.selectedTag, "\u0000saved")) {
            Object allItems = this.items;
            ArrayList allTags = new ArrayList();
            Iterator tagIterator = ((Iterable) allItems).iterator();
            while (tagIterator.hasNext()) {
                t2.p_2.J(LayoutUtils.resolveItems((EffectItem) tagIterator.next()), allTags);
            }
            if (!t2.j_2.a0(t2.j_2.N(allTags)).contains(this.selectedTag)) {
                this.selectedTag = "\u0000community";
            }
        }

        if (list == null) {
            if (error == null) {
                error = Translations.translate("Не удалось загрузить");
            }
        } else {
            error = null;
        }
        this.emptyMessage = error;
        if (isFromPull) {
            this.needsRefresh = false;
            this.firstLoad = true;
        }

        rebuildCards();
        updateTagRow();
        updateList();

        if (isFromPull && list != null) {
            if (!PresetStore.listLoading) {
                HashMap map = this.previewCache;

                Iterator values = map.values().iterator();
                while (values.hasNext()) {
                    PreviewBinding binding = (PreviewBinding) values.next();
                    if (!binding.view.isAttachedToWindow()) {
                        values.remove();
                    }
                }

                Iterable entries = map.entrySet();
                ArrayList target = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                    target.add(new Pair(entry.getKey(), entry.getValue()));
                }

                // Ask again for previews that are still on screen
                int size = target.size();
                while (index < size) {
                    Pair elem = (Pair) target.get(index);
                    index++;
                    String key = (String) elem.getFirst();
                    PreviewBinding binding = (PreviewBinding) elem.getSecond();
                    ImageView view = binding.view;
                    Function1 loader = binding.source;
                    Function0 callback = binding.loader;
                    loader.invoke(new ImageLoadCallback(true, this, key, view, loader, callback));
                }
            }
        }
    }

    public final void showPopup(View anchor, List entries, boolean fitToWindow) {
        dismissPopup();
        b1.c_2 insets = null;
        PopupWindow window = null;
        if (fitToWindow) {
            if (!entries.isEmpty()) {
                MenuPopup menu = AuthService.createMenu(anchor, entries);
                window = menu.window;
                int height = menu.height;
                int width = menu.width;
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                g1.d0_2 windowInsets = g1.i_2.a(anchor);
                if (windowInsets != null) {
                    insets = windowInsets.a.f(135);
                }
                int margin = ViewUtils.dpToPx(anchor, 8.0f);
                boolean below = false;
                int left = location[0];
                int top = location[1];
                int anchorWidth = anchor.getWidth();
                int anchorHeight = anchor.getHeight();
                int minX = (insets != null ? insets.a : 0) + margin;
                int minY = (insets != null ? insets.b : 0) + margin;
                int maxY = anchor.getRootView().getHeight() - (insets != null ? insets.d : 0) - margin;
                int x = Math.max(minX, left + anchorWidth - width);
                int y = Math.max(top, minY);
                int anchorBottom = Math.min(top + anchorHeight, maxY);
                int aboveY = anchorBottom - height;
                // Open downward if it fits, else upward, else on the side with more room
                MenuPlacement placement;
                if (y + height <= maxY) {
                    placement = new MenuPlacement(x, y, true);
                } else if (aboveY >= minY) {
                    placement = new MenuPlacement(x, aboveY, false);
                } else {
                    if (maxY - y >= anchorBottom - minY) {
                        below = true;
                    }
                    int fallbackY = below ? Math.max(minY, maxY - height) : minY;
                    placement = new MenuPlacement(x, fallbackY, below);
                }
                window.showAtLocation(anchor, 8388659, placement.x, placement.y);
                AuthService.revealMenu(menu, width, placement.below ? 0.0f : height);
            }
        } else {
            if (!entries.isEmpty()) {
                MenuPopup menu = AuthService.createMenu(anchor, entries);
                int height = menu.height;
                int width = menu.width;
                window = menu.window;
                window.showAsDropDown(anchor, anchor.getWidth() - width, -height);
                AuthService.revealMenu(menu, width, height);
            }
        }
        if (window == null) {
            return;
        }
        this.popup = window;
        this.anchorView = anchor;
        window.setOnDismissListener(new DismissListener(this, window));
    }

    public final void loadPreview(ImageView view, String key, Function1 loader, Function0 callback) {
        Bitmap bitmap = (Bitmap) PresetStore.getThumbCache().get(key);
        if (bitmap != null) {
            this.previewCache.remove(key);
            view.setImageBitmap(bitmap);
            callback.invoke();
            return;
        }
        loader.invoke(new ImageLoadCallback(false, this, key, view, loader, callback));
    }

    public final void loadPreviewFor(ImageView imageView, View view, String str) {
        Context context = getContext();
        File file = PreviewFiles.previewFile(context, str);
        if (file == null) {
            return;
        }
        Long version = (Long) PreviewFiles.draftCache.get(str);
        String cacheKey = "preview:" + str + "#" + (version != null ? version.longValue() : 0L);
        loadPreview(imageView, cacheKey, new HomeCardTask(cacheKey, file, this, 4), new ViewActionTask(12, view));
    }

    public final FrameLayout createActionCell(String labelText, Function0 handler) {
        Context context = getContext();
        FrameLayout frameLayout = new FrameLayout(context);
        ViewUtils.applyRoundedOutline(frameLayout, LayoutUtils.dpToPx((View) frameLayout, 18.0f));
        frameLayout.setBackground(new ColorDrawable(AppColors.grayDark));
        frameLayout.setClickable(true);
        frameLayout.setOnClickListener(new ActionClickListener3(1, handler::invoke));
        frameLayout.setContentDescription(labelText);
        return frameLayout;
    }

    /** The filter chip MotionListener kind 0 hides once its fade ends (this home shows none). */
    public View chipState;

    /** Width of one card of the two-column list, in px (as createEffectCard sizes it). */
    public final int getCellWidth() {
        return (getResources().getDisplayMetrics().widthPixels - ViewUtils.dpToPx((View) this, 36.0f)) / 2;
    }

    /** The PackCardView cards of the list rows, in order. */
    public final ArrayList getCards() {
        ArrayList cards = new ArrayList();
        for (int row = 0; row < this.listLayout.getChildCount(); row++) {
            View child = this.listLayout.getChildAt(row);
            if (child instanceof PackCardView) {
                cards.add(child);
            } else if (child instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                    View cell = ((ViewGroup) child).getChildAt(i);
                    if (cell instanceof PackCardView) {
                        cards.add(cell);
                    }
                }
            }
        }
        return cards;
    }

    /** The card of key, or null. */
    public final PackCardView findCard(String key) {
        for (Object card : getCards()) {
            if (key.equals(((PackCardView) card).getKey())) {
                return (PackCardView) card;
            }
        }
        return null;
    }

    /** Each card's key with its bounds relative to this view (its translation left out). */
    public final ArrayList cardRects() {
        ArrayList rects = new ArrayList();
        int[] origin = new int[2];
        int[] at = new int[2];
        getLocationInWindow(origin);
        for (Object item : getCards()) {
            PackCardView card = (PackCardView) item;
            card.getLocationInWindow(at);
            float left = at[0] - origin[0] - card.getTranslationX();
            float top = at[1] - origin[1] - card.getTranslationY();
            rects.add(new Pair(card.getKey(), new RectBox(left, top, left + card.getWidth(), top + card.getHeight())));
        }
        return rects;
    }

    /** The held card's index and every card's centre (relative to this view), or null when key is not shown. */
    public static DropResult findDropTarget(HomeView home, String key) {
        ArrayList rects = home.cardRects();
        ArrayList centers = new ArrayList();
        int index = -1;
        for (int i = 0; i < rects.size(); i++) {
            Pair pair = (Pair) rects.get(i);
            RectBox box = (RectBox) pair.getSecond();
            centers.add(new Pair(Float.valueOf((box.left + box.right) / 2.0f), Float.valueOf((box.top + box.bottom) / 2.0f)));
            if (key.equals(pair.getFirst())) {
                index = i;
            }
        }
        return index < 0 ? null : new DropResult(index, centers);
    }

    /** Moves the card of key to position target among the cards (the card at target takes its old place). */
    public static void moveItem(int target, HomeView home, String key) {
        ArrayList cards = home.getCards();
        PackCardView card = home.findCard(key);
        if (card == null || target < 0 || target >= cards.size()) {
            return;
        }
        View other = (View) cards.get(target);
        ViewGroup from = (ViewGroup) card.getParent();
        ViewGroup to = (ViewGroup) other.getParent();
        int fromIndex = from.indexOfChild(card);
        int toIndex = to.indexOfChild(other);
        ViewGroup.LayoutParams cardParams = card.getLayoutParams();
        ViewGroup.LayoutParams otherParams = other.getLayoutParams();
        from.removeView(card);
        to.removeView(other);
        if (from == to && fromIndex < toIndex) {
            from.addView(other, fromIndex, cardParams);
            to.addView(card, toIndex, otherParams);
        } else {
            to.addView(card, toIndex, otherParams);
            from.addView(other, fromIndex, cardParams);
        }
    }

    /**
     * An effect was published (id) or a pack saved (packId): the home lists them again from the
     * server. mask marks the argument left at its default (1: id, 2: packId).
     */
    public static void recordEvent(HomeView home, String id, String packId, int mask) {
        home.refresh(false);
    }

    /** A tab's title was tapped: while the title shows, the home filters by the tab's tag. */
    public static void selectTabIfVisible(HomeView home, app.ui2.LeadingTextView title, FavoriteTab tab) {
        if (title.getVisibility() == View.VISIBLE) {
            home.selectedTag = tab.tag;
            home.updateTagRow();
            home.updateList();
        }
    }

    /*
     * The selection mode that p_2 kinds 16-20 drive (another version's; nothing in this version
     * starts it): the card pressed, the mode's flags, each tab's selected keys and the anchor.
     */
    public Card pendingCard;
    public boolean selecting;
    public boolean selectionRequested;
    public boolean searchOpen;
    public final HashMap tabSelections = new HashMap();
    public final SelectionTracker selectionTracker = new SelectionTracker();
    public final PackAdapter packAdapter = new PackAdapter();

    /** The card a selection grows from. */
    public final class SelectionTracker {
        public String anchorKey;
        public boolean active;

        public final void refresh() {
            updateSelectionUi();
        }
    }

    /** The home's packs as p_2 kind 16 hands them over. */
    public final class PackAdapter {
        public final void submit(List items) {
            packs = items;
            reloadPanel(true);
        }
    }

    /** The tab the home shows. */
    public final ListTab getCurrentTab() {
        return app.overlay.TabsKt.currentHomeTab(this);
    }

    public final void setSearchOpen(boolean open) {
        this.searchOpen = open;
    }

    /** The cards show the selection again. */
    public final void updateSelectionUi() {
        rebuildCards();
    }

    /** The home's listed presets as cards (it lists one tab at a time). */
    public final List itemsFor(ListTab tab) {
        return PackUtils.toPublishedItems(this.itemList);
    }

    /** Once off the window, late posts no longer apply to the home. */
    public final boolean getDetached() {
        return !isAttachedToWindow();
    }

    // p_2 kind 20; no view of this version's home posts it, so there is nothing to handle.
    public static void handleClick(HomeView home, View view) {
    }

    /*
     * Read by DeferredAction3 and AsyncEditorAction, the other version's home steps that p_2 kind
     * 17 reaches: that home's banner, card lift, tab fade, keyboard and editor state, kept as plain
     * members; its layout steps redo this home's matching layout.
     */
    public static final int BACKGROUND_COLOR = AppColors.inkDeep;
    public float currentAlpha = 1.0f;
    public float contentAlpha = 1.0f;
    public View bannerContainer;
    public DragLiftController cardController;
    public boolean isKeyboardVisible;
    public TextView addButton;
    public androidx.fragment.app.l0_2 backStackHolder;
    public Function1 newEffectListener;
    public int columns;
    public boolean isLocked;
    /** The other version's list and badge views that AnimatorUpdateHandler kind 1 sizes and fades. */
    public View cardAdapter;
    public View iconView;
    public View badgeLabel;

    public final void setTabProgress(float progress) {
        this.contentColumn.setAlpha(progress);
    }

    public final void updateScrollState() {
        updatePageDots();
    }

    public final void layoutTopBar() {
        updateOffsets();
    }

    public final void updateEndMargin() {
        requestLayout();
    }

    public final void updateNavStrip() {
        updateTagRow();
    }
}
