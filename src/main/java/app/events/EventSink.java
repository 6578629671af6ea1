/*
 * Receives the events that a worker emits.
 */
package app.events;

public interface EventSink {
    void emit(Object event);
}
