/*
 * Immutable value record for a listed item, with its owner, visibility, counts, and cover and
 * preview lists. It is built through a bitmask constructor and compared by value over all fifteen
 * fields.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class Card {
    public final String author;
    public final String authorId;
    public final int count;
    public final List covers;
    public final boolean folder;
    public final String id;
    public final boolean isPrivate;
    public final ItemKind kind;
    public final boolean mine;
    public final String name;
    public final boolean own;
    public final long picture;
    public final List previews;
    public final boolean saved;
    public final double updated;
    /** Read by ItemUtils.isShownOnTab (a published, non-builtin card of kind ordinal 0 shows). */
    public boolean published;
    public boolean builtin;
    /** A card that may not anchor a selection (read by p_2 kind 17). */
    public boolean excluded;

    /**
     * Bits 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192 and 16384 cover updated, own,
     * isPrivate, author, saved, picture, count, covers, authorId, folder, previews and mine, in
     * that order; kind, id and name have no bit. For i2 = 576 (64 + 512), author and count get
     * their defaults, while every other field comes from the arguments.
     */
    public Card(ItemKind itemKind, String str, String str2, double d, boolean z, boolean z2, String str3, long j, int i, ArrayList list, String str4, ArrayList list2, boolean z5, int i2) {
        // Each set bit of i2 replaces the matching argument with its default.
        String author = (i2 & 64) != 0 ? "" : str3;
        String authorId = (i2 & 2048) != 0 ? "" : str4;
        // These checks run after author and authorId are resolved, so a null argument whose bit is
        // set is never checked.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(author, "author");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authorId, "authorId");
        this.kind = itemKind;
        this.id = str;
        this.name = str2;
        this.updated = (i2 & 8) != 0 ? 0.0d : d;
        this.own = (i2 & 16) != 0 ? false : z;
        this.isPrivate = (i2 & 32) != 0 ? false : z2;
        this.author = author;
        // saved and folder take no argument: they are true unless their bit is set.
        this.saved = (i2 & 128) == 0;
        this.picture = (i2 & 256) != 0 ? 0L : j;
        this.count = (i2 & 512) != 0 ? 0 : i;
        // A defaulted covers or previews becomes emptyList() rather than the passed list.
        this.covers = (i2 & 1024) != 0 ? kotlin.collections.CollectionsKt.emptyList() : list;
        this.authorId = authorId;
        this.folder = (i2 & 4096) == 0;
        this.previews = (i2 & 8192) != 0 ? kotlin.collections.CollectionsKt.emptyList() : list2;
        this.mine = (i2 & 16384) != 0 ? false : z5;
    }

    public final boolean isOwnedOrMine() {
        return this.own || this.mine;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Card)) {
            return false;
        }
        Card card = (Card) obj;
        // updated is compared with Double.compare, so two NaN values count as equal while 0.0 and
        // -0.0 do not.
        if (this.kind != card.kind || !kotlin.jvm.internal.Intrinsics.areEqual(this.id, card.id) || !kotlin.jvm.internal.Intrinsics.areEqual(this.name, card.name) || Double.compare(this.updated, card.updated) != 0 || this.own != card.own || this.isPrivate != card.isPrivate || !kotlin.jvm.internal.Intrinsics.areEqual(this.author, card.author) || this.saved != card.saved || this.picture != card.picture || this.count != card.count || !kotlin.jvm.internal.Intrinsics.areEqual(this.covers, card.covers) || !kotlin.jvm.internal.Intrinsics.areEqual(this.authorId, card.authorId) || this.folder != card.folder || !kotlin.jvm.internal.Intrinsics.areEqual(this.previews, card.previews) || this.mine != card.mine) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Mixes exactly the fields that equals compares, in a fixed order with a multiplier of 31.
        return Boolean.hashCode(this.mine) + ((this.previews.hashCode() + androidx.activity.m_2.d(androidx.activity.m_2.e(this.authorId, (this.covers.hashCode() + androidx.activity.m_2.c(this.count, (Long.hashCode(this.picture) + androidx.activity.m_2.d(androidx.activity.m_2.e(this.author, androidx.activity.m_2.d(androidx.activity.m_2.d((Double.hashCode(this.updated) + androidx.activity.m_2.e(this.name, androidx.activity.m_2.e(this.id, this.kind.hashCode() * 31, 31), 31)) * 31, 31, this.own), 31, this.isPrivate), 31), 31, this.saved)) * 31, 31)) * 31, 31), 31, this.folder)) * 31);
    }

    public final String toString() {
        ItemKind itemKind = this.kind;
        String str = this.id;
        String str2 = this.name;
        double d = this.updated;
        boolean z2 = this.own;
        boolean z3 = this.isPrivate;
        String str3 = this.author;
        boolean z4 = this.saved;
        long j = this.picture;
        int i = this.count;
        List list = this.covers;
        String str4 = this.authorId;
        boolean z = this.folder;
        List list2 = this.previews;
        boolean z5 = this.mine;
        // The isPrivate field is printed under the label private.
        return "Card(kind=" + itemKind + ", id=" + str + ", name=" + str2 + ", updated=" + d + ", own=" + z2 + ", private=" + z3 + ", author=" + str3 + ", saved=" + z4 + ", picture=" + j + ", count=" + i + ", covers=" + list + ", authorId=" + str4 + ", folder=" + z + ", previews=" + list2 + ", mine=" + z5 + ")";
    }
}
