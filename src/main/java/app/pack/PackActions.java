/*
 * Checks and carries out adding picked effects to a pack, or moving them out of a source pack,
 * against a shared log of recent writes, then builds the outcome kind, text and set of moved ids
 * shown to the user. applyPackChange drives the flow in order: it looks the target up, enforces
 * the 300-effect cap, the 600-writes-per-hour limit through cooldownMessage and the network check,
 * writes through the shared PackClient, and then re-reads the packs and compares them with the
 * request. isFailure and extractId turn a failed result into its text, and quote and actionTitle
 * supply the wording in English or Russian.
 */
package app.pack;

import androidx.activity.m_2;
import app.actions.KeyFilter;
import app.author.PresetRepository;
import app.media.ActivityHelpers;
import app.ui2.Strings;
import app.net.AppUtils;
import auth.signin.DecorWrapper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Adds effects to a pack or moves them between packs, and builds the texts shown for the outcome. */
public final class PackActions {

    /**
     * Process-wide log of write times shared by every applyPackChange call; cooldownMessage locks
     * on it while pruning and reading it, and each write adds one entry through record.
     */
    public static final DecorWrapper effectLog = new DecorWrapper(18);

    /**
     * Returns the message, text or label carried by a result state, or null for any other kind
     * such as ReadyState; applyPackChange uses it as the error text when isFailure holds.
     */
    public static String extractId(PackResult result) {
        String id;
        if (result instanceof ErrorState) {
            id = ((ErrorState) result).message;
        } else if (result instanceof LoginRequired) {
            id = ((LoginRequired) result).message;
        } else if (result instanceof TextItem2) {
            id = ((TextItem2) result).text;
        } else if (result instanceof EmptyState) {
            id = ((EmptyState) result).message;
        } else if (result instanceof TextItem) {
            id = ((TextItem) result).text;
        } else {
            return null;
        }
        return id;
    }

