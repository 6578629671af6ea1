/*
 * One value kept in the SessionStore for the running session.
 */
package app.session;

public final class SessionValue {
    public volatile Object value;

    public SessionValue(Object value) {
        this.value = value;
        SessionStore.values.add(this);
    }
}
