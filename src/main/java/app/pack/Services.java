/*
 * Static shared holders: a PackClient obtained through lazyServices, one SecureRandom, and a
 * PreferenceStore slot that may be null until assigned.
 */
package app.pack;

import app.author.PreferenceStore;
import app.capture.ClickNoOp;
import java.security.SecureRandom;

public abstract class Services {
    public static final a6.j_2 lazyServices;
    public static final SecureRandom random;
    /**
     * Volatile so that an assignment from one thread is seen by EffectStrings reads on other
     * threads.
     */
    public static volatile PreferenceStore storage;

    public static PackClient getServices() {
        return (PackClient) lazyServices.getValue();
    }

    static {
        ClickNoOp clickNoOp = new ClickNoOp(10);
        lazyServices = new a6.j_2(clickNoOp);
        random = new SecureRandom();
    }
}
