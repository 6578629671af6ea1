package r3;

/** kotlinx.coroutines' Deferred under its short name: d reads the value it completed with. */
public interface b0_2 extends i1_2 {
    Object d();
}
