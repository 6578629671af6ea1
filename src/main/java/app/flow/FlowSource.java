/*
 * The source MiscUtilsKt.wrapFlow turns into a flow of the given kind.
 */
package app.flow;

public interface FlowSource {
}
