package app.ui;

/** A reply of the account server as the pages see it: JsonResponse, ErrorResponse or no reply (NoOpHolder). */
public abstract class Response {
}
