/*
 * Adapts four two-argument callbacks selected by variant, and each one casts the stored owner and
 * payload to its own types. Variant 0 loads the first two cover thumbnails of a Card into two
 * image views of a HomeView, sized from that card's grid regions. Variant 1 posts a list to a
 * PackEditorView, variant 2 posts a message text to a developer screen, and the default variant
 * runs a progress update on the MainActivity UI thread. Every branch returns kotlin.Unit.INSTANCE.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ImageView;

import app.author.PresetRepository;
import app.media2.EffectPickerCallback;
import app.media2.ProgressTask;
import app.pack.ListDispatchTask;
import app.pack.PackEditorView;
import app.rotation.ScreenRotation;
import app.settings.DeveloperScreen;
import app.settings.SetTextRunnable;
import app.ui2.LeadingTextView;
import app.ui2.ModalDialog;
import app.ui2.ViewStyles;

import com.qualaza.app.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function2;

public final class TwoArgTask implements Function2 {
    public final int variant;
    public final KeyEvent.Callback owner;
    public final Object payload;

    public TwoArgTask(KeyEvent.Callback callback, Object obj, int i) {
        this.variant = i;
        this.owner = callback;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        int index = 0;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj3 = this.payload;
        KeyEvent.Callback callback = this.owner;
        switch (i) {
            case 0: {
                HomeView homeView = (HomeView) callback;
                Card card = (Card) obj3;
                ImageView imageView = (ImageView) obj;
                ImageView imageView2 = (ImageView) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "first");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView2, "second");
                List list = PackUtils.previewStops;
                int cellWidth = homeView.getCellWidth();
                int cellWidth2 = homeView.getCellWidth();
                Context context = homeView.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                int gridHeight = PackUtils.getItemHeight(card, cellWidth2, ScreenRotation.getDeviceType(context));
                int gap = ViewStyles.viewDpToPx(homeView, 2.0f);
                boolean isPhone = !androidx.activity.m_2.f(homeView, "getContext(...)").tablet;
                int minWidth = ViewStyles.viewDpToPx(homeView,
                        ((FloatPair) b6.j_2.R(new FloatPair[]{new FloatPair(0.0f, 89.0f), new FloatPair(91.0f, 89.0f)}).get(0)).vertical);
                int minHeight = ViewStyles.viewDpToPx(homeView, 144.0f);
                // The regions come from splitting the card's grid area of cellWidth by gridHeight
                // with a 2 dp gap, and each region yields one size below.
                List regions = b6.l_2.b1(BlurHelper.splitIntoRegions(cellWidth, gridHeight, gap, isPhone), 2);
                ArrayList sizes = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(regions, 10));
                for (IntRect intRect : (List<IntRect>) regions) {
                    // Too small regions fall back to the first region, or to the minimum size.
                    if (intRect.width < minWidth || intRect.height < minHeight) {
                        Object first = regions.get(0);
                        IntRect firstRect = (IntRect) first;
                        if (firstRect.width < minWidth || firstRect.height < minHeight) {
                            first = null;
                        }
                        intRect = (IntRect) first;
                    }
                    // Example with minimums of 178 by 288 pixels: a 100 by 300 region takes the
                    // first region's size when that region is at least 178 by 288, say 200 by 300,
                    // and takes 178 by 288 otherwise.
                    kotlin.Pair size;
                    if (intRect != null) {
                        size = new kotlin.Pair(Integer.valueOf(intRect.width), Integer.valueOf(intRect.height));
                    } else {
                        size = new kotlin.Pair(Integer.valueOf(minWidth), Integer.valueOf(minHeight));
                    }
                    sizes.add(size);
                }
                Iterator it = b6.j_2.R(new ImageView[]{imageView, imageView2}).iterator();
                while (it.hasNext()) {
                    int next = index + 1;
                    ImageView imageView3 = (ImageView) it.next();
                    // The size at a given index pairs with the image view at the same index, so
                    // sizes needs at least two entries, or get throws IndexOutOfBoundsException.
                    kotlin.Pair pair = (kotlin.Pair) sizes.get(index);
                    int intValue = ((Number) pair.getFirst()).intValue();
                    int intValue2 = ((Number) pair.getSecond()).intValue();
                    Cover cover = (Cover) b6.l_2.O0(card.covers, index);
                    // When no cover is returned for this index, the image view is left as it is.
                    if (cover != null) {
                        PresetRepository presetRepository = PresetRepository.INSTANCE;
                        // Width and height are part of the thumbnail key, so the same cover at
                        // another size gets its own key.
                        homeView.loadThumbnail(imageView3, PresetRepository.thumbnailKey(cover.id, cover.updated, intValue, intValue2),
                                new ActionCallback(homeView, cover, intValue, intValue2, 1), false);
                    }
                    index = next;
                }
                return unit;
            }
            case 1: {
                PackEditorView packEditorView = (PackEditorView) callback;
                EffectPickerCallback effectPickerCallback = (EffectPickerCallback) obj3;
                // The list arrives as the first argument; the second argument is ignored.
                packEditorView.postAction(new ListDispatchTask(effectPickerCallback, (List) obj, 1));
                return unit;
            }
            case 2: {
                DeveloperScreen developerScreen = (DeveloperScreen) callback;
                LeadingTextView leadingTextView = (LeadingTextView) obj3;
                ((Boolean) obj).getClass();
                String str = (String) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "message");
                // The text is set through a posted runnable, so it is applied from the view's
                // message queue rather than during this call.
                developerScreen.post(new SetTextRunnable(leadingTextView, str, 0));
                return unit;
            }
            default: {
                MainActivity mainActivity = (MainActivity) callback;
                ModalDialog modalDialog = (ModalDialog) obj3;
                long j = ((Long) obj).longValue();
                long j2 = ((Long) obj2).longValue();
                int i5 = MainActivity.classInitTrigger;
                // The second long is passed first to ProgressTask, ahead of the activity, the
                // dialog and the first long.
                mainActivity.runOnUiThread(new ProgressTask(j2, mainActivity, modalDialog, j));
                return unit;
            }
        }
    }
}
