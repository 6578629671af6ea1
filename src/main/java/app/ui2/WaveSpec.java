/*
 * Describes one wave entry by index, kind, name, label, tags, delay and alpha. A bit mask picks a
 * default for several arguments.
 */
package app.ui2;

import app.collections.EmptyLists;

import java.util.List;

public final class WaveSpec {
    public final int index;
    public final WaveKind kind;
    public final String name;
    public final String label;
    public final List tags;
    public final long delay;
    public final int alpha;

    public WaveSpec(int index, WaveKind kind, String name, String label, List tags, long delay, int mask) {
        List tagsValue;
        // Bit 16 gives an empty tag list, bit 8 an empty label and bit 32 zero delay.
        if ((mask & 16) != 0) {
            tagsValue = EmptyLists.EMPTY;
        } else {
            tagsValue = tags;
        }

        String labelValue;
        if ((mask & 8) != 0) {
            labelValue = "";
        } else {
            labelValue = label;
        }

        long delayValue;
        if ((mask & 32) != 0) {
            delayValue = 0L;
        } else {
            delayValue = delay;
        }

        int alphaValue;
        // Alpha never comes from an argument: bit 64 gives -1 and otherwise it is 255.
        if ((mask & 64) != 0) {
            alphaValue = -1;
        } else {
            alphaValue = 255;
        }

        this.index = index;
        this.kind = kind;
        this.name = name;
        this.label = labelValue;
        this.tags = tagsValue;
        this.delay = delayValue;
        this.alpha = alphaValue;
    }
}
