// androidx.concurrent's CallbackToFutureAdapter.Resolver under its short name: l attaches the completer and returns a tag (or null).
package a1;

public interface j_2 {
    Object l(i_2 completer) throws Exception;
}
