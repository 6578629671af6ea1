/*
 * Decides whether the vision models can run on the graphics chip by starting a probe service in a
 * separate process and keeping its outcome in small text files in the no-backup files directory.
 * startProbe checks that no probe is pending, the chip is not banned, tries remain and some model
 * is untested, then raises the try counter and sends a fresh random token in the intent.
 * recordProbeEnd writes that token to GPU_END_FILE, which is what makes isProbePending stop
 * waiting. saveResult merges one model's verdict into GPU_FILE and resets the counter, and
 * statusText and gpuSummary read the files back as user and log text. The volatile statics
 * askToken and lastAskNanos are shared by every caller in the process.
 */
package vision;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qualaza.app.VisionProbeService;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import app.ui.Vision;
import app.ui2.Strings;

public final class VisionGpu {

    /**
     * saveResult is a synchronized instance method, so going through this single instance makes
     * concurrent result writes in one process take turns.
     */
    public static final VisionGpu INSTANCE = new VisionGpu();

    /**
     * This order sets which model files collectModelFiles looks for and the order of names in the
     * status lists; "depth" is not here, so it never gets a probe result.
     */
    public static final List<String> MODEL_NAMES =
            kotlin.collections.CollectionsKt.listOf(new String[]{"segment", "facebox", "face", "hands"});

    public static final String GPU_FILE = "vision-gpu.txt";
    public static final String GPU_END_FILE = "vision-gpu-end.txt";
    /**
     * Holds "tasks-vision-1.0.0-gl:N"; startProbe, saveResult and readTries are the only code here
     * that touch it.
     */
    public static final String GPU_TRIES_FILE = "vision-gpu-tries.txt";
    /**
     * Parsed as tags; only the current tag means banned, and gpuSummary reports any other tags as
     * old bans.
     */
    public static final String GPU_BAN_FILE = "vision-gpu-ban.txt";
    static final String TAG = "QualaZa";

    /* Сколько ждём ответа пробы, прежде чем считать запрос устаревшим. */
    static final long CAGE_TIMEOUT_NS = 90L * 1_000_000_000L;
    /**
     * Once the counter reaches 4, startProbe stops launching and statusText reports that the chip
     * does not respond.
     */
    public static final int MAX_TRIES = 4;

    /** Счётчик попыток хранится как «tasks-vision-1.0.0-gl:N»; чужой формат — 0. */
    public static int readTries(Context context) {
        final String raw = readNoBackupFile(context, GPU_TRIES_FILE);
        // A missing file or one written under another tag counts as zero tries, so a counter kept
        // under a different tag does not carry over.
        if (raw == null || !raw.startsWith("tasks-vision-1.0.0-gl:")) return 0;
        final String rest = x6.h_2.K0(raw, ':', raw);
        final Integer tries = kotlin.text.StringsKt.toIntOrNull(rest);
        // An unparsable number after the colon also gives 0.
        return tries != null ? tries : 0;
    }

    public static boolean isBanned(Context context) {
        return ModelTags.parseTags(readNoBackupFile(context, GPU_BAN_FILE)).contains("tasks-vision-1.0.0-gl");
    }
    /**
     * saveResult deletes this file after storing a result; the delete result is ignored.
     */
    public static final String GPU_ASKED_FILE = "vision-gpu-asked.txt";
    /* Метка последнего запроса пробы; проба пишет её в GPU_END_FILE, когда закончит. */
    public static volatile long askToken;
    /* Момент последнего запроса пробы (System.nanoTime); 0 — запроса нет. */
    public static volatile long lastAskNanos = 0L;

