package com.qualaza.app;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {
    @Rule public TestServer server = new TestServer();

    @Test
    public void aPlainStartShowsHomeWithTheCameraClosed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A launch that is no share and no still-image-camera intent goes through closeCamera(false).
        assertEquals(0, activity.getHome().getVisibility());
        assertEquals(8, activity.getCameraUi().getVisibility());
        assertEquals(8, activity.getWebView().getVisibility());
        assertEquals(8, activity.getSettings().getVisibility());
    }
}
