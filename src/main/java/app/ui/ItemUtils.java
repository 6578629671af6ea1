/*
 * Stateless helpers for a preset and effect list screen. A static block builds per-device bar
 * metrics and three Spring constants once. The other methods pick menu actions per item kind,
 * build labels and delete messages, filter, key and sort Card and Preset lists, parse saved JSON
 * lists, compute scroll snap targets, and hit-test or reset view scales. No mutable state is
 * shared. Some helpers feed each other: partitionItems builds the Result that filterItems reads,
 * sourceLabel uses authorHandle, visibleKeys uses itemKey, and snapValue falls back to
 * nearestValueIndex at low velocity.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ValueHelpersKt;
import androidx.fragment.app.u_2;
import app.collections.ArrayUtils;
import collections.IterableUtils;
import collections.ListSorter;
import collections.ListUtils;
import collections.SetUtils;
import app.rotation.DeviceType;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.media.ActivityHelpers;
import math.Utils_androidKt;
import app.pack.EffectPack;
import app.author.Preset;
import app.handler.PresetRequest;
import app.text.StringSearch;
import app.text.StringUtils;
import app.ui2.DesignTokens;
import app.ui2.Strings;
import app.net.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ItemUtils {
	/**
	 * metricsFor returns WIDE for the device kind with ordinal 2, TABLET for ordinal 3 and
	 * STANDARD for every other kind.
	 */
	public static final BarStyle STANDARD_METRICS;
	public static final BarStyle WIDE_METRICS;
	public static final BarStyle TABLET_METRICS;
	/**
	 * Fixed Spring triples; computeOffsets builds Spring values of the same shape at runtime.
	 */
	public static final Spring SMALL_ARC;
	public static final Spring MEDIUM_ARC;
	public static final Spring LARGE_ARC;

	static {
		// The standard style passes every argument explicitly, while the wide and tablet styles
		// use a shorter BarStyle constructor, so the argument positions do not line up across the
		// three calls.
		STANDARD_METRICS = new BarStyle(24.0f, 24.0f, 208.0f, 312.0f, 12.0f, 20.0f, 56.0f, 26.0f,
				32.0f, 12.0f, 12.0f, 12.0f, 16.0f, 22.0f, 13.0f, 18.0f, 20.0f,
				26.0f, 14.0f, 20.0f, 300.0f, 8.0f, 6.0f, 28.0f, 8.0f, 4,
				24.0f, 24.0f, 24.0f, -8.0f, false, 0.0f, true, 0.2f);

		WIDE_METRICS = new BarStyle(40.0f, 40.0f, 340.0f, 510.0f, 520.0f, 4,
				116.0f, 40.0f, -16.0f, false, 0.0f);

		TABLET_METRICS = new BarStyle(0.0f, 0.0f, 300.0f, 450.0f, 300.0f, 5,
				0.0f, 32.0f, 0.0f, true, 400.0f);

		SMALL_ARC = new Spring(136.0f, 204.0f, 132.0f);
		MEDIUM_ARC = new Spring(136.0f, 136.0f, 64.0f);
		LARGE_ARC = new Spring(180.0f, 144.0f, 72.0f);
	}

	/**
	 * Returns the menu actions for one row, in display order.
	 */
	public static List actionsFor(ItemKind kind, boolean isLocal, boolean isShared, boolean isSection, boolean isTrash, boolean isFav) {
		MenuAction menuAction4;
		// Section rows return before kind is read: a section that is also trash gets only
		// DELETE_ALL_DRAFTS, and any other section gets an empty read-only list.
		if (isSection) {
			if (isTrash) {
				return AppUtils.singletonList(MenuAction.DELETE_ALL_DRAFTS);
			}
			return EmptyList.INSTANCE;
		}
		// The switch uses ordinals, so reordering the ItemKind constants changes which branch each
		// kind takes; ordinals above 3 throw.
		switch (kind.ordinal()) {
			case 0:
				MenuAction menuAction5 = MenuAction.EDIT_NODES;
				// isShared wins over isLocal here: shared plus local gives edit, share and remove
				// favorite, while shared only gives share and remove favorite.
				if (isShared) {
					if (isLocal) {
						return ArrayUtils.asList(new MenuAction[]{menuAction5, MenuAction.SHARE, MenuAction.REMOVE_FAVORITE});
					}
					return ArrayUtils.asList(new MenuAction[]{MenuAction.SHARE, MenuAction.REMOVE_FAVORITE});
				}
				if (isLocal) {
					return ArrayUtils.asList(new MenuAction[]{menuAction5, MenuAction.SHARE, MenuAction.DUPLICATE, MenuAction.SELECT, MenuAction.DELETE});
				}
				// Neither local nor shared falls back to the same pair as shared only.
				return ArrayUtils.asList(new MenuAction[]{MenuAction.SHARE, MenuAction.REMOVE_FAVORITE});
			case 1:
				return ArrayUtils.asList(new MenuAction[]{MenuAction.OPEN_CAMERA, MenuAction.SELECT, MenuAction.DELETE});
			case 2:
				return ArrayUtils.asList(new MenuAction[]{MenuAction.OPEN_CAMERA, MenuAction.SELECT, MenuAction.DELETE});
			case 3:
				if (isLocal) {
					// Only local items in this branch get a favorite toggle, chosen by isFav;
					// non-local ones always offer REMOVE_FAVORITE.
					if (isFav) {
						menuAction4 = MenuAction.REMOVE_FAVORITE;
					} else {
						menuAction4 = MenuAction.ADD_FAVORITE;
					}
					return ArrayUtils.asList(new MenuAction[]{MenuAction.RENAME_PACK, MenuAction.SHARE, menuAction4, MenuAction.DELETE});
				}
				return ArrayUtils.asList(new MenuAction[]{MenuAction.SHARE, MenuAction.REMOVE_FAVORITE});
			default:
				throw new NoWhenBranchMatchedException();
		}
	}

	/**
	 * Checks run in a fixed order: DRAFT, then LOCAL, then createdByUser, then a blank author.
	 * Only a non-draft, non-local item not created by the user and with a blank author yields
	 * null, so callers must handle a missing label. Otherwise the localized prefix is joined with
	 * authorHandle, which adds the leading "@" when it is missing.
	 */
	public static String sourceLabel(ItemKind itemKind, boolean createdByUser, String authorName) {
		Intrinsics.checkNotNullParameter(authorName, "author");
		if (itemKind == ItemKind.DRAFT) {
			return Strings.get("\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a");
		}
		if (itemKind == ItemKind.LOCAL) {
			return Strings.get("\u041d\u0430 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435");
		}
		if (createdByUser) {
			return Strings.get("\u0421\u043e\u0437\u0434\u0430\u043d\u043e \u0432\u0430\u043c\u0438");
		}
		if (StringUtils.isBlank(authorName)) {
			return null;
		}
		return ValueHelpersKt.concat(Strings.get("\u0410\u0432\u0442\u043e\u0440 "), authorHandle(authorName));
	}

	/**
	 * Sums the parts top to bottom, adding sectionGap twice: once after the header and once before
	 * the page indicator. Example with every gap and the indicator's height at 10 and f=1, f2=2,
	 * f3=3, f4=4: top is 13, body is 13+10+4+10+3 = 40, and the result is 10+10+40+10 = 70.
	 */
	public static float totalHeight(BarStyle barStyle, float f, float f2, float f3, float f4) {
		Intrinsics.checkNotNullParameter(barStyle, "s");
		float top = f + barStyle.captionTopMargin + f2;
		float sectionGap = barStyle.sectionGap;
		float body = top + sectionGap + f4 + barStyle.labelTopMargin + f3;
		return sectionGap + barStyle.indicatorExtraMargin + body + barStyle.w;
	}

	public static final Drawable thumbnailDrawable(Context context, Bitmap bitmap) {
		// The bitmap is wrapped with the context's Resources so its density is taken into account.
		// A null bitmap gives a solid ColorDrawable of DesignTokens.placeholderColor, and the context
		// is not used in that case.
		if (bitmap != null) {
			Resources res = context.getResources();
			return new BitmapDrawable(res, bitmap);
		}
		return new ColorDrawable(DesignTokens.placeholderColor);
	}

	// Keeps the current index unless another point is closer by more than the given margin.
	public static int nearestIndex(ArrayList options, int i, float f, float f2, float f3) {
		if (options.isEmpty()) {
			return i;
		}
		Iterator it = options.iterator();
		int index = 0;
		float f4 = Float.MAX_VALUE;
		int i5 = 0;
		while (it.hasNext()) {
			int next = index + 1;
			Pair pair = (Pair) it.next();
			float distance = (float) Math.hypot(((Number) pair.getFirst()).floatValue() - f, ((Number) pair.getSecond()).floatValue() - f2);
			if (distance < f4) {
				i5 = index;
				index = next;
				f4 = distance;
			} else {
				index = next;
			}
		}
		// The margin f3 applies only when i is a valid index; otherwise the plain nearest index is
		// returned. Example with points (0,0) and (10,0), current 0 and margin 3: a touch at (6,0)
		// gives nearest distance 4, and 4+3 is not below 6, so 0 is kept. A touch at (8,0) gives
		// 2+3 < 8, so the result is 1.
		if (i >= 0 && i < options.size()) {
			Pair pair2 = (Pair) options.get(i);
			float hypot2 = (float) Math.hypot(((Number) pair2.getFirst()).floatValue() - f, ((Number) pair2.getSecond()).floatValue() - f2);
			// Written as a negated comparison, so a NaN distance also keeps the current index.
			if (!(f4 + f3 < hypot2)) {
				return i;
			}
		}
		return i5;
	}

	// Blends one 8-bit channel of the colour over a fixed dark background with the given alpha.
	public static final int blendChannel(int i, int i2, int i3) {
		return ((((i >>> i3) & 255) * i2) + (DesignTokens.NL_INK_850 >>> i3 & 255) * (255 - i2) + 127) / 255;
	}

	/**
	 * Reads result.value (the visible presets), then keeps presets that are the user's own or whose author exactly
	 * matches the trimmed author name, case-sensitively.
	 */
	public static ArrayList filterItems(Result result, boolean showPinnedOnly, String author) {
		Intrinsics.checkNotNullParameter(result, "lists");
		Object all = result.value;
		String trimmedAuthor;
		// The author filter is dropped when showPinnedOnly is set or the trimmed author is empty;
		// with no author to match, only own presets survive.
		if (showPinnedOnly || author == null || (trimmedAuthor = StringUtils.trim(author).toString()) == null || trimmedAuthor.length() == 0) {
			trimmedAuthor = null;
		}
		ArrayList matching = new ArrayList();
		Iterator iterator = ((Iterable) all).iterator();
		while (iterator.hasNext()) {
			Object element = iterator.next();
			Preset preset = (Preset) element;
			Intrinsics.checkNotNullParameter(preset, "item");
			if (!preset.pinned && (trimmedAuthor == null || !Intrinsics.areEqual(preset.authorName, trimmedAuthor))) {
				continue;
			}
			matching.add(element);
		}
		ArrayList transform = new ArrayList(IterableUtils.collectionSizeOrDefault(matching, 10));
		int size = matching.size();
		for (int i = 0; i < size; i++) {
			Preset preset2 = (Preset) matching.get(i);
			// The sort key is the rating field (the feed's updated time) times 1000, cast to long;
			// ItemComparator(3) defines the final order, and the records are unwrapped afterward.
			transform.add(new ItemRecord((long) (preset2.rating * 1000), preset2, true));
		}
		Iterable sorted = ListUtils.sortedWith(transform, new ItemComparator(3));
		ArrayList result3 = new ArrayList();
		for (ItemRecord record : (Iterable<ItemRecord>) sorted) {
			result3.add(record.entry);
		}
		return result3;
	}

	/**
	 * Keeps non-folder DRAFT cards in their original order.
	 */
	public static ArrayList draftsOnly(ArrayList arrayList) {
		ArrayList destination = new ArrayList();
		for (Object e : arrayList) {
			Card card = (Card) e;
			if (card.kind == ItemKind.DRAFT && !card.folder) {
				destination.add(e);
			}
		}
		return destination;
	}

	public static String authorHandle(String authorName) {
		Intrinsics.checkNotNullParameter(authorName, "author");
		String trimmed = StringUtils.trim(authorName).toString();
		if (trimmed.length() == 0) {
			return "";
		}
		if (StringSearch.startsWith(trimmed, "@", false)) {
			return trimmed;
		}
		return "@".concat(trimmed);
	}

	/**
	 * The prefix keeps pack ids apart from other ids, so a pack and an effect that both use id
	 * "42" map to "p:42" and "e:42".
	 */
	public static String itemKey(Card card) {
		Intrinsics.checkNotNullParameter(card, "c");
		String id = card.id;
		if (card.kind == ItemKind.PACK) {
			Intrinsics.checkNotNullParameter(id, "id");
			return "p:".concat(id);
		}
		Intrinsics.checkNotNullParameter(id, "id");
		return "e:".concat(id);
	}

	/**
	 * Linear scan that keeps the first point with the strictly smallest distance; an empty list
	 * returns 0. Example: points [0, 100, 200] and value 140 give index 1, since 40 is less than
	 * 60.
	 */
	public static int nearestValueIndex(float value, u_2 range) {
		Intrinsics.checkNotNullParameter(range, "s");
		List pageHeaders = (List) range.P;
		int i = 0;
		for (int zero = 0; zero < pageHeaders.size(); zero++) {
			if (Math.abs(((Number) pageHeaders.get(zero)).floatValue() - value) < Math.abs(((Number) pageHeaders.get(i)).floatValue() - value)) {
				i = zero;
			}
		}
		return i;
	}

	public static String normalizeQuery(String query) {
		// Locale.ROOT keeps lowercasing the same on every device locale; the replace then maps one
		// character to another so both spellings compare equal.
		String trimmed = StringUtils.trim(query).toString().toLowerCase(Locale.ROOT);
		Intrinsics.checkNotNullExpressionValue(trimmed, "toLowerCase(...)");
		return StringSearch.replace(trimmed, '\u0451', '\u0435');
	}

	/**
	 * Drops folder cards and maps the rest through itemKey, keeping their order.
	 */
	public static ArrayList visibleKeys(ArrayList cards) {
		ArrayList visible = new ArrayList();
		for (Object card : cards) {
			Card c = (Card) card;
			Intrinsics.checkNotNullParameter(c, "c");
			if (!c.folder) {
				visible.add(card);
			}
		}
		ArrayList visibleItems = new ArrayList(IterableUtils.collectionSizeOrDefault(visible, 10));
		for (Object card : visible) {
			visibleItems.add(itemKey((Card) card));
		}
		return visibleItems;
	}

	public static List excludePacks(List items, List packs) {
		Intrinsics.checkNotNullParameter(packs, "packs");
		// With no packs, the input list instance itself is returned, not a copy.
		if (packs.isEmpty()) {
			return items;
		}
		HashSet excludedIds = new HashSet();
		Iterator iterator = packs.iterator();
		while (iterator.hasNext()) {
			// Every effect id across all packs goes into one set, so a preset listed in any pack
			// is removed.
			SetUtils.addAllTo(((EffectPack) iterator.next()).effects, excludedIds);
		}
		ArrayList destination = new ArrayList();
		for (Object element : items) {
			if (!excludedIds.contains(((Preset) element).presetId)) {
				destination.add(element);
			}
		}
		return destination;
	}

	/**
	 * Each case passes an English and a second-language text to ActivityHelpers.localized. A
	 * non-positive total gives "". deleted >= total means all succeeded, with a separate singular
	 * form for a total of 1. Zero or negative deleted means none succeeded. Anything else is
	 * partial, so total 5 with deleted 3 gives the "Deleted 3 of 5" form.
	 */
	public static String deletionMessage(int total, int deleted) {
		if (total <= 0) {
			return "";
		}
		if (deleted >= total) {
			if (total == 1) {
				return ActivityHelpers.localized("Deleted", "\u0423\u0434\u0430\u043b\u0435\u043d\u043e");
			}
			return ActivityHelpers.localized(ValueHelpersKt.withCount(total, "Deleted "), "\u0423\u0434\u0430\u043b\u0435\u043d\u043e " + total);
		}
		if (deleted <= 0) {
			return ActivityHelpers.localized(ValueHelpersKt.withCount(total, "Couldn\u2019t delete "), "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0443\u0434\u0430\u043b\u0438\u0442\u044c " + total);
		}
		return ActivityHelpers.localized(ValueHelpersKt.withCounts("Deleted ", " of ", deleted, total), "\u0423\u0434\u0430\u043b\u0435\u043d\u043e " + deleted + " \u0438\u0437 " + total);
	}

	/**
	 * Any JSON exception discards the whole input and returns an empty list, never a partial one.
	 * Non-object elements and null or blank ids are skipped. owner becomes null when it is
	 * missing, JSON null or blank; name is trimmed and becomes "" when JSON null; a missing "at"
	 * becomes 0.
	 */
	public static List parseEntries(String json) {
		if (json == null || StringUtils.isBlank(json)) {
			return EmptyList.INSTANCE;
		}
		try {
			JSONArray jSONArray = new JSONArray(json);
			ArrayList arrayList = new ArrayList();
			int length2 = jSONArray.length();
			for (int index = 0; index < length2; index++) {
				JSONObject optJSONObject = jSONArray.optJSONObject(index);
				if (optJSONObject != null && !optJSONObject.isNull("id")) {
					// The isNull check above runs first, because optString would otherwise turn a
					// JSON null into text.
					String string = optJSONObject.optString("id", "");
					Intrinsics.checkNotNull(string);
					if (!StringUtils.isBlank(string)) {
						String owner;
						if (optJSONObject.isNull("owner")) {
							owner = null;
						} else {
							String optString = optJSONObject.optString("owner", "");
							if (StringUtils.isBlank(optString)) {
								owner = null;
							} else {
								owner = optString;
							}
						}
						String name;
						if (optJSONObject.isNull("name")) {
							name = "";
						} else {
							String obj = optJSONObject.optString("name", "");
							Intrinsics.checkNotNullExpressionValue(obj, "optString(...)");
							name = StringUtils.trim(obj).toString();
						}
						arrayList.add(new DraftEntry(optJSONObject.optLong("at", 0L), string, name, owner));
					}
				}
			}
			// Lists of 0 or 1 entries need no sort.
			if (arrayList.size() > 1) {
				ListSorter.sortWith(arrayList, new ItemComparator(0));
			}
			HashSet idSet = new HashSet();
			ArrayList arrayList2 = new ArrayList();
			int length3 = arrayList.size();
			for (int i3 = 0; i3 < length3; i3++) {
				Object element = arrayList.get(i3);
				// HashSet.add returns false for a repeated id, so only the first entry per id
				// survives. Because this runs after the sort, ItemComparator(0) decides which
				// duplicate is kept.
				if (idSet.add(((DraftEntry) element).id)) {
					arrayList2.add(element);
				}
			}
			return arrayList2;
		} catch (Exception unused) {
			return EmptyList.INSTANCE;
		}
	}

	/**
	 * Parses like parseEntries, but keeps input order and keeps duplicate ids. name is read
	 * without a JSON-null check, and any exception still yields an empty list.
	 */
	public static List parseRecords(String json) {
		if (json == null || StringUtils.isBlank(json)) {
			return EmptyList.INSTANCE;
		}
		try {
			JSONArray jSONArray = new JSONArray(json);
			ArrayList arrayList = new ArrayList();
			int length = jSONArray.length();
			for (int i2 = 0; i2 < length; i2++) {
				JSONObject optJSONObject = jSONArray.optJSONObject(i2);
				if (optJSONObject != null) {
					String optString = optJSONObject.isNull("id") ? "" : optJSONObject.optString("id");
					Intrinsics.checkNotNull(optString);
					if (!StringUtils.isBlank(optString)) {
						if (!optJSONObject.isNull("srcId")) {
							StringUtils.isBlank(optJSONObject.optString("srcId", ""));
						}
						String owner;
						if (optJSONObject.isNull("owner")) {
							owner = null;
						} else {
							String optString2 = optJSONObject.optString("owner", "");
							if (StringUtils.isBlank(optString2)) {
								owner = null;
							} else {
								owner = optString2;
							}
						}
						String obj = optJSONObject.optString("name", "");
						Intrinsics.checkNotNullExpressionValue(obj, "optString(...)");
						String name = StringUtils.trim(obj).toString();
						arrayList.add(new OwnedRecord(optJSONObject.optLong("at", 0L), optString, name, owner));
					}
				}
			}
			return arrayList;
		} catch (Exception unused) {
			return EmptyList.INSTANCE;
		}
	}

	/** A card's selection key: p: and the id for a pack, e: and the id for any other kind. */
	public static String keyOf(Card card) {
		return card.kind == ItemKind.PACK ? "p:".concat(card.id) : "e:".concat(card.id);
	}

	/** The selection keys of the cards, in order. */
	public static java.util.LinkedHashSet keysOf(List cards) {
		java.util.LinkedHashSet keys = new java.util.LinkedHashSet();
		for (Object card : cards) {
			keys.add(keyOf((Card) card));
		}
		return keys;
	}

	public static boolean isNotBusy(String key, HashSet busy) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(busy, "busy");
		return !busy.contains(key);
	}

	/**
	 * Runs the action once per key, in order. Each key lands in exactly one list. A thrown
	 * exception, a null result (unboxing throws) or a non-Boolean result (the cast throws) all
	 * count as failures, and none escape.
	 */
	public static RunResult splitByResult(List keys, PresetRequest action) {
		ArrayList done = new ArrayList();
		ArrayList failed = new ArrayList();
		for (String str : (List<String>) keys) {
			boolean ok;
			try {
				ok = ((Boolean) action.invoke(str)).booleanValue();
			} catch (Exception unused) {
				ok = false;
			}
			if (ok) {
				done.add(str);
			} else {
				failed.add(str);
			}
		}
		return new RunResult(done, failed);
	}

	/**
	 * Two ordinal switches must both pass. Folders are never shown. Kind ordinal 0 needs published
	 * and non-builtin, ordinals 1 and 2 pass, and ordinal 3 is never shown. Then tab 0 shows only
	 * PUBLISHED, tab 1 only DRAFT or LOCAL, tab 2 nothing, and other tabs throw.
	 */
	public static boolean isShownOnTab(ListTab listTab, Card card) {
		Intrinsics.checkNotNullParameter(listTab, "tab");
		Intrinsics.checkNotNullParameter(card, "c");
		ItemKind itemKind = card.kind;
		boolean isPublished = card.published;
		boolean isBuiltin = card.builtin;
		boolean isFolder = card.folder;
		if (isFolder) {
			return false;
		}
		switch (itemKind.ordinal()) {
			case 0:
				if (!isPublished || isBuiltin) {
					return false;
				}
				break;
			case 1:
			case 2:
				break;
			case 3:
				return false;
			default:
				throw new NoWhenBranchMatchedException();
		}
		int i = listTab.ordinal();
		if (i != 0) {
			if (i != 1) {
				if (i != 2) {
					throw new NoWhenBranchMatchedException();
				}
				return false;
			} else if (itemKind != ItemKind.DRAFT && itemKind != ItemKind.LOCAL) {
				return false;
			} else {
				return true;
			}
		} else if (itemKind != ItemKind.PUBLISHED) {
			return false;
		}
		return true;
	}

	/**
	 * If |v0| is below the threshold f2, this snaps to the nearest point. Otherwise it moves in
	 * the velocity's direction; for ascending points that is the next or previous point, with the
	 * list ends used when none is found.
	 */
	public static float snapValue(float value, float v0, float f2, u_2 range) {
		List obj = (List) range.P;
		if (Math.abs(v0) < f2) {
			return ((Number) obj.get(nearestValueIndex(value, range))).floatValue();
		}
		Object found = null;
		if (v0 > 0.0f) {
			Iterator iterator = obj.iterator();
			while (iterator.hasNext()) {
				Object next = iterator.next();
				// The 1.0 margin skips a point the value already rests on. Example with points [0,
				// 100, 200] and value 100.5: a positive velocity gives 200, and a negative one
				// gives 0, since 100 is not below 99.5.
				if (((Number) next).floatValue() > value + 1.0f) {
					found = next;
					break;
				}
			}
			Float nextItem = (Float) found;
			return nextItem != null ? nextItem.floatValue() : ((Number) ListUtils.last(obj)).floatValue();
		}
		// Scans backward, so the first match is the largest point below value - 1.
		ListIterator iterator2 = obj.listIterator(obj.size());
		while (iterator2.hasPrevious()) {
			Object previous = iterator2.previous();
			if (((Number) previous).floatValue() < value - 1.0f) {
				found = previous;
				break;
			}
		}
		Float previousItem = (Float) found;
		return previousItem != null ? previousItem.floatValue() : ((Number) ListUtils.first(obj)).floatValue();
	}

	/**
	 * limit starts at 20 times |x|. y is mirrored when x > 0; if that signed y exceeds the limit,
	 * the limit is used, negated for positive x; otherwise the raw y is used. The third value is
	 * signed y divided by |x|, clamped to 14..20, or 14 when that is not positive or x is 0.
	 * Example x=2, y=-50: limit 40, signed y 50 > 40, so this returns Spring(2, -40, 20), since 25
	 * clamps to 20.
	 */
	public static Spring computeOffsets(float x, float y) {
		float limit = Math.abs(x) * 20.0f;
		if ((x > 0.0f ? -y : y) > limit) {
			if (x > 0.0f) {
				limit = -limit;
			}
		} else {
			limit = y;
		}
		if (x > 0.0f) {
			y = -y;
		}
		float stiffness = y > 0.0f && x != 0.0f ? Utils_androidKt.coerceInFloat(y / Math.abs(x), 14.0f, 20.0f) : 14.0f;
		return new Spring(x, limit, stiffness);
	}

	public static BarStyle metricsFor(DeviceType deviceKind) {
		int i = deviceKind.ordinal();
		if (i != 2) {
			if (i != 3) {
				return STANDARD_METRICS;
			}
			return TABLET_METRICS;
		}
		return WIDE_METRICS;
	}

	/**
	 * hidden is called once per preset with its authorId. The second list holds the presets not
	 * hidden and the first holds those that are also unlocked, so the first is always a subset of
	 * the second. Order is kept in both.
	 */
	public static Result partitionItems(List items, Function1 hidden) {
		Intrinsics.checkNotNullParameter(items, "items");
		ArrayList destination = new ArrayList();
		for (Object element : items) {
			if (!((Boolean) hidden.invoke(((Preset) element).authorId)).booleanValue()) {
				destination.add(element);
			}
		}
		ArrayList destination2 = new ArrayList();
		int size = destination.size();
		for (int i = 0; i < size; i++) {
			Object element = destination.get(i);
			if (!((Preset) element).locked) {
				destination2.add(element);
			}
		}
		return new Result(destination2, destination);
	}

	// Hit test against the rounded outline of the group, widened by a small touch slop.
	public static final boolean isTouchInsideGroup(ViewGroup viewGroup, MotionEvent motionEvent, float f) {
		// Only ACTION_DOWN is tested; every later event in a gesture passes.
		if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (!(viewGroup.getAlpha() >= 0.5f)) {
			return false;
		}
		float touchX = motionEvent.getX();
		float touchY = motionEvent.getY();
		float width = (float) viewGroup.getWidth();
		float height = (float) viewGroup.getHeight();
		// A negative f gives a radius of half the height, and the radius is then clamped to 0
		// through half the shorter side. The slop is 4dp.
		float m = f < 0.0f ? viewGroup.getHeight() / 2.0f : f;
		float slop = viewGroup.getResources().getDisplayMetrics().density * 4.0f;
		float radius = Utils_androidKt.coerceInFloat(m, 0.0f, Math.min(width, height) / 2.0f);
		float minEdge = -slop;
		// Clamping the touch point into the rectangle inset by radius finds the nearest point on
		// that core, and the distance to it is compared with radius + slop. Example: a 100x40
		// group with radius 20 and slop 8 accepts (2,2), at distance 25.5, but rejects (0,0), at
		// distance 28.3.
		if (!(touchY < minEdge) && !(touchY > height + slop) && !(touchX < minEdge) && !(touchX > width + slop)
				&& (float) Math.hypot(touchX - Utils_androidKt.coerceInFloat(touchX, radius, Math.max(radius, width - radius)),
						touchY - Utils_androidKt.coerceInFloat(touchY, radius, Math.max(radius, height - radius))) <= radius + slop) {
			return true;
		}
		return false;
	}

	/**
	 * Walks depth first. Start it with view2 == view: the root keeps its scale while every
	 * descendant is set to 1. Only views whose scale changed are recorded, with their previous X
	 * and Y, so the caller can restore them from the list.
	 */
	public static final void resetScaleRecursive(View view, ArrayList arrayList, View view2) {
		if (view2 != view && (view2.getScaleX() != 1.0f || view2.getScaleY() != 1.0f)) {
			arrayList.add(new Triple(view2, Float.valueOf(view2.getScaleX()), Float.valueOf(view2.getScaleY())));
			view2.setScaleX(1.0f);
			view2.setScaleY(1.0f);
		}
		if (view2 instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view2;
			int zero = 0;
			for (int ci = viewGroup.getChildCount(); zero < ci; zero++) {
				View childAt = viewGroup.getChildAt(zero);
				Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
				resetScaleRecursive(view, arrayList, childAt);
			}
		}
	}
}
