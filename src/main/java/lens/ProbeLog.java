package lens;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;

/**
 * MainActivity's log capture. attach arms it for this run: a crash on any thread writes this
 * process's log to probe-log.txt before the handlers set earlier run. armed is true when the last
 * run left such a capture, and dump hands its lines to the log at the next start.
 */
public final class ProbeLog {
    public static volatile boolean armed;
    static File file;

    private ProbeLog() {}

    public static void attach(Context context) {
        file = new File(context.getFilesDir(), "probe-log.txt");
        armed = file.exists();
        Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                new ProcessBuilder("logcat", "-d", "--pid=" + android.os.Process.myPid())
                        .redirectErrorStream(true).redirectOutput(file).start().waitFor();
            } catch (Exception e) {
                Log.w("QualaZa", "probe log not kept: " + e);
            }
            if (next != null) {
                next.uncaughtException(thread, error);
            }
        });
    }

    /** Writes the kept capture to the log; remove deletes it afterwards and disarms. */
    public static void dump(boolean remove) {
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                Log.i("QualaZaProbe", line);
            }
        } catch (Exception e) {
            Log.w("QualaZa", "probe log unreadable: " + e);
        }
        if (remove) {
            file.delete();
            armed = false;
        }
    }
}
