/*
 * Plans how many threads a CPU model runs on. cpuTable reads each core's highest clock from sysfs
 * (0 where it cannot be read); threadCount gives the number of the fastest cores, with boost also
 * the cores of the next speed, and half the cores when no clock is known. The count stays between
 * 1 and the core count.
 */
package threads;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeSet;

public abstract class ThreadPlanner {

    public static int[] cpuTable() {
        int cores = Runtime.getRuntime().availableProcessors();
        int[] table = new int[cores];
        for (int i = 0; i < cores; i++) {
            File file = new File("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            try {
                table[i] = Integer.parseInt(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim());
            } catch (Exception e) {
                table[i] = 0;
            }
        }
        return table;
    }

    public static int threadCount(int cores, boolean boost, int[] table) {
        TreeSet<Integer> speeds = new TreeSet<>();
        for (int freq : table) {
            if (freq > 0) {
                speeds.add(freq);
            }
        }
        int count;
        if (speeds.isEmpty()) {
            count = cores / 2;
        } else {
            int floor = speeds.last();
            if (boost && speeds.size() > 1) {
                floor = speeds.lower(floor);
            }
            count = 0;
            for (int freq : table) {
                if (freq >= floor) {
                    count++;
                }
            }
        }
        return Math.max(1, Math.min(count, cores));
    }
}
