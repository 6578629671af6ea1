/*
 * Makes the configuration of a camera graph from the operating mode, the session config, the
 * graph and the session and stream parameters.
 */
package app.camera.internal;

import app.camera.y_2;

import e0.d2_2;

import java.util.Map;

public interface l_2 {
    Object a(int operatingMode, d2_2 sessionConfig, boolean extensions, y_2 graph, Object listener, Map sessionParameters, Map streamParameters);
}
