/*
 * Sends text or a page link through the system share chooser and parses a shared graph JSON
 * document into a Preset. shareLink builds the link from an id and a language code and then
 * delegates to shareText. parseGraph stands apart and reports any unusable input as null instead
 * of throwing.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.m_2;
import app.author.Preset;
import app.ui2.Strings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShareHelper {
    /**
     * Shared instance for calling the non-static shareLink.
     */
    public static final ShareHelper instance = new ShareHelper();

    public static void shareText(final Context ctx, final String url, final String title) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(title, "title");
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", url);
        // The chooser wraps the SEND intent, so the user picks a target each time, under the given
        // title.
        Intent chooser = Intent.createChooser(intent, title);
        if (!(ctx instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is required when the Context isn't an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(chooser);
    }

    public final void shareLink(final Context ctx, final String id, final String title) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        String url = "https://links.example/p/" + id;
        // The language code follows the app's current string setting: en when Strings.isEnglish is
        // set, otherwise ru.
        final String lang = Strings.isEnglish ? "en" : "ru";
        Intrinsics.checkNotNullParameter(url, "url");
        // The url, the lang query key and the code are combined by m_2.m before being shared as
        // plain text.
        shareText(ctx, m_2.m(url, "?lang=", lang), title);
    }

    /**
     * Returns null when the text isn't a JSON object, when id is missing or empty, or when any
     * step throws; otherwise each missing field falls back to a default.
     */
    public static Preset parseGraph(final String s, final boolean owned) {
        Intrinsics.checkNotNullParameter(s, "text");
        try {
            // Trim whitespace and drop a leading byte-order mark.
            String content = StringsKt.removePrefix(StringsKt.trim((CharSequence) s).toString(), "\ufeff");
            final JSONObject jsonObject = new JSONObject(content);
            final String optString = jsonObject.optString("id", "");
            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
            if (optString.length() == 0) {
                return null;
            }
            final String optString2 = jsonObject.optString("name", Strings.translate("\u0431\u0435\u0437 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u044f"));
            Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
            String author = "";
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves author empty; author_id below follows the same rule.
            if (!jsonObject.isNull("author")) {
                author = jsonObject.optString("author", "");
                Intrinsics.checkNotNullExpressionValue(author, "optString(...)");
            }
            final JSONObject optJSONObject = jsonObject.optJSONObject("graph");
            JSONArray optJSONArray;
            if (optJSONObject != null) {
                optJSONArray = optJSONObject.optJSONArray("nodes");
            } else {
                optJSONArray = null;
            }
            int length2;
            // The node count is only the length of graph.nodes: for
            // {"id":"a","graph":{"nodes":[1,2,3]}} it is 3, and it is 0 when graph or nodes is
            // absent or has another type.
            if (optJSONArray != null) {
                length2 = optJSONArray.length();
            } else {
                length2 = 0;
            }
            // A missing or non-numeric updated value yields 0.0.
            final double optDouble = jsonObject.optDouble("updated", 0.0);
            String optString3 = "";
            if (!jsonObject.isNull("author_id")) {
                optString3 = jsonObject.optString("author_id", "");
                Intrinsics.checkNotNullExpressionValue(optString3, "optString(...)");
            }
            return new Preset(optString, optString2, author, length2, owned, optDouble, optString3, 8064);
        }
        catch (Exception ex) {
            // Because every exception is caught, malformed JSON gives a null result instead of a
            // crash.
            return null;
        }
    }
}
