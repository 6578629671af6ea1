package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;

import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.qualaza.app.MainActivity;
import stubs.server.TestServer;

/** The last capture (A10): a photo read back by the renderer becomes the last-frame button's shot. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
    @Rule public TestServer server = new TestServer();

    @Test
    public void theLastCaptureOpensOnTapAndIsSharedOnLongPress() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric has no media store (it numbers inserted rows from 1): the test holds the photo's row.
        Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(row, jpeg);
        // GL does not run: the renderer's read-back hands the pixels to onPhoto as onDrawFrame does.
        ByteBuffer pixels = ByteBuffer.allocateDirect(8 * 6 * 4);
        while (pixels.hasRemaining()) {
            pixels.put((byte) 0x7f);
        }
        activity.getRenderer().onPhoto.invoke(8, 6, pixels);
        for (int i = 0; i < 400 && activity.lastFrameThumb.getDrawable() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        Uri shot = activity.lastCaptureUri;
        assertEquals(row, shot);
        assertEquals(6, BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()).getHeight());
        assertNotNull("the last-frame button shows no shot", activity.lastFrameThumb.getDrawable());

        View button = (View) activity.lastFrameThumb.getParent();
        button.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(shot, view.getData());
        assertEquals("image/jpeg", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        assertTrue(button.performLongClick());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(shot, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
