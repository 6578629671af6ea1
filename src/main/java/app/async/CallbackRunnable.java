package app.async;

import app.author.PresetRepository;

import java.util.List;

/**
 * Runs a task of PresetRepository on its executor. Kind 13 (submitTask) hands the task the preset
 * list cached in list.json, or null when there is none or it cannot be parsed.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final kotlin.jvm.functions.Function1<Object, ?> task;

    public CallbackRunnable(int kind, kotlin.jvm.functions.Function1<Object, ?> task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        List<?> cached = null;
        String text = PresetRepository.INSTANCE.readCacheFile("list.json");
        if (text != null) {
            try {
                cached = PresetRepository.INSTANCE.parsePresetList(text);
            } catch (Exception e) {
                cached = null;
            }
        }
        this.task.invoke(cached);
    }
}
