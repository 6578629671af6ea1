/*
 * CameraEvent wrapping a JSON object; the field cannot be reassigned, but the JSONObject it points
 * to can still be changed.
 */
package app.recording;

import app.holder.CameraEvent;

import org.json.JSONObject;

/** Событие с блоком данных в JSON. */
public final class PayloadEvent extends CameraEvent {
    public final JSONObject payload;

    public PayloadEvent(JSONObject payload) {
        this.payload = payload;
    }
}
