/*
 * Holds one immutable stroke value: a brush mode, a d_2 point list and a completed flag, with
 * value-based equals, hashCode and toString. Instances come only from the nested Builder, because
 * the constructor is private. build checks that all three properties were set and otherwise throws
 * IllegalStateException naming the missing ones. setPoints turns any incoming list into a d_2: it
 * reuses an a_2 list where it can, and otherwise copies the elements after rejecting nulls.
 */
package com.google.mediapipe.tasks.vision.interactivesegmenter;

import androidx.activity.m_2;

import com.google.mediapipe.tasks.components.containers.NormalizedKeypoint;

import java.util.List;

import app.collect.immutable.a_2;
import app.collect.immutable.b_2;
import app.collect.immutable.d_2;
import app.collect.immutable.e_2;

final class AutoValue_Stroke extends Stroke {

    private final Stroke.BrushMode brushMode;
    private final d_2 points;
    private final boolean completed;

    @Override
    public Stroke.BrushMode brushMode() {
        return this.brushMode;
    }

    @Override
    public boolean completed() {
        return this.completed;
    }

    /**
     * Accepts any Stroke, not only this class, and compares brushMode, then points, then completed
     * through the other object's accessors.
     */
    @Override
    public boolean equals(Object obj) {
        boolean z;
        Object that = obj;
        if (that == this) {
            return true;
        }
        if (that instanceof Stroke) {
            Stroke stroke = (Stroke) that;
            if (this.brushMode.equals(stroke.brushMode())) {
                d_2 immutableList = this.points;
                if (immutableList.equals(stroke.points())) {
                    z = true;
                } else {
                    z = false;
                }
                if (z && this.completed == stroke.completed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field hash is folded in with XOR and then multiplied by 1000003. The flag
        // contributes 1231 for true and 1237 for false, the same values Boolean.hashCode uses, so
        // strokes that are equal by equals get equal hashes.
        int hashCode = (this.brushMode.hashCode() ^ 1000003) * 1000003;
        d_2 immutableList = this.points;
        int i = 1231;
        int hashCode2 = (hashCode ^ immutableList.hashCode()) * 1000003;
        if (this.completed) {
            i = 1231;
        } else {
            i = 1237;
        }
        return hashCode2 ^ i;
    }

    @Override
    public d_2 points() {
        return this.points;
    }

    @Override
    public java.lang.String toString() {
        return "Stroke{brushMode=" + this.brushMode + ", points=" + this.points + ", completed=" + this.completed + '}';
    }

    private AutoValue_Stroke(Stroke.BrushMode brushMode, d_2 list, boolean completed) {
        this.brushMode = brushMode;
        this.points = list;
        this.completed = completed;
    }

    public static final class Builder extends Stroke.Builder {
        private Stroke.BrushMode brushMode;
        /**
         * Boxed so that build can tell an unset flag (null) from false.
         */
        private Boolean completed;
        private d_2 points;

        @Override
        public Stroke build() {
            java.lang.String str;
            // str collects the names of unset properties, and the stroke is created only while it
            // stays empty. That check is also what makes unboxing completed below safe from
            // NullPointerException.
            if (this.brushMode == null) {
                str = " brushMode";
            } else {
                str = "";
            }
            if (this.points == null) {
                str = m_2.k(str, " points");
            }
            if (this.completed == null) {
                str = m_2.k(str, " completed");
            }
            if (str.isEmpty()) {
                return new AutoValue_Stroke(this.brushMode, this.points, this.completed.booleanValue());
            }
            throw new IllegalStateException("Missing required properties:".concat(str));
        }

        @Override
        public Stroke.Builder setBrushMode(Stroke.BrushMode brushMode) {
            if (brushMode == null) {
                throw new NullPointerException("Null brushMode");
            }
            this.brushMode = brushMode;
            return this;
        }

        @Override
        public Stroke.Builder setCompleted(boolean z) {
            this.completed = z;
            return this;
        }

        @Override
        public Stroke.Builder setPoints(List<NormalizedKeypoint> list) {
            b_2 emptyIterator = d_2.e;
            d_2 copyOf;
            // A list that is already an a_2 is reused without copying, unless j() calls for
            // detaching it.
            if (list instanceof a_2) {
                copyOf = (d_2) (a_2) list;
                // Re-copies the list into its own array when j() reports it must be detached.
                if (copyOf.j()) {
                    Object[] elements = copyOf.toArray(a_2.d);
                    int length = elements.length;
                    // An empty result is replaced by the static e_2.h rather than wrapping a
                    // zero-length array.
                    if (length == 0) {
                        copyOf = e_2.h;
                    } else {
                        copyOf = new e_2(elements, length);
                    }
                }
            } else {
                // Any other List is snapshotted with toArray, so later changes to the caller's
                // list do not reach the stroke.
                Object[] elements = list.toArray();
                int length = elements.length;
                // A null at any index aborts with NullPointerException before points is assigned,
                // so the builder keeps its previous list. For example, [p0, null] fails at index
                // 1.
                for (int i = 0; i < length; i++) {
                    if (elements[i] == null) {
                        throw new NullPointerException(m_2.i(i, "at index "));
                    }
                }
                int copiedLength = elements.length;
                if (copiedLength == 0) {
                    copyOf = e_2.h;
                } else {
                    copyOf = new e_2(elements, copiedLength);
                }
            }
            this.points = copyOf;
            return this;
        }
    }
}
