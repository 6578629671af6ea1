/*
 * Three damping levels sharing one DrawUtils instance, created when the enum class initializes.
 */
package vision;

import app.startup.DrawUtils;

public enum DampingLevel {
    COMFORT, MIDDLE, HEAVY;
    
    public static final DrawUtils converter;
    
    static {
        converter = new DrawUtils();
    }
}
