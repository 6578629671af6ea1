/*
 * The camera configuration that ComponentFactory's second constructor takes (and does not read).
 */
package config;

public final class CameraConfig {
}
