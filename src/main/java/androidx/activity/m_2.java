/*
 * Stateless static helpers that fold small repeated snippets into one call: string concatenation
 * in fixed orders, a linear remap, hash-combining steps, and steps that append error callbacks to
 * ActionChain instances. Each works only on its arguments, so ordering comes purely from the order
 * of calls.
 */
package androidx.activity;

import android.content.Context;
import android.view.ViewPropertyAnimator;

import app.animation.MotionUtils;

import async.CompletableResult;

import app.audio.PageHistory;

import app.camera.GraphError;

import app.dispatch.ErrorCallback;

import pipeline.ActionChain;
import pipeline.Channel;
import pipeline.Mode;
import pipeline.Outcome;
import pipeline.Source;

import di.provider.InstanceProvider;
import di.provider.ScopedProvider;

import registry.Key;
import registry.Registry;

import app.rotation.DeviceType;
import app.rotation.ScreenRotation;

import runtime.Checks;

import app.ui.HomeView;

import java.util.ArrayList;
import java.util.Optional;

public abstract class m_2 {
    public static String A(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Remaps a value: subtract the offset, multiply by the scale, add the translation. For
     * example, (5, 1, 2, 10) gives 18.
     */
    public static float a(float value, float offset, float scale, float translate) {
        return (value - offset) * scale + translate;
    }

    public static int b(float field, int prime, int seed) {
        return (Float.hashCode(field) + prime) * seed;
    }

    /**
     * One hash-combining step: the field's hash plus the running value, times the seed. For
     * example, c(7, 3, 31) gives (7 + 3) * 31 = 310. Overflow wraps silently, as usual for hash
     * codes.
     */
    public static int c(int field, int prime, int seed) {
        return (Integer.hashCode(field) + prime) * seed;
    }

    public static int d(int prime, int seed, boolean flag) {
        return (Boolean.hashCode(flag) + prime) * seed;
    }

    public static int e(String str, int prime, int seed) {
        return (str.hashCode() + prime) * seed;
    }

    public static DeviceType f(HomeView view, String message) {
        Context context = view.getContext();
        Checks.requireValue(context, message);
        return ScreenRotation.fromContext(context);
    }

    /**
     * Adds a default-mode error callback to from, appends target to the list, and returns a fresh
     * empty chain for the caller to fill next.
     */
    public static ActionChain g(Channel delivery, Source source, ActionChain from, ArrayList list, ActionChain target) {
        from.add(ErrorCallback.create(delivery, source, Mode.DEFAULT));
        list.add(target);
        return new ActionChain();
    }

    public static ActionChain h(ArrayList list, ActionChain action) {
        list.add(action);
        return new ActionChain();
    }

    public static String i(int value, String str) {
        return new StringBuilder(str).append(value).toString();
    }

    public static String j(String head, int count, String tail) {
        return new StringBuilder(head).append(count).append(tail).toString();
    }

    public static String k(String first, String second) {
        return first + second;
    }

    /**
     * The numbers interleave with the strings, so l("x=", ",y=", 1, 2) gives "x=1,y=2".
     */
    public static String l(String prefix, String middle, int first, int second) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String m(String first, String second, String third) {
        return first + second + third;
    }

    public static String n(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    /**
     * Appends to the caller's builder and changes it, then returns the builder's whole contents,
     * not just the new text.
     */
    public static String o(String text, String suffix, StringBuilder builder) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    public static String p(StringBuilder builder, int value, String str) {
        builder.append(value);
        builder.append(str);
        return builder.toString();
    }

    /**
     * Appends the Optional's own string form rather than its contained value.
     */
    public static String q(StringBuilder builder, Optional value, String tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }

    public static StringBuilder r(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder s(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static InstanceProvider t(Key key, Registry registry, int index) {
        return ScopedProvider.of(new PageHistory(key, registry, index, 3));
    }

    public static void u(ViewPropertyAnimator animator) {
        animator.setInterpolator(MotionUtils.getFastInterpolator()).start();
    }

    public static void v(ActionChain chain, Mode mode, Channel delivery, Source source, Outcome outcome) {
        chain.add(mode);
        chain.add(ErrorCallback.create(delivery, source, outcome));
    }

    /**
     * Adds two callbacks in order, the inner channel first and the outer one second, both with
     * Mode.DEFAULT as the outcome.
     */
    public static void w(Channel delivery, Source source, ActionChain chain, Channel outerDelivery, Source outerSource) {
        Outcome outcome = Mode.DEFAULT;
        chain.add(ErrorCallback.create(delivery, source, outcome));
        chain.add(ErrorCallback.create(outerDelivery, outerSource, outcome));
    }

    /**
     * Throws ClassCastException for any non-null value. Only null returns normally.
     */
    public static void x(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void y(String name, CompletableResult action) {
        action.complete(new GraphError(name));
    }

    public static String z(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }
}
