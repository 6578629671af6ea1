package app.ui;

/** The home list's state while the first load runs with nothing to show yet. */
public final class LoadingState extends AuthService {
    public static final LoadingState INSTANCE = new LoadingState();

    private LoadingState() {
    }
}
