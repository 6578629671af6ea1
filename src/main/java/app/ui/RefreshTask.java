package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Takes the feed list (and error text) from a background load and hands it to the home view on
 * its UI thread. Kind 0 is the server's answer, which ends a pull; kind 1 is the cached list,
 * shown only while nothing has been loaded yet.
 */
public final class RefreshTask implements Function2<Object, Object, Object> {
    public final int kind;
    public final HomeView screen;

    public RefreshTask(int kind, HomeView screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object list, Object error) {
        HomeView screen = this.screen;
        boolean fromServer = this.kind == 0;
        screen.post(() -> {
            if (fromServer) {
                screen.setItems((List) list, (String) error, true);
            } else if (list != null && !screen.itemsLoaded) {
                screen.setItems((List) list, null, false);
            }
        });
        return kotlin.Unit.INSTANCE;
    }
}