    /**
     * New ids get the "p:" prefix before retainAndAppend combines them with existing, and then
     * "p:" is stripped from every merged entry. removePrefix leaves entries without the prefix
     * unchanged, so entries of existing that carry it also come out bare.
     */
    public static ArrayList mergeIds(ArrayList ids, List existing) {
        ArrayList prefixed = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
        for (Object item : ids) {
            String id = (String) item;
            Intrinsics.checkNotNullParameter(id, "id");
            prefixed.add("p:".concat(id));
        }
        ArrayList merged = AppUtils.retainAndAppend(existing, prefixed);
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(merged, 10));
        for (Object item : merged) {
            result.add(StringsKt.removePrefix((String) item, "p:"));
        }
        return result;
    }

    /**
     * Collects the ids into a set, so an id listed twice counts once in the moved set.
     */
    public static final PendingChange makeOutcome(ArrayList ids, ExportResult kind, String text) {
        return new PendingChange(kind, text, CollectionsKt.toSet(ids));
    }

    /**
     * Returns null when weight more writes fit into the last hour, else a text giving the wait in
     * whole minutes. The pruning loop stops at the first entry younger than an hour, so the deque
     * must hold its entries oldest first.
     */
    public static String cooldownMessage(int weight, long nowMillis, DecorWrapper log) {
        Intrinsics.checkNotNullParameter(log, "log");
        long wait;
        synchronized (log) {
            // Drops entries older than an hour, then finds when enough of the rest expire.
            ArrayDeque timestamps = log.timestamps;
            while (!timestamps.isEmpty() && nowMillis - ((Number) timestamps.first()).longValue() >= 3600000L) {
                timestamps.removeFirst();
            }
            ArrayDeque timestamps2 = log.timestamps;
            int size = timestamps2.size();
            int i = weight + size;
            if (i - 600 <= 0) {
                wait = 0;
            } else {
                // Picks the entry whose expiry frees enough room: with 600 live entries and weight
                // 2, i is 602 and the index is 1, so once that second-oldest entry is an hour old,
                // 598 remain and two more make exactly 600. The clamp caps the index at the newest
                // entry.
                int i3 = (i - 600) - 1;
                if (i3 > size - 1) {
                    i3 = size - 1;
                }
                wait = (((Number) timestamps2.get(i3)).longValue() + 3600000) - nowMillis;
                if (wait < 0) {
                    wait = 0;
                }
            }
        }
        if (wait <= 0) {
            return null;
        }
        // Rounds the wait up to whole minutes: 61,000 ms gives (61,000 + 59,999) / 60,000 = 2.
        int minutes = (int) ((wait + 59999) / 60000);
        if (minutes < 1) {
            minutes = 1;
        }
        return Strings.isEnglish ? m_2.j("You can change packs up to 600 times an hour. Try again in ", minutes, " min.") : m_2.j("Паки можно менять до 600 раз в час. Попробуйте через ", minutes, " мин.");
    }

    /** Wraps a pack name in typographic quotes for the outcome text. */
    public static String quote(String value) {
        String open = Strings.isEnglish ? "“" : "«";
        String close = Strings.isEnglish ? "”" : "»";
        return m_2.A(open, value, close);
    }

    /**
     * Validates the change, performs it and reports what actually landed; every refusal returns an
     * empty moved set before anything is written or recorded. The target is either an EffectIdKey
     * naming an existing pack or a LabelKey naming a pack to create, and on MOVE sourceId is the
     * pack the effects leave.
     */
    public static PendingChange applyPackChange(ChangeType op, ArrayList ids, PackRef target, String sourceId, long nowMillis) {
        DecorWrapper log = effectLog;
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(log, "log");
        if (ids.isEmpty()) {
            return new PendingChange(ExportResult.NONE, "", EmptySet.INSTANCE);
        }
        // Only an EffectIdKey target must already exist, and a missing match is refused as not
        // found; a LabelKey target starts from an empty effect list.
        boolean present = target instanceof EffectIdKey;
        EffectIdKey effectKey = present ? (EffectIdKey) target : null;
        EffectPack knownPack = null;
        if (effectKey != null) {
            Iterator it = Services.getServices().listPacks().iterator();
            while (it.hasNext()) {
                EffectPack next = (EffectPack) it.next();
                if (Intrinsics.areEqual(next.id, effectKey.effectId)) {
                    knownPack = next;
                    break;
                }
            }
        }
        if (present && knownPack == null) {
            return new PendingChange(ExportResult.REFUSED, ActivityHelpers.localized("Pack not found", "Пак не найден"), EmptySet.INSTANCE);
        }
        List existing = knownPack != null ? knownPack.effects : null;
        if (existing == null) {
            existing = EmptyList.INSTANCE;
        }
        int newFacts2 = 0;
        // Counts only the picked ids the target lacks, so ones already present use no capacity: a
        // pack holding 295 with 10 picked, 3 of them already there, reaches 302 and is refused.
        for (Object id : ids) {
            if (!existing.contains((String) id)) {
                newFacts2++;
                if (newFacts2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
        int newFacts3 = newFacts2;
        String blocked = null;
        if (existing.size() + newFacts3 > 300) {
            if (knownPack == null) {
                blocked = Strings.isEnglish ? m_2.j("A pack holds up to 300 effects, and ", ids.size(), " are picked.") : m_2.j("В пак помещается не больше 300 эффектов, а выбрано ", ids.size(), ".");
            } else {
                String name = knownPack.name;
                blocked = Strings.isEnglish ? m_2.o(newFacts3 == 1 ? "the picked one" : "the picked ones", " will not fit.", new StringBuilder("“").append(name).append("” already holds ").append(existing.size()).append(" of 300 effects, so ")) : "В «" + name + "» уже " + existing.size() + " из 300 эффектов, поэтому " + (newFacts3 == 1 ? "выбранный эффект не поместится." : "выбранные эффекты не поместятся.");
            }
        } else {
            // A move spends two writes, the add and the removal from the source, which matches the
            // two record calls made before the writes, so it needs twice the room an add does.
            blocked = cooldownMessage(op == ChangeType.MOVE ? 2 : 1, nowMillis, log);
        }
        if (blocked != null) {
            return new PendingChange(ExportResult.REFUSED, blocked, EmptySet.INSTANCE);
        }
        // Refuses before any write when PresetRepository reports that network use isn't allowed.
        if (!PresetRepository.isNetworkAvailable()) {
            return new PendingChange(ExportResult.REFUSED, Strings.pick("Нет связи с сервером"), EmptySet.INSTANCE);
        }
        // Checks the limit again and records the writes under the log's lock, so concurrent
        // changes cannot both take the last free room.
        synchronized (log) {
            blocked = cooldownMessage(op == ChangeType.MOVE ? 2 : 1, nowMillis, log);
            if (blocked == null) {
                log.record(nowMillis);
                if (op == ChangeType.MOVE && sourceId != null) {
                    log.record(nowMillis);
                }
            }
        }
        if (blocked != null) {
            return new PendingChange(ExportResult.REFUSED, blocked, EmptySet.INSTANCE);
        }
        PackResult result;
        if (present) {
            String id2 = ((EffectIdKey) target).effectId;
            Intrinsics.checkNotNullParameter(id2, "id");
            result = Services.getServices().updateEffectsWith(id2, new PendingFilter(ids, 0));
        } else if (target instanceof LabelKey) {
            String label = ((LabelKey) target).label;
            PackClient client = Services.getServices();
            // activeCalls is raised for the whole create and lowered on both normal exit and
            // throw. finishedCalls is raised at most once, because countOnError stops the catch
            // from counting a throw that comes after the marker check has already counted the
            // call.
            AtomicInteger finishedCalls = client.generation;
            AtomicInteger activeCalls = client.inFlight;
            activeCalls.incrementAndGet();
            ThreadLocal callMarker = client.depth;
            Integer markerBefore = (Integer) callMarker.get();
            boolean countOnError = true;
            try {
                result = client.createPack(label, ids);
                // Counts the call, and re-reads after a failed create, only when the call changed this thread's marker.
                if (!Intrinsics.areEqual(callMarker.get(), markerBefore)) {
                    finishedCalls.incrementAndGet();
                    countOnError = false;
                    if (result instanceof ErrorState || result instanceof TextItem) {
                        try {
                            client.refreshPacks(true);
                        } catch (Exception e) {
                            System.err.println("PackClient: re-read failed: " + e);
                        }
                    }
                }
            } catch (Throwable e) {
                if (countOnError) {
                    finishedCalls.incrementAndGet();
                }
                activeCalls.decrementAndGet();
                throw e;
            }
            activeCalls.decrementAndGet();
        } else {
            throw new NoWhenBranchMatchedException();
        }
        boolean ready = result instanceof ReadyState;
        ReadyState readyResult = ready ? (ReadyState) result : null;
        EffectPack readyValue = readyResult != null ? (EffectPack) readyResult.value : null;
        // The id of the written pack comes from a ready result, else from the EffectIdKey target;
        // after a failed create it stays null, so no pack matches below.
        String idString = readyValue != null ? readyValue.id : null;
        if (idString == null) {
            EffectIdKey effectKey2 = present ? (EffectIdKey) target : null;
            if (effectKey2 != null) {
                idString = effectKey2.effectId;
            }
        }
        PackResult removeResult;
        // The removal from the source runs only after the add came back ready, so a failed add
        // never strips effects from the source.
        if (ready && op == ChangeType.MOVE && sourceId != null) {
            removeResult = Services.getServices().updateEffectsWith(sourceId, new KeyFilter(2, ids));
        } else {
            removeResult = result;
        }
        // Reads the packs again after the writes so the outcome reflects the stored state rather
        // than the request.
        Iterable packs2 = Services.getServices().listPacks();
        EffectPack pack = null;
        Iterator it2 = packs2.iterator();
        while (it2.hasNext()) {
            EffectPack next2 = (EffectPack) it2.next();
            if (Intrinsics.areEqual(next2.id, idString)) {
                pack = next2;
                break;
            }
        }
        // The pack name falls back from the re-read pack to the ready result, then to the pack
        // found before the write, then to empty text.
        String name2 = pack != null ? pack.name : null;
        if (name2 == null) {
            EffectPack readyPack = ready ? (EffectPack) ((ReadyState) result).value : null;
            if (readyPack != null) {
                name2 = readyPack.name;
            } else {
                name2 = knownPack != null ? knownPack.name : null;
                if (name2 == null) {
                    name2 = "";
                }
            }
        }
        Set sourceEffects = null;
        if (op == ChangeType.MOVE && sourceId != null) {
            EffectPack sourcePack = null;
            Iterator it3 = packs2.iterator();
            while (it3.hasNext()) {
                EffectPack next3 = (EffectPack) it3.next();
                if (Intrinsics.areEqual(next3.id, sourceId)) {
                    sourcePack = next3;
                    break;
                }
            }
            sourceEffects = sourcePack != null && sourcePack.effects != null ? CollectionsKt.toSet(sourcePack.effects) : EmptySet.INSTANCE;
        }
        Iterable iterable = pack != null ? pack.effects : null;
        if (iterable == null) {
            iterable = EmptyList.INSTANCE;
        }
        Set packEffects = CollectionsKt.toSet(iterable);
        // After a ready result this swaps in the removal's outcome on MOVE, so a failed removal is
        // what isFailure sees; on ADD, removeResult is the same result.
        if (ready) {
            result = removeResult;
        }
        Intrinsics.checkNotNullParameter(name2, "packName");
        int requested = ids.size();
        // accepted holds the picked ids now in the target pack. On MOVE, credited keeps only those
        // no longer in the source, or all of them when there is no source id; on ADD it is
        // accepted itself.
        ArrayList accepted = new ArrayList();
        for (Object id3 : ids) {
            if (packEffects.contains((String) id3)) {
                accepted.add(id3);
            }
        }
        ArrayList credited = op == ChangeType.MOVE ? new ArrayList() : accepted;
        if (op == ChangeType.MOVE) {
            for (Object id4 : accepted) {
                if (sourceEffects == null || !sourceEffects.contains((String) id4)) {
                    credited.add(id4);
                }
            }
        }
        String errCode = isFailure(result) ? extractId(result) : null;
        String quoted = quote(name2);
        PendingChange outcome;
        if (requested == 0) {
            outcome = makeOutcome(credited, ExportResult.NONE, "");
        } else if (credited.size() == requested) {
            ExportResult kind = ExportResult.DONE;
            String localized = op == ChangeType.ADD ? ActivityHelpers.localized(m_2.z("Added to ", quoted), "Добавлено в " + quoted) : ActivityHelpers.localized(m_2.z("Moved to ", quoted), "Перенесено в " + quoted);
            outcome = makeOutcome(credited, kind, localized);
        } else if (accepted.isEmpty()) {
            if (errCode == null) {
                int ordinal = op.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    errCode = ActivityHelpers.localized(m_2.i(requested, "Couldn’t move "), "Не удалось перенести " + requested);
                } else {
                    errCode = ActivityHelpers.localized(m_2.i(requested, "Couldn’t add "), "Не удалось добавить " + requested);
                }
            }
            outcome = makeOutcome(credited, ExportResult.NONE, errCode);
        } else if (op == ChangeType.MOVE && credited.isEmpty()) {
            ExportResult kind2 = ExportResult.COPIED;
            String localized2 = ActivityHelpers.localized(m_2.A("Added to ", quoted, " but not taken out of this pack"), "Добавлено в " + quoted + ", но из этого пака не убрано");
            outcome = makeOutcome(credited, kind2, localized2);
        } else {
            ExportResult kind3 = ExportResult.PARTIAL;
            String localized3;
            int ordinal = op.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                localized3 = ActivityHelpers.localized(m_2.l("Moved ", " of ", credited.size(), requested), "Перенесено " + credited.size() + " из " + requested);
            } else {
                localized3 = ActivityHelpers.localized(m_2.l("Added ", " of ", credited.size(), requested), "Добавлено " + credited.size() + " из " + requested);
            }
            outcome = makeOutcome(credited, kind3, localized3);
        }
        return new PendingChange(outcome.kind, outcome.text, outcome.moved);
    }

    /**
     * ErrorState, LoginRequired and EmptyState always count as failures; a TextItem counts only
     * when its key is one of the listed codes, and TextItem2 never counts.
     */
    public static boolean isFailure(PackResult result) {
        return (result instanceof ErrorState) || (result instanceof LoginRequired) || (result instanceof EmptyState) || ((result instanceof TextItem) && b6.j_2.m0(new String[]{"too_large", "rate_limited", "effects", "banned", "no_space", "too_many"}).contains(((TextItem) result).key));
    }

    /**
     * Ordinal 0 gets the add title and ordinal 1 the move title; any other ordinal throws.
     */
    public static String actionTitle(ChangeType op) {
        int ordinal = op.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            return ActivityHelpers.localized("Move to another pack", "Перенести в другой пак");
        }
        return ActivityHelpers.localized("Add to pack", "Добавить в пак");
    }
}
