/*
 * Loads graph id for the effects GraphLoader, using a cached copy when it is current and otherwise
 * fetching through PresetRepository. The cache consists of the files graph-<id>.json and
 * stampName. The copy is used only when its stamp equals a positive updatedStamp. After a
 * successful fetch both files are rewritten and the parsed graph goes to callback. On failure, the
 * task either deletes the preset and runs fallback, reuses the stale copy, or passes null with an
 * error message to callback.
 */
package app.author;

import app.handler.PresetRequest;
import app.image.CopyOutcome;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import app.text.NumberParser;
import app.text.StringSearch;
import app.text.StringUtils;
import app.ui.EndpointSelector;
import app.ui2.Strings;
import effects.GraphLoader;
import org.json.JSONObject;

public final class GraphLoadTask implements Runnable {
  public final String graphId;
  public final double updatedStamp;
  public final kotlin.jvm.functions.Function2 callback;
  public final kotlin.jvm.functions.Function0 fallback;

  public GraphLoadTask(
      String graphId, double updatedStamp, kotlin.jvm.functions.Function2 callback, kotlin.jvm.functions.Function0 fallback) {
    this.graphId = graphId;
    this.updatedStamp = updatedStamp;
    this.callback = callback;
    this.fallback = fallback;
  }

  @Override
  public final void run() {
    String id = this.graphId;
    String stampName = androidx.activity.m_2.A("graph-", id, ".stamp");
    PresetRepository repo = PresetRepository.INSTANCE;
    String cachedGraph = PresetRepository.readCacheFile("graph-" + id + ".json");
    String stampText = PresetRepository.readCacheFile(stampName);
    Double parsedStamp;
    double cachedStamp;
    // A missing or unparsable stamp becomes -1, which never matches a positive updatedStamp, so
    // the network is used.
    if (stampText != null && (parsedStamp = NumberParser.parseDouble(stampText)) != null) cachedStamp = parsedStamp;
    else cachedStamp = -1.0;

    double updated = this.updatedStamp;
    kotlin.jvm.functions.Function2 callback = this.callback;
    // For example, updatedStamp 5.0 with a stamp file reading 5.0 uses the cache. A parse failure
    // here falls through to the network instead of failing.
    if (cachedGraph != null && updated > 0.0 && cachedStamp == updated) {
      try {
        callback.invoke(GraphLoader.parseGraph(cachedGraph), null);
        return;
      } catch (Exception ignored) {
      }
    }

    Ref.ObjectRef holder = new Ref.ObjectRef();
    // holder.value starts empty, and the request fills it with the base it went to. An empty value
    // later counts as not a known base.
    holder.element = "";

    try {
      NamedBytes reply = repo.fetchRoot(new PresetRequest(holder, 7, id));
      String text = new String(reply.data, Charsets.UTF_8);
      JSONObject json = new JSONObject(text);
      String graphJson = json.getJSONObject("graph").toString();
      Intrinsics.checkNotNullExpressionValue(graphJson, "toString(...)");
      PresetRepository.writeCacheFile("graph-" + id + ".json", graphJson);
      // A positive updatedStamp is stored as given; otherwise the stored stamp is the reply's
      // updated field, or 0. A stored 0 never produces a cache hit, because hits need a positive
      // updatedStamp.
      PresetRepository.writeCacheFile(
          stampName,
          String.valueOf(!(updated > 0.0) ? json.optDouble("updated", 0.0) : updated));
      callback.invoke(GraphLoader.parseGraph(graphJson), null);
    } catch (Exception e1) {
      boolean knownError = true;
      boolean notFound = false;
      boolean hasCache = cachedGraph != null;
      if (((CharSequence) holder.element).length() > 0) {
        if (!EndpointSelector.INSTANCE.isKnownBase((String) holder.element)) knownError = false;
      } else {
        knownError = false;
      }

      boolean knownPreset = PresetRepository.isKnownPreset(id);
      boolean isHttp = e1 instanceof HttpException;
      CopyOutcome useCopy = CopyOutcome.USE_COPY;
      CopyOutcome gone = CopyOutcome.GONE;
      CopyOutcome outcome;
      decide:
      {
        if (isHttp) {
          HttpException httpException = (HttpException) e1;
          if (httpException.statusCode == 404) {
            String body = httpException.body;
            Intrinsics.checkNotNullParameter(body, "body");
            try {
              String error = new JSONObject(StringUtils.parseObject(body).toString()).optString("error");
              Intrinsics.checkNotNullExpressionValue(error, "optString(...)");
              // Underscores become spaces before the comparison, so both not_found and not found
              // match. An unparsable body leaves notFound false.
              notFound = StringSearch.replaceChar(error, '_', ' ').equals("not found");
            } catch (Exception ignored) {
            }

            // A confirmed 404 removes the preset only when the base that answered is a known one
            // or the preset is not known locally. Otherwise it is treated like any other failure.
            if (notFound && (knownError || !knownPreset)) {
              outcome = gone;
              break decide;
            }
          }
        }

        if (hasCache) outcome = useCopy;
        else outcome = CopyOutcome.FAILED;
      }

      if (outcome == gone) {
        PresetRepository.deletePreset(id);
        fallback.invoke();
      } else {
        // The stale copy is tried even though its stamp did not match. If it also fails to parse,
        // the error message is sent instead.
        if (outcome == useCopy && cachedGraph != null) {
          try {
            callback.invoke(GraphLoader.parseGraph(cachedGraph), null);
            return;
          } catch (Exception ignored) {
          }
        }

        // The message text depends on whether PresetRepository reports a network connection.
        callback.invoke(
            null,
            Strings.resolve(
                PresetRepository.isNetworkAvailable()
                    ? "Не удалось открыть эффект"
                    : "Не удалось открыть эффект. Нет сети"));
      }
    }
  }
}
