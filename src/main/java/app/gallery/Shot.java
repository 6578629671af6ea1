/*
 * An immutable value holding one gallery item: its name, media kind, origin, capture time,
 * optional effect, saved flag, duration, optional uri and ownership. withSaved is the only copy
 * helper, and it changes nothing but saved. equals, hashCode and toString cover all nine fields,
 * so two shots that differ only in saved are unequal. sourceKey gives the identity string that
 * selection sets use, and mimeType derives a MIME type from kind.
 */
package app.gallery;

import androidx.activity.m_2;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class Shot {
  public final String name;
  public final MediaType kind;
  public final StorageSource source;
  public final long takenMs;
  public final ShotEffect effect;
  public final boolean saved;
  public final long durationMs;
  public final String uri;
  public final boolean owned;

  public Shot(String name, MediaType kind, StorageSource source, long takenMs, ShotEffect effect, boolean saved, long durationMs, String uri, boolean owned) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(kind, "kind");
    this.name = name;
    this.kind = kind;
    this.source = source;
    this.takenMs = takenMs;
    this.effect = effect;
    this.saved = saved;
    this.durationMs = durationMs;
    this.uri = uri;
    this.owned = owned;
  }

  /**
   * Copies every field of shot except saved, which comes from the argument.
   */
  public static Shot withSaved(Shot shot, boolean saved) {
    String name = shot.name;
    MediaType kind = shot.kind;
    StorageSource source = shot.source;
    long takenMs = shot.takenMs;
    ShotEffect effect = shot.effect;
    long durationMs = shot.durationMs;
    String uri = shot.uri;
    boolean owned = shot.owned;
    shot.getClass();
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(kind, "kind");
    Intrinsics.checkNotNullParameter(source, "source");
    return new Shot(name, kind, source, takenMs, effect, saved, durationMs, uri, owned);
  }

  /**
   * The prefix is chosen by the ordinal of source: 0 pairs "app:" with name, 1 pairs "old:" with
   * name, and 2 pairs "ms:" with uri. Any other ordinal throws NoWhenBranchMatchedException, and a
   * null source throws NullPointerException at ordinal().
   */
  public final String sourceKey() {
    int ordinal = this.source.ordinal();
    String name = this.name;
    if (ordinal != 0) {
      if (ordinal != 1) {
        if (ordinal != 2) {
          throw new NoWhenBranchMatchedException();
        }
        // For the third source the uri, not the name, identifies the shot.
        return m_2.z("ms:", this.uri);
      }
      return m_2.z("old:", name);
    }
    return m_2.z("app:", name);
  }

  /**
   * Every kind other than VIDEO is reported as image/jpeg.
   */
  public final String mimeType() {
    return this.kind == MediaType.VIDEO ? "video/mp4" : "image/jpeg";
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Shot)) return false;
    Shot o = (Shot) other;
    if (!Intrinsics.areEqual(this.name, o.name)) return false;
    if (this.kind != o.kind) return false;
    if (this.source != o.source) return false;
    if (this.takenMs != o.takenMs) return false;
    if (!Intrinsics.areEqual(this.effect, o.effect)) return false;
    if (this.saved != o.saved) return false;
    if (this.durationMs != o.durationMs) return false;
    if (!Intrinsics.areEqual(this.uri, o.uri)) return false;
    return this.owned == o.owned;
  }

  @Override
  public final int hashCode() {
    // Each field is folded in with the usual multiply-by-31 chain, and a null effect or uri
    // contributes 0.
    int hashCode = this.name.hashCode() * 31;
    int iHashCode2 = (this.kind.hashCode() + hashCode) * 31;
    int iHashCode3 = (this.source.hashCode() + iHashCode2) * 31;
    int iHashCode4 = (Long.hashCode(this.takenMs) + iHashCode3) * 31;
    ShotEffect shotEffect = this.effect;
    int iCombineBoolHash = m_2.d((iHashCode4 + (shotEffect == null ? 0 : shotEffect.hashCode())) * 31, 31, this.saved);
    int iHashCode5 = (Long.hashCode(this.durationMs) + iCombineBoolHash) * 31;
    String str = this.uri;
    return Boolean.hashCode(this.owned) + ((iHashCode5 + (str == null ? 0 : str.hashCode())) * 31);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("Shot(name=");
    sb.append(this.name);
    sb.append(", kind=");
    sb.append(this.kind);
    sb.append(", source=");
    sb.append(this.source);
    sb.append(", takenMs=");
    sb.append(this.takenMs);
    sb.append(", effect=");
    sb.append(this.effect);
    sb.append(", saved=");
    sb.append(this.saved);
    sb.append(", durationMs=");
    sb.append(this.durationMs);
    sb.append(", uri=");
    sb.append(this.uri);
    sb.append(", owned=");
    sb.append(this.owned);
    sb.append(")");
    return sb.toString();
  }

  // Each set bit of defaults replaces the matching optional argument with its default value.
  public Shot(String name, MediaType kind, StorageSource source, long takenMs, ShotEffect effect, boolean saved, long durationMs, String uri, boolean owned, int defaults) {
    // Bit 0x10 sets effect to null, 0x20 sets saved to false, 0x40 sets durationMs to 0, 0x80 sets
    // uri to null and 0x100 sets owned to true. For example, defaults 0x30 gives a shot with no
    // effect and saved false.
    this(name, kind, source, takenMs, (defaults & 0x10) != 0 ? null : effect, (defaults & 0x20) != 0 ? false : saved,
        (defaults & 0x40) != 0 ? 0L : durationMs, (defaults & 0x80) != 0 ? null : uri, (defaults & 0x100) != 0 ? true : owned);
  }
}
