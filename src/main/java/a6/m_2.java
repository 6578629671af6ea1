package a6;

/** Kotlin's Unit under its short name: a is kotlin.Unit.INSTANCE. */
public final class m_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
