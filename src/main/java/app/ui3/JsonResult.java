/*
 * API result holding a parsed JSON object; the callbacks treat it as the success case.
 */
package app.ui3;

import org.json.JSONObject;

public final class JsonResult extends ApiResult {

	public final JSONObject json;

	public JsonResult(JSONObject json) {
		this.json = json;
	}
}
