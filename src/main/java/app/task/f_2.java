/*
 * A surface processor node as its output jobs see it: c sends the surface of one output (its out
 * config and the map entry of that output) downstream.
 */
package app.task;

import java.util.Map;

public interface f_2 {
    void c(o0.m_2 outConfig, Map.Entry<?, ?> output);
}
