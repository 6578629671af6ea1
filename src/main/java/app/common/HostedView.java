/*
 * A view hosted by a screen host, whose navigator moves between screens.
 */
package app.common;

public interface HostedView {
    Host getHost();

    interface Host {
        Navigator getNavigator();
    }

    interface Navigator {
        void back();
    }
}
