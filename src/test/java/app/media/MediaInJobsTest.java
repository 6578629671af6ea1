package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.ui.ActionClickListener2;
import app.ui.JsBridge;
import com.qualaza.app.MainActivity;
import stubs.server.TestServer;

/** Media in (A9, A14): a picked or shared image or video becomes the camera's source; a movie is attached to a node. */
@RunWith(RobolectricTestRunner.class)
public class MediaInJobsTest {
    @Rule public TestServer server = new TestServer();

    private MainActivity activity;

    /** Starts MainActivity; GL does not run, so the media texture that onSurfaceCreated makes is put in place. */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getRenderer().mediaTexture = new SurfaceTexture(0);
    }

    /** A file of the test's, offered as a content Uri through the app's FileProvider. */
    private Uri contentUri(String name, byte[] bytes) throws Exception {
        // FileProvider keeps its roots for the process; each test has a data folder of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map) roots.get(null)).clear();
        File file = new File(activity.getFilesDir(), "shots/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return FileProvider.getUriForFile(activity, "com.qualaza.app.fileprovider", file);
    }

    /** The picker the app started answers with uri. */
    private void answer(Uri uri) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static View withClick(View view, int action) {
        if (shadowOf(view).getOnClickListener() instanceof ActionClickListener2
                && ((ActionClickListener2) shadowOf(view).getOnClickListener()).action == action) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withClick(((ViewGroup) view).getChildAt(i), action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Picks a 12x5 picture through the attach button (no gallery app: the system photo picker) and waits until it is drawn. */
    private Uri pickPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(12, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = contentUri("pic.png", png.toByteArray());
        withClick(activity.getWindow().getDecorView(), 4).performClick();
        answer(picture);
        await(() -> activity.getRenderer().mediaShown);
        return picture;
    }

    @Test
    public void aPickedImageIsDrawnAsTheCameraSource() throws Exception {
        start();
        assertEquals(pickPicture(), activity.pickedUri);
        assertEquals(12, activity.getRenderer().previewWidth);
        assertEquals(5, activity.getRenderer().previewHeight);
    }

    @Test
    public void aPickAfterTheCameraClosedIsStillDrawn() throws Exception {
        start();
        pickPicture();
        withClick(activity.getWindow().getDecorView(), 3).performClick(); // the close button
        assertFalse(activity.getRenderer().mediaShown);
        // The GL context is kept over the pause (setPreserveEGLContextOnPause), so no new media texture is made.
        activity.getHome().getOnOpenCamera().invoke();
        pickPicture();
    }

    @Test
    public void aVideoFromTheGalleryAppPlaysAsTheCameraSource() throws Exception {
        start();
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "org.example.gallery.Pick";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
        Uri clip = contentUri("clip.mp4", new byte[64]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        withClick(activity.getWindow().getDecorView(), 4).performClick();
        assertEquals("org.example.gallery", shadowOf(activity).peekNextStartedActivityForResult().intent.getPackage());
        answer(clip);
        await(() -> activity.getRenderer().mediaShown);
        assertTrue(activity.videoPlayer.isPlaying());
    }

    @Test
    public void aSharedVideoWaitsOnHomeAndPlaysWhenTheCameraOpens() throws Exception {
        Uri clip = Uri.parse("content://org.example.files/clip.mp4");
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, clip);
        activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        assertEquals(0, activity.getHome().getVisibility());
        assertEquals(clip, activity.pendingSharedUri);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Home's camera button; the camera's GL view then makes its surfaces, the media texture among them.
        activity.getHome().getOnOpenCamera().invoke();
        activity.getRenderer().onSurfaceCreated(null, null);
        await(() -> activity.getRenderer().mediaShown);
        assertEquals(clip, activity.pickedUri);
        assertEquals(30000L, activity.pickedLimit);
        assertTrue(activity.videoPlayer.isPlaying());
    }

    @Test
    public void aRefusedShareAtAColdStartShowsHomeAsAPlainStartDoes() {
        Uri own = Uri.parse("content://com.qualaza.app.fileprovider/shots/pic.png");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, own);
        activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        assertEquals(0, activity.getHome().getVisibility());
        assertEquals(8, activity.getCameraUi().getVisibility());
        assertFalse(activity.cameraRunning);
        assertEquals(null, activity.pendingSharedUri);
    }

    /** The platform gives no persistable grant for this pick. */
    @Implements(ContentResolver.class)
    public static class NoPersistableGrant extends ShadowContentResolver {
        @Implementation
        protected void takePersistableUriPermission(Uri uri, int modeFlags) {
            throw new SecurityException("no persistable grant for " + uri);
        }
    }

    @Test
    @Config(shadows = NoPersistableGrant.class)
    public void aMovieWithoutAPersistableGrantIsKeptAsACopy() throws Exception {
        start();
        byte[] bytes = new byte[70000];
        bytes[69999] = 9;
        Uri movie = contentUri("take.mp4", bytes);
        JsBridge bridge = (JsBridge) shadowOf(activity.getWebView()).getJavascriptInterface("QualaZaNative");
        bridge.pickMovieFile("n1");
        answer(movie);
        String key = activity.movieKey("n1");
        await(() -> activity.getSharedPreferences("qualaza", 0).getString(key, "").startsWith("file:"));
        File copy = new File(Uri.parse(activity.getSharedPreferences("qualaza", 0).getString(key, null)).getPath());
        assertTrue(copy.getPath().startsWith(new File(activity.getNoBackupFilesDir(), "movies").getPath()));
        assertEquals("take.mp4", copy.getName());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        // After a restart the editor reopens the draft: its movie node plays the kept copy.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getHome().getOnCreate().invoke();
        ((JsBridge) shadowOf(activity.getWebView()).getJavascriptInterface("QualaZaNative"))
                .onGraph("{\"nodes\":[{\"id\":\"n1\",\"type\":\"moviefilein\"}]}");
        activity.getRenderer().onSurfaceCreated(null, null);
        activity.getRenderer().onDrawFrame(null);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.playersById.containsKey("n1"));
    }
}
