/*
 * The controller of the home screen; refresh rebuilds it from the current state.
 */
package app.home;

public interface HomeController {
    void refresh();
}
