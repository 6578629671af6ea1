package app.ui3;

/** A reply of the server: JsonResult, ApiError or EmptyResult (no connection). */
public abstract class ApiResult {
}
