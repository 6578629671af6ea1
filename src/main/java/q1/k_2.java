package q1;

/** The credential response a q1.c_2 gets in onResult; its callers read nothing from it. */
public final class k_2 {
}