    /** Проба ещё идёт, если запрос был меньше CAGE_TIMEOUT_NS назад и ответ
        с его меткой ещё не пришёл. Иначе запрос сбрасывается. */
    public static boolean isProbePending(Context context) {
        // With no request on record this returns false without reading the disk.
        if (lastAskNanos == 0L) return false;
        final long t = lastAskNanos;
        final long now = System.nanoTime();
        final long token = askToken;
        final String env = readNoBackupFile(context, GPU_END_FILE);
        // envId stays null when the end file is missing, so a missing file never ends a pending
        // probe.
        final Long envId = env != null ? kotlin.text.StringsKt.toLongOrNull(x6.h_2.N0(env).toString()) : null;
        // Pending means under 90 s have passed and the end file does not hold the current token.
        // Example: asked 30 s ago with an older token in the file gives true; at 95 s it gives
        // false. nanoTime differences stay correct across wraparound.
        final boolean within = t != 0L && (now - t) < CAGE_TIMEOUT_NS
                && (token == 0L || envId == null || envId != token);
        // Clearing the timestamp lets the next startProbe issue a new request and makes later
        // checks return at once.
        if (!within) lastAskNanos = 0L;
        return within;
    }

    /** Запускает пробу видеочипа в отдельном процессе, если есть непроверенные модели. */
    public static void startProbe(Context context, String reason) {
        // The cheap checks come first, and none of these early returns counts as a try.
        if (isProbePending(context) || isBanned(context)) return;
        if (readTries(context) >= MAX_TRIES) return;
        if (listUntestedModels(context).isEmpty()) return;
        // The timestamp is set before the service starts, so a second caller already sees the
        // probe as pending.
        lastAskNanos = System.nanoTime();
        // The range starts at 1, so the token is never 0, the value recordProbeEnd and
        // isProbePending read as no token.
        final long token = askToken = ThreadLocalRandom.current().nextLong(1L, Long.MAX_VALUE);
        /* счётчик увеличивается до запуска: если проба зависнет, попытка уже засчитана */
        final int tries = readTries(context);
        // Example: a file holding ":2" becomes ":3", and the log line reports try 3.
        writeFileAtomic(context, GPU_TRIES_FILE, "tasks-vision-1.0.0-gl:" + (tries + 1));
        try {
            context.startService(new Intent(context, VisionProbeService.class)
                    .putExtra("ask", token));
            Log.i(TAG, "vision: asking the graphics chip in a process of its own (try " + (tries + 1)
                    + ", " + listUntestedModels(context) + ")");
        } catch (Throwable e) {
            /* сервис не стартовал — попытку не засчитываем */
            writeFileAtomic(context, GPU_TRIES_FILE, "tasks-vision-1.0.0-gl:" + tries);
            // Resetting the timestamp lets a retry start at once instead of waiting out the 90 s
            // window.
            lastAskNanos = 0L;
            Log.w(TAG, "vision: probe would not start (" + e.getClass().getSimpleName() + ')');
        }
    }

    /** Отмечает конец пробы её меткой; нулевая метка не пишется. */
    public static void recordProbeEnd(long token, Context context) {
        if (token == 0L) return;
        // Writing the token ends only the request that carries it; an older token left in the file
        // keeps a newer request pending.
        writeFileAtomic(context, GPU_END_FILE, String.valueOf(token));
    }

    /** Сохраняет итог пробы модели и сбрасывает счётчик попыток. */
    public final synchronized void saveResult(Context context, String model, boolean alive, String why, String how) {
        // prev is null when no results exist yet and goes to replaceTagEntry as it is.
        final String prev = readNoBackupFile(context, GPU_FILE);
        writeFileAtomic(context, GPU_FILE,
                ModelTags.replaceTagEntry(prev, model, alive, why, how));
        new File(context.getNoBackupFilesDir(), GPU_ASKED_FILE).delete();
        // Zeroing the counter lets startProbe launch again for the remaining untested models, up
        // to MAX_TRIES more times.
        writeFileAtomic(context, GPU_TRIES_FILE, "tasks-vision-1.0.0-gl:0");
    }

    /**
     * statusText reads this map as model name to Boolean, while listUntestedModels only checks its
     * keys.
     */
    public static LinkedHashMap loadResults(Context context) {
        return ModelTags.parseTagMap(readNoBackupFile(context, GPU_FILE));
    }

