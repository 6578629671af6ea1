/*
 * The source h0_2's kind-12 constructor keeps; it reads no member of it.
 */
package app.ui;

public class p5 {
}
