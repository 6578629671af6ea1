/*
 * A test on the id of a mark (MarkList.takes for the list being merged), as a Function1 from the
 * id to a Boolean.
 */
package app.author;

public interface MarkPredicate extends kotlin.jvm.functions.Function1<Object, Object> {
}
