/*
 * Holds one immutable record of a page's origin: id, scroll position, link kind, an effect label,
 * optional pack, preset and author, the origins below it, and a holds string. Equality, hashing
 * and toString cover all nine fields in the same order. copy and the masked constructor take an
 * int whose bits choose which values come from the source or from defaults.
 * PageStack.currentOrigin uses copy to attach the chain of origins below the top page.
 */
package app.pack;

import app.author.Preset;
import app.collections.EmptyLists;

import flow.control.Author;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

// Where a page was opened from, together with the origins of the pages below it.
public final class Origin {

    public final LinkType kind;
    /**
     * Origins of the pages below. hashCode calls below.hashCode(), so below must not be null.
     */
    public final List below;
    /**
     * Filled from the constructor's label argument.
     */
    public final String effect;
    public final String holds;
    public final int scrollY;
    public final String id;
    public final PackData pack;
    public final Preset item;
    public final Author author;

    /**
     * id and kind are checked for null. The other object fields may be null, except below, which
     * copy and hashCode require.
     */
    public Origin(
            String id,
            int scrollY,
            LinkType kind,
            String label,
            PackData pack,
            Preset item,
            Author author,
            List belowOrigins,
            String holdsBreadcrumb
    ) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.id = id;
        this.scrollY = scrollY;
        this.kind = kind;
        this.effect = label;
        this.pack = pack;
        this.item = item;
        this.author = author;
        this.below = belowOrigins;
        this.holds = holdsBreadcrumb;
    }

    /**
     * Every field except below and holds comes from origin unchanged. Bit 0x80 of i keeps
     * origin.below and ignores belowOrigins; bit 0x100 keeps origin.holds. With 383, 0x100 is set
     * and 0x80 is not, so below is replaced and holds is kept.
     */
    public static Origin copy(
            Origin origin,
            List belowOrigins,
            String holdsBreadcrumb,
            int i
    ) {
        String idStr = origin.id;
        int scrollVal = origin.scrollY;
        LinkType origKind = origin.kind;
        String animLabel = origin.effect;
        PackData targetPack = origin.pack;
        Preset currentItem = origin.item;
        Author targetAuthor = origin.author;
        String nextBreadcrumb = holdsBreadcrumb;

        if ((i & 0x80) != 0) {
            belowOrigins = origin.below;
        }
        if ((i & 0x100) != 0) {
            nextBreadcrumb = origin.holds;
        }

        Intrinsics.checkNotNullParameter(idStr, "id");
        Intrinsics.checkNotNullParameter(origKind, "kind");
        // Fails when below ends up null, whichever source it came from.
        Intrinsics.checkNotNullParameter(belowOrigins, "below");

        return new Origin(
                idStr,
                scrollVal,
                origKind,
                animLabel,
                targetPack,
                currentItem,
                targetAuthor,
                belowOrigins,
                nextBreadcrumb
        );
    }

    /**
     * Two origins are equal when all nine fields match. kind is compared by reference and below by
     * List.equals; nullable fields go through Intrinsics.areEqual, which treats two nulls as
     * equal.
     */
    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof Origin)) {
            return false;
        }
        Origin other = (Origin) that;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }

        if (this.scrollY != other.scrollY) {
            return false;
        }

        if (this.kind != other.kind) {
            return false;
        }

        if (!Intrinsics.areEqual(this.effect, other.effect)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.pack, other.pack)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.item, other.item)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.author, other.author)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.below, other.below)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.holds, other.holds)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in equals order: each step adds a field's hash and multiplies by 31,
        // and null fields add 0.
        int hashVal = this.id.hashCode() * 31;
        hashVal = androidx.activity.m_2.c(this.scrollY, hashVal, 31);
        hashVal = (this.kind.hashCode() + hashVal) * 31;

        String effectStr = this.effect;
        int effectHash = effectStr == null ? 0 : effectStr.hashCode();
        hashVal = (hashVal + effectHash) * 31;

        PackData targetPack = this.pack;
        int packHash = targetPack == null ? 0 : targetPack.hashCode();
        hashVal = (hashVal + packHash) * 31;

        Preset targetItem = this.item;
        int itemHash = targetItem == null ? 0 : targetItem.hashCode();
        hashVal = (hashVal + itemHash) * 31;

        Author targetAuthor = this.author;
        int authorHash = targetAuthor == null ? 0 : targetAuthor.hashCode();
        hashVal = (hashVal + authorHash) * 31;

        hashVal = (this.below.hashCode() + hashVal) * 31;

        String holdStr = this.holds;
        int holdHash = holdStr == null ? 0 : holdStr.hashCode();

        return hashVal + holdHash;
    }

    @Override
    public final String toString() {
        // Prints every field as name=value, in declaration order, inside Origin(...).
        StringBuilder sb = new StringBuilder("Origin(id=");
        sb.append(this.id);
        sb.append(", scrollY=");
        sb.append(this.scrollY);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", effect=");
        sb.append(this.effect);
        sb.append(", pack=");
        sb.append(this.pack);
        sb.append(", item=");
        sb.append(this.item);
        sb.append(", author=");
        sb.append(this.author);
        sb.append(", below=");
        sb.append(this.below);
        sb.append(", holds=");
        return androidx.activity.m_2.o(this.holds, ")", sb);
    }

    // Bits of i pick defaults: 4 kind, 8 label, 0x10 pack, 0x20 item, 0x40 author.
    public Origin(String id, int scrollY, LinkType kind, String label, PackData pack, Preset item, Author author, int i) {
        // Mask 0x18 leaves kind as given and sets effect and pack to null. below is always the
        // empty list and holds is null.
        this(id, scrollY, (i & 4) != 0 ? LinkType.PACK : kind, (i & 8) != 0 ? null : label, (i & 0x10) != 0 ? null : pack,
                (i & 0x20) != 0 ? null : item, (i & 0x40) != 0 ? null : author, EmptyLists.EMPTY, null);
    }
}
