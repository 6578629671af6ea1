/*
 * One Function1 whose behaviour depends on mode, with query as the fixed operand. Modes 0 and 1
 * test a string against query with p_2.o0, and modes 2 and 3 build a preset request from an API
 * base. Mode 4 sends a GET for a media state path, mode 5 removes query from a list, and any other
 * mode matches a Preset by id. The result type differs by mode, so callers must cast it to the
 * type for the mode they built.
 */
package app.gallery;

import java.util.ArrayList;
import java.util.List;

import androidx.activity.m_2;
import app.author.Preset;
import app.author.PresetRepository;
import app.media2.ApiClient;
import o6.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.text.p_2;

public final class ListFilterFunction implements Function1 {
  public final int mode;
  public final String query;

  /**
   * The arguments come as (query, mode), the reverse of the field order.
   */
  public ListFilterFunction(String query, int mode) {
    this.mode = mode;
    this.query = query;
  }

  @Override
  public final Object invoke(Object obj) {
    int i = this.mode;
    String token = this.query;
    switch (i) {
      case 0: {
        String it = (String) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.valueOf(p_2.o0(it, token, false));
      }
      case 1: {
        String it2 = (String) obj;
        Intrinsics.checkNotNullParameter(it2, "it");
        return Boolean.valueOf(p_2.o0(it2, token, false));
      }
      case 2: {
        String it3 = (String) obj;
        Intrinsics.checkNotNullParameter(it3, "it");
        PresetRepository.INSTANCE.getClass();
        return m_2.m(PresetRepository.apiBase(it3), "/presets?ids=", token);
      }
      case 3: {
        String it4 = (String) obj;
        Intrinsics.checkNotNullParameter(it4, "it");
        PresetRepository.INSTANCE.getClass();
        return m_2.k(PresetRepository.apiBase(it4), token);
      }
      case 4: {
        String base = (String) obj;
        Intrinsics.checkNotNullParameter(base, "base");
        // A query of abc requests the path /media/abc/state, with no request body.
        return ApiClient.sendRequest(base, "GET", "/media/" + token + "/state", null, 0);
      }
      case 5: {
        List have = (List) obj;
        Intrinsics.checkNotNullParameter(have, "have");
        ArrayList arrayList = new ArrayList();
        for (Object next : have) {
          // Every element equal to query is dropped and the others keep their order. Each element
          // is cast to String.
          if (!Intrinsics.areEqual((String) next, token)) {
            arrayList.add(next);
          }
        }
        return arrayList;
      }
      default: {
        Preset it5 = (Preset) obj;
        Intrinsics.checkNotNullParameter(it5, "it");
        // Returns true only when the preset's presetId matches query.
        return Boolean.valueOf(Intrinsics.areEqual(it5.presetId, token));
      }
    }
  }
}
