package w3;

/** kotlinx.coroutines' internal ThreadState under its short name: what a context fold carries through; nothing reads its parts. */
public final class v_2 {
}
