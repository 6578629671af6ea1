/*
 * An event delivered to a listener; LambdaDispatch's listener of it only requires one.
 */
package app.event;

public final class ListenerEvent {
}
