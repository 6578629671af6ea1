/*
 * Callback contract for a gesture source: it reports pan offsets, zoom factors and a start signal.
 */
package app.main;

public interface ZoomPanListener {
    void onPan(float dx, float dy);

    void onZoom(float factor);

    void start();
}