    /** Строка состояния для пользователя: на чём считается каждая модель. */
    public static String statusText(Context context) {
        // Choosing the processor overrides every probe result and ban.
        if (Vision.modelsOnCpu(context)) {
            return Strings.localize("Все модели считает процессор, так выбрано ниже");
        }
        final LinkedHashMap<String, Boolean> results = loadResults(context);
        // The message is picked in this priority: banned, tries used up, no model files, never
        // tried (nothing pending and counter at 0), and otherwise still checking. Example: no
        // results, counter 2, nothing pending still gives "still checking".
        if (isBanned(context) || results.isEmpty()) {
            return Strings.localize(isBanned(context)
                    ? "Видеочип отключён после того, как приложение на нём закрылось"
                    : readTries(context) >= MAX_TRIES
                    ? "Видеочип не отвечает, считает процессор"
                    : VisionGpu.collectModelFiles(context).isEmpty()
                    ? "Видеочип проверим, когда появится нода с моделью"
                    : !VisionGpu.isProbePending(context) && readTries(context) <= 0
                    ? "Видеочип ещё не проверяли"
                    : "Видеочип ещё проверяется");
        }
        /* модели, которые при запуске откатились на процессор */
        final Set<?> fellBack = ((Map<?, ?>) Vision.delegateModes()).entrySet().stream()
                .filter(e -> "cpu-fb".equals(e.getValue()))
                .map(Map.Entry::getKey).collect(Collectors.toSet());
        // A model counts as on the chip only if its probe said alive and it did not fall back to
        // the processor at launch.
        final Map<String, Boolean> alive = results.entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue()
                        && !fellBack.contains(e.getKey())));
        final ArrayList<String> untested = VisionGpu.listUntestedModels(context);
        /* face и facebox считаются на разном железе — имена уточняются, чтобы их различать */
        final boolean faceBroken;
        {
            final Boolean fOnGpu = alive.get("face");
            final Boolean fBoxOnGpu = alive.get("facebox");
            // Labels are split only when both face models have results and those results differ;
            // otherwise both appear as "Face Track".
            faceBroken = fOnGpu != null && fBoxOnGpu != null && !fOnGpu.equals(fBoxOnGpu);
        }
        final List<String> onVideochip = b6.l_2.H0(MODEL_NAMES.stream()
                .filter(m -> Boolean.TRUE.equals(alive.get(m)))
                .map(m -> describeModel(m, faceBroken)).collect(Collectors.toList()));
        // The label from describeModel("depth") is passed along with the processor names, since
        // depth never gets a probe result.
        final List<String> onCpu = b6.l_2.H0(b6.l_2.W0(MODEL_NAMES.stream()
                        .filter(m -> Boolean.FALSE.equals(alive.get(m)))
                        .map(m -> describeModel(m, faceBroken)).collect(Collectors.toList()),
                describeModel("depth", faceBroken)));
        // Untested names are dropped when their label is already listed; with faceBroken false, a
        // live face and an untested facebox both read "Face Track", so it is not shown as still
        // checking.
        final List<String> checking = ((List<String>) b6.l_2.H0(untested.stream()
                .filter(MODEL_NAMES::contains)
                .map(m -> describeModel(m, faceBroken)).collect(Collectors.toList()))).stream()
                .filter(m -> !onVideochip.contains(m) && !onCpu.contains(m))
                .collect(Collectors.toList());
        final ArrayList<String> sentences = new ArrayList<>();
        if (!onVideochip.isEmpty()) sentences.add(Strings.localize("Видеочип: ")
                + String.join(", ", onVideochip) + ".");
        if (!onCpu.isEmpty()) sentences.add(Strings.localize("Процессор: ")
                + String.join(", ", onCpu) + ".");
        if (!checking.isEmpty()) sentences.add(Strings.localize("Ещё проверяются: ")
                + String.join(", ", checking) + ".");
        // Gives an empty string when all three lists are empty.
        return String.join(" ", sentences);
    }

    /** Имя модели в строке состояния. */
    public static final String describeModel(String name, boolean faceBroken) {
        switch (name) {
            case "segment": return "Background";
            case "facebox": return faceBroken ? Strings.localize("Face Track (поиск лица)") : "Face Track";
            case "face":    return faceBroken ? Strings.localize("Face Track (сетка)") : "Face Track";
            case "hands":   return "Hand Track";
            // Any name not matched above, including "depth", is shown as Depth Map.
            default:        return "Depth Map";
        }
    }

    /** Модели, файлы которых есть, но итога пробы для них ещё нет. */
    public static ArrayList listUntestedModels(Context context) {
        final java.util.Map results = loadResults(context);
        // Each pair's second is taken as the model name.
        final List<String> capable = ((ArrayList<kotlin.Pair>) collectModelFiles(context)).stream()
                .map(p -> (String) p.getSecond())
                .collect(Collectors.toList());
        // Keeps the models with no entry in the results, in MODEL_NAMES order; empty when no model
        // files exist.
        final ArrayList<String> todo = capable.stream()
                .filter(m -> !results.containsKey(m))
                .collect(Collectors.toCollection(ArrayList::new));
        return todo;
    }

    /** Непустые файлы моделей набора в паре с именем модели. */
    public static ArrayList collectModelFiles(android.content.Context context) {
        final ArrayList<kotlin.Pair> out = new ArrayList<>();
        for (String m : MODEL_NAMES) {
            final File file = Vision.modelFileOrNull(context, m);
            // A zero-length or absent file is treated like a model with no file.
            final File nul = file == null ? null : file.exists() && file.length() > 0 ? file : null;
            if (nul != null) out.add(new kotlin.Pair(nul, m));
        }
        return out;
    }
    /** Пишет файл через «.part» и переименование, чтобы не оставить его недописанным. */
    public static void writeFileAtomic(android.content.Context context, String leafName, String body) {
        final File dir = context.getNoBackupFilesDir();
        final File got = new File(dir, leafName);
        // The body goes to a ".part" sibling first, and the target is deleted and replaced by a
        // rename only after that write returns.
        final File dok = new File(dir, leafName + ".part");
        try {
            l6.k_2.W(dok, body);
            //noinspection ResultOfMethodCallIgnored
            got.delete();
            //noinspection ResultOfMethodCallIgnored
            dok.renameTo(got);
        } catch (Throwable e) {
            // Failures are logged and swallowed, so callers such as startProbe go on as if the
            // write took place.
            Log.w(TAG, "vision: " + leafName + " not written ("
                    + e.getClass().getSimpleName() + ')');
        }
    }
    /** Сводка для журнала: строки итогов модели, бан и старые баны. */
    public static String gpuSummary(Context context) {
        final String tags = readNoBackupFile(context, GPU_FILE);
        String tagsHalf = "";
        if (tags != null) {
            final List<String> lines = new ArrayList<>();
            for (String l : (Iterable<String>) x6.h_2.z0(tags)) {
                final String line = x6.h_2.N0(l).toString();
                // Keeps only the result lines for the current tag and ignores all other lines.
                if (line.startsWith("tasks-vision-1.0.0-gl:")) lines.add(line);
            }
            tagsHalf = b6.l_2.R0(lines, " ", null, null, new LensDispatcher(3), 30);
        }
        final List<String> oldBans = new ArrayList<>();
        for (Object t : ModelTags.parseTags(readNoBackupFile(context, GPU_BAN_FILE))) {
            if (!"tasks-vision-1.0.0-gl".equals(t)) oldBans.add((String) t);
        }
        // Example: no result lines, banned, and an old tag x give "tasks-vision-1.0.0-gl -;
        // banned; old ban x".
        return "tasks-vision-1.0.0-gl"
                + (tagsHalf.isEmpty() ? " -" : " " + tagsHalf)
                + (isBanned(context) ? "; banned" : "")
                + (oldBans.isEmpty() ? ""
                : "; old ban " + String.join(" ", oldBans));
    }

    /** Содержимое файла из no-backup каталога; null, если его нет или он не читается. */
    public static String readNoBackupFile(Context context, String leafName) {
        final File f = new File(context.getNoBackupFilesDir(), leafName);
        if (!f.exists()) return null;
        try {
            // Any read failure gives null, the same as a missing file, so callers cannot tell the
            // two cases apart.
            return l6.k_2.U(f);
        } catch (Throwable ignore) {
            return null;
        }
    }
}
