// Stand-in for CameraX's value behind BackportedFixQuirk.a (built by ClickNoOp kind 22); nothing reads its members.
package d1;

public final class a_2 {
}
