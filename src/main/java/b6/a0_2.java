// kotlin.collections.AbstractList under its short name: the base of read-only lists such as a
// match's group values.
package b6;

public abstract class a0_2 extends java.util.AbstractList {
}
