package p6;

/** Kotlin's Ref.LongRef: a long that a lambda can change; d is its element. */
public class m_2 {
    public long d;
}
