package app.ui;

import org.json.JSONObject;

/** A response carrying a JSON object. */
public final class JsonResponse extends Response {
            public final JSONObject payload;
            /**
             * The object is kept by reference, so later changes to it show through payload.
             */
            public JsonResponse(final JSONObject payload) { this.payload = payload; }
        }
