package k3;

/** dynamicanimation's AnimationCallbackDispatcher under its short name: P is the handler (e2.a_2) whose frame pass it runs. */
public final class i_2 {
    public final Object P;

    public i_2(Object handler) {
        this.P = handler;
    }
}
