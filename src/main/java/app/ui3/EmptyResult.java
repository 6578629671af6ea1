package app.ui3;

public final class EmptyResult extends ApiResult {

	public static final EmptyResult instance = new EmptyResult();
}
