/*
 * Static layout and data helpers for the home list. They hold fixed size and colour constants and
 * per-device metrics chosen by DeviceType ordinal. They convert Preset and PackData into Card
 * items and work out tile sizes and column counts. findSegment and findItemIndexOffset are
 * inverses over the same StateKey list: one turns a pixel position into a key plus a fraction, the
 * other turns that pair back into a position. createContent decides what the list shows, and
 * isSameFeed tells whether a new prompt only reorders the current one.
 */
package app.ui;

import app.author.Preset;
import app.camera.AppHelper;
import app.pack.PackData;
import app.rotation.DeviceType;
import app.settings.AppSettings;
import app.ui2.ShadowSpec;
import app.ui2.Strings;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class PackUtils {
    public static final MetricsSet smallSpec = new MetricsSet(4.0f, 8.0f, 12.0f, false);
    public static final MetricsSet mediumSpec = new MetricsSet(12.0f, 12.0f, 16.0f, true);
    public static final MetricsSet largeSpec = new MetricsSet(12.0f, 12.0f, 20.0f, true);
    public static final int shadowColor;
    public static final Spring pillSpec;
    public static final Spring squareSpec;
    public static final ShadowSpec cardSpec;
    public static final int[] packColors;
    public static final float[] offsets;
    public static final BackgroundExecutor phoneMetrics;
    public static final BackgroundExecutor tabletMetrics;
    public static final BackgroundExecutor tabletLandMetrics;
    public static final float[] ratioValues;
    public static final float[] ratioOffsets;
    public static final int subtleWhite;
    public static final int mutedWhite;
    public static final List ratioStops = b6.j_2.R(new float[][]{new float[]{0.46f, 0.62f, 0.4f}, new float[]{0.54f, 0.44f, 0.58f}});
    public static final List previewStops = b6.j_2.R(new kotlin.Pair[]{new kotlin.Pair(Float.valueOf(0.5f), Float.valueOf(0.5f)), new kotlin.Pair(Float.valueOf(0.5f), Float.valueOf(0.3f)), new kotlin.Pair(Float.valueOf(0.5f), Float.valueOf(0.5f))});
    public static final List defaultStops = b6.j_2.R(new kotlin.Pair[]{new kotlin.Pair(Float.valueOf(0.5f), Float.valueOf(0.5f)), new kotlin.Pair(Float.valueOf(0.5f), Float.valueOf(0.5f))});
    public static final List defaultTabs = b6.j_2.R(new ListTab[]{ListTab.CREATED, ListTab.FAVORITES});

    static {
        shadowColor = -1726868970;
        pillSpec = new Spring(56.0f, 20.0f, 28.0f);
        squareSpec = new Spring(72.0f, 28.0f, 36.0f);
        cardSpec = new ShadowSpec(8.0f, 24.0f, 0.45f);
        packColors = new int[]{-12693396, -11906460, -14408148};
        offsets = new float[]{0.0f, 0.55f, 1.0f};
        // Each of the three metric sets takes twenty values, and tabletLandMetrics matches
        // tabletMetrics except for its first two.
        phoneMetrics = new BackgroundExecutor(158.0f, 34.0f, 48.0f, 40.0f, 16.0f, 24.0f, 20.0f, 28.0f, 36.0f, 22.0f, 24.0f, 40.0f, 4.0f, 10.0f, 15.0f, 24.0f, 40.0f, 8.0f, 20.0f, 2.0f);
        tabletMetrics = new BackgroundExecutor(208.0f, 32.0f, 56.0f, 52.0f, 20.0f, 28.0f, 40.0f, 34.0f, 42.0f, 36.0f, 32.0f, 48.0f, 5.0f, 14.0f, 19.0f, 32.0f, 48.0f, 10.0f, 40.0f, 4.0f);
        tabletLandMetrics = new BackgroundExecutor(160.0f, 20.0f, 56.0f, 52.0f, 20.0f, 28.0f, 40.0f, 34.0f, 42.0f, 36.0f, 32.0f, 48.0f, 5.0f, 14.0f, 19.0f, 32.0f, 48.0f, 10.0f, 40.0f, 4.0f);
        // ratioValues has one entry per ratioOffsets position, and those positions rise from 0 to
        // 1.
        ratioValues = new float[]{0.28f, 0.17f, 0.31f};
        ratioOffsets = new float[]{0.0f, 0.45f, 1.0f};
        subtleWhite = 1644167167;
        mutedWhite = -2130706433;
    }

    /**
     * Maps a position to the segment that holds it, treating each StateKey's width as its start
     * and its height as its length, and returns that segment's key with the position's fraction
     * through it. An empty list, a position before the smallest start and a position at or past
     * every segment end all give null.
     */
    public static KeyedFloat findSegment(int viewX, ArrayList segments) {
        if (!segments.isEmpty()) {
            Iterator it = segments.iterator();
            if (!it.hasNext()) {
                throw new NoSuchElementException();
            }
            // This first pass finds the smallest start only so that positions before the whole
            // list can be rejected.
            int segmentStart = ((StateKey) it.next()).width;
            while (it.hasNext()) {
                int nextStart = ((StateKey) it.next()).width;
                if (segmentStart > nextStart) {
                    segmentStart = nextStart;
                }
            }
            if (viewX >= segmentStart) {
                ArrayList keys = new ArrayList();
                Iterator<Object> it2 = segments.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    StateKey segment = (StateKey) next;
                    // A segment still qualifies when its end lies past viewX; its start is not
                    // checked here, so when viewX falls in a gap between segments the next one
                    // qualifies.
                    if (segment.width + segment.height > viewX) {
                        keys.add(next);
                    }
                }
                // The segment with the smallest start among those still covering viewX
                Iterator it3 = keys.iterator();
                Object bestSegment = null;
                if (it3.hasNext()) {
                    bestSegment = it3.next();
                    int bestStart = ((StateKey) bestSegment).width;
                    while (it3.hasNext()) {
                        Object next = it3.next();
                        int nextStart = ((StateKey) next).width;
                        if (bestStart > nextStart) {
                            bestSegment = next;
                            bestStart = nextStart;
                        }
                    }
                }
                StateKey previous = (StateKey) bestSegment;
                if (previous != null) {
                    // Example: with segments (start 0, length 100) and (100, 50) and viewX 120,
                    // only the second ends past 120, so the result is its key with 20 / 50 = 0.4;
                    // in a gap the next segment wins and the fraction clamps to 0.
                    return new KeyedFloat(previous.key, AppHelper.coerceInFloat(((float) (viewX - previous.width)) / previous.height, 0.0f, 1.0f));
                }
            }
        }
        return null;
    }

    /**
     * Adds a per-device margin to a height floored at a per-device minimum, using the same
     * ordinals 2 and 3 as getLayoutMetrics. Example: ordinal 2 with baseHeight 10 gives 24 + 16 =
     * 40, and any ordinal other than 2 or 3 with baseHeight 50 gives 66.
     */
    public static float getCellHeight(DeviceType device, float baseHeight) {
        if (device.ordinal() == 2) {
            return Math.max(24.0f, baseHeight) + 16.0f;
        } else if (device.ordinal() == 3) {
            return Math.max(24.0f, baseHeight) + 24.0f;
        } else {
            return Math.max(42.0f, baseHeight) + 16.0f;
        }
    }

    /**
     * Returns the smallest count from 2 to 11 whose cells are at most 240 wide and whose height of
     * 1.5 times the width fits within 80% of availableHeight, or 12 when no count fits. Example:
     * width 1000, height 800, padding 16 and spacing 8 give cells 480 wide at 2 and about 317 at
     * 3, then 236 at 4 with 354 ≤ 640, so the result is 4.
     */
    public static int calcColumnCount(float padding, float spacing, int availableWidth, int availableHeight) {
        int rows = 2;
        while (rows < 12) {
            float cellWidth = (availableWidth - 2.0f * padding - (rows - 1) * spacing) / rows;
            if (cellWidth <= 240.0f && cellWidth * 3 / 2.0f <= availableHeight * 0.8f) {
                return rows;
            }
            rows++;
        }
        return rows;
    }

    /**
     * Builds layout lists and puts each value v from the range made from images into column v %
     * layout, so consecutive values are dealt round-robin. With layout 3 and values 0 to 6, column
     * 1 holds 1 and 4, and a layout of 0 gives an empty result without iterating.
     */
    public static ArrayList splitIntoColumns(List images, DeviceType device, int layout) {
        ArrayList columns = new ArrayList(layout);
        for (int col = 0; col < layout; col++) {
            u6.b_2 range = b6.m_2.s0(images);
            ArrayList columnItems = new ArrayList();
            Iterator it = range.iterator();
            while (true) {
                u6.c_2 iterator = (u6.c_2) it;
                if (!iterator.hasNext()) {
                    break;
                }
                Object o = iterator.next();
                if (((Number) o).intValue() % layout == col) {
                    columnItems.add(o);
                }
            }
            columns.add(columnItems);
        }
        return columns;
    }

    /**
     * Makes one PUBLISHED Card per preset in list order, copying id, name, rating, locked and
     * authorName, with 0 in the count slot and null in the cover slot.
     */
    public static ArrayList toPublishedItems(List presets) {
        int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(presets, 10);
        ArrayList publishedItems = new ArrayList(capacity);
        Iterator it = presets.iterator();
        while (it.hasNext()) {
            Preset r = (Preset) it.next();
            publishedItems.add(new Card(ItemKind.PUBLISHED, r.presetId, r.name, r.rating, true, r.locked, r.authorName, 0L, 0, null, null, null, false, 32640));
        }
        return publishedItems;
    }

    /**
     * Pill tiles reuse getCellHeight on viewW. Square tiles use viewH + 20 floored at 28 on
     * TABLET, so viewH 30 gives 50, and viewW floored at 42 plus 16 elsewhere. TABLET_LAND always
     * gets a pill, so it never reaches the square branch.
     */
    public static float getItemSize(DeviceType device, float viewW, float viewH, boolean expected) {
        if (getShape(device, expected) == TileShape.PILL) {
            return getCellHeight(device, viewW);
        }
        return device == DeviceType.TABLET ? Math.max(28.0f, viewH + 20.0f) : Math.max(42.0f, viewW) + 16.0f;
    }

    /**
     * expected forces PILL on every device; without it only TABLET_LAND gets a pill.
     */
    public static TileShape getShape(DeviceType device, boolean expected) {
        return (expected || device == DeviceType.TABLET_LAND) ? TileShape.PILL : TileShape.SQUARE;
    }

    /**
     * Converts packs into PACK Cards with rating 0. The description goes in the slot that
     * toPublishedItems fills with authorName, and each card carries its count and one Cover per
     * preset in previews.
     */
    public static ArrayList toPackItems(ArrayList packs, String accountAuthorId, Set ownPackIds) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountAuthorId, "accountAuthorId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ownPackIds, "ownPackIds");
        ArrayList items = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(packs, 10));
        for (Object item : packs) {
            PackData pkg = (PackData) item;
            String packId = pkg.id;
            String packName = pkg.name;
            String description = pkg.description;
            int count = pkg.count;
            Iterable previews = b6.l_2.b1(pkg.effects, 3);
            ArrayList nodes = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(previews, 10));
            Iterator it = previews.iterator();
            while (it.hasNext()) {
                Preset r = (Preset) it.next();
                nodes.add(new Cover(r.presetId, r.rating));
            }
            String id = pkg.id;
            String authorId = pkg.icon;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
            // A pack counts as owned only when the account id is non-empty, and then only when its
            // id is in ownPackIds, or its icon value, compared as an author id, is non-empty and
            // equals accountAuthorId.
            boolean owned = accountAuthorId.length() > 0 && (ownPackIds.contains(id) || authorId.length() > 0 && authorId.equals(accountAuthorId));
            items.add(new Card(ItemKind.PACK, packId, packName, 0.0d, false, false, description, 0L, count, nodes, null, null, owned, 14752));
        }
        return items;
    }

    /**
     * Cards that are neither mine nor packs get a height of 3/2 of w; the rest get 3/4 of w on
     * tablets and 4/5 otherwise. Integer division truncates, so w 101 gives 151 in the first case.
     */
    public static int getItemHeight(Card item, int w, DeviceType device) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "c");
        if (!item.mine) {
            if (item.kind != ItemKind.PACK) {
                return (w * 3) / 2;
            }
        }
        return device.tablet ? (w * 3) / 4 : (w * 4) / 5;
    }

    // Interpolates one 8-bit channel (selected by shift) from shadowColor towards the opaque base colour.
    public static final int blendColor(int shift, float factor) {
        // factor 0 yields shadowColor's channel and factor 1 the base colour's channel; factor is
        // not clamped, so values outside 0 to 1 extrapolate.
        return AppSettings.roundToInt((float) ((shadowColor >>> shift) & 255) + (((float) (((-15066337 >>> shift) & 255) - ((shadowColor >>> shift) & 255))) * factor));
    }

    // True when both prompts show the same tab and the same items, only in a different order.
    public static boolean isSameFeed(androidx.fragment.app.u_2 shown, ItemUtils prompt, String keyHash) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shown, "shown");
        // shown.P holds the prompt on screen and shown.Q its key hash; anything other than two
        // CardsPrompt values on the same tab with a matching hash returns false.
        ItemUtils current = (ItemUtils) shown.P;
        if (current instanceof CardsPrompt) {
            if (prompt instanceof CardsPrompt) {
                CardsPrompt displayed = (CardsPrompt) current;
                if (displayed.tab == ((CardsPrompt) prompt).tab && ((String) shown.Q).equals(keyHash)) {
                    Object cards = displayed.cards;
                    ArrayList displayedKeys = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) cards, 10));
                    Iterator it = ((Iterable) cards).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Card c = (Card) it.next();
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
                        String id = c.id;
                        String prefix;
                        // Pack ids are prefixed with p: and all other ids with e:, so a pack and a
                        // preset that share an id stay distinct.
                        if (c.kind == ItemKind.PACK) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
                            prefix = "p:".concat(id);
                        } else {
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
                            prefix = "e:".concat(id);
                        }
                        displayedKeys.add(prefix);
                    }
                    Object cards2 = ((CardsPrompt) prompt).cards;
                    ArrayList promptKeys = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) cards2, 10));
                    for (Object o : (Iterable) cards2) {
                        Card c = (Card) o;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
                        String id = c.id;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
                        promptKeys.add(c.kind == ItemKind.PACK ? "p:".concat(id) : "e:".concat(id));
                    }
                    // A feed of zero or one item never matches, and neither does an identical
                    // order; both key lists must also be the same size and agree once passed
                    // through b6.l_2.l1.
                    return displayedKeys.size() > 1 && !displayedKeys.equals(promptKeys) && displayedKeys.size() == promptKeys.size() && b6.l_2.l1(displayedKeys).equals(b6.l_2.l1(promptKeys));
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Inverse of findSegment: takes the first segment whose key matches and returns start + value
     * × length, truncated, so start 100, length 50 and value 0.4 give 120; no match gives null.
     */
    public static Integer findItemIndexOffset(KeyedFloat keyStr, ArrayList segments) {
        Object found = null;
        Iterator it = segments.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(((StateKey) next).key, keyStr.key)) {
                found = next;
                break;
            }
        }
        StateKey seg = (StateKey) found;
        if (seg != null) {
            return Integer.valueOf(seg.width + (int) (keyStr.value * seg.height));
        }
        return null;
    }

    /**
     * A name that x6.h_2.x0 accepts is replaced by a localized placeholder title; any other name
     * is returned unchanged.
     */
    public static String getTitle(Card item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "c");
        String name = item.name;
        if (x6.h_2.x0(name)) {
            return Strings.localize("Без названия");
        }
        return name;
    }

    /**
     * Checks run in a fixed order. Any cards win; then DRAFTS always shows its placeholder, even
     * while loading or with a message; then loading gives PackState.EMPTY. A message is shown
     * unless it was already seen on the CREATED tab, and the remaining empty cases get the
     * new-user placeholder on CREATED and the favorites placeholder on every other tab.
     */
    public static ItemUtils createContent(ListTab tab, ArrayList cards, boolean loading, String message, boolean seen) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tab, "tab");
        if (!cards.isEmpty()) {
            return new CardsPrompt(tab, cards);
        }
        if (tab == ListTab.DRAFTS) {
            return new NothingPrompt(HomeSection.DRAFTS);
        }
        if (loading) {
            return PackState.EMPTY;
        }
        if (message != null && (!seen || tab != ListTab.CREATED)) {
            return new TextStatus(message);
        }
        if (tab == ListTab.CREATED) {
            return new NothingPrompt(HomeSection.NEW_USER);
        }
        return new NothingPrompt(HomeSection.FAVORITES);
    }

    /**
     * Linearly interpolates both arrays at position, clamped to 0..last. The integer part picks
     * the segment, capped at length - 2, so the end position reuses the final segment with
     * fraction 1. Example: firstStops {0.46, 0.62, 0.4} at 1.5 gives segment 1 and fraction 0.5,
     * so 0.51. Both arrays need at least one entry, and secondStops needs at least as many as
     * firstStops.
     */
    public static kotlin.Pair interpolateStop(float position, float[] firstStops, float[] secondStops) {
        int last = firstStops.length - 1;
        float t = AppHelper.coerceInFloat(position, 0.0f, last);
        int maxSegment = Math.max(0, firstStops.length - 2);
        int seg = ((int) t) > maxSegment ? maxSegment : (int) t;
        if (seg < 0) {
            seg = 0;
        }
        int seg2 = seg;
        // A one-element array has no segment, so the fraction is 0 and both ends index 0.
        float fraction = last == 0 ? 0.0f : t - seg2;
        int next = Math.min(seg2 + 1, last);
        return new kotlin.Pair(Float.valueOf((firstStops[next] - firstStops[seg2]) * fraction + firstStops[seg2]), Float.valueOf((secondStops[next] - secondStops[seg2]) * fraction + secondStops[seg2]));
    }

    /**
     * Uses the same ordinal mapping as getCellHeight; every ordinal other than 2 and 3 gets
     * phoneMetrics.
     */
    public static BackgroundExecutor getLayoutMetrics(DeviceType device) {
        if (device.ordinal() == 2) {
            return tabletMetrics;
        }
        if (device.ordinal() == 3) {
            return tabletLandMetrics;
        }
        return phoneMetrics;
    }
}
