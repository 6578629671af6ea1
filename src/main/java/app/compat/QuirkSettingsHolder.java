/*
 * The process-wide quirk settings: an observable whose state is a QuirkSettings, or a StateError.
 */
package app.compat;

import java.util.concurrent.atomic.AtomicReference;

public final class QuirkSettingsHolder {
    public static final QuirkSettingsHolder DEFAULT = new QuirkSettingsHolder(QuirkSettings.withDefaults());

    public final Observable observable;

    public QuirkSettingsHolder(QuirkSettings settings) {
        this.observable = new Observable(settings);
    }

    public void set(QuirkSettings settings) {
        observable.state.set(settings);
    }

    public static final class Observable {
        public final AtomicReference<Object> state;

        Observable(Object initial) {
            this.state = new AtomicReference<>(initial);
        }
    }
}
