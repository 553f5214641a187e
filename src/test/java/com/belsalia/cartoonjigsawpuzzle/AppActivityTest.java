/*
 * Runs AppActivity under Robolectric and checks its jobs: banner and rectangle placement, the
 * interstitial cycle, the permission flag, and saving and sharing a picture. The ad views answer
 * their loads on the main looper, so every check that depends on an ad answer runs only after the
 * looper is drained. The helpers read the activity's own SharedPreferences file and its views'
 * RelativeLayout rules, so the assertions see what AppActivity itself stored and laid out.
 */
package com.belsalia.cartoonjigsawpuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** AppActivity's jobs, launched as Android launches it, with the stand-ins of stubs/ beneath it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * setup() runs the activity through create, start, post-create, resume and its first layout.
     * The idle afterwards runs the ad answers posted during that launch; without it, values such
     * as isVideoPlay1 and scaleRate would not be stored yet.
     */
    private static AppActivity launch() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs every task now due on the main looper, including tasks those tasks post. Delayed tasks
     * stay queued until the clock is advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the file named by AppActivity.MY_PREFS_NAME, so reads see exactly what the activity
     * wrote.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Starts another load on the given view and drains the looper, so its listener callbacks have
     * run before the next assertion.
     */
    private static void reload(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
        idle();
    }

    /**
     * The array is indexed by rule verb. A slot holding RelativeLayout.TRUE means the rule is set,
     * and 0 means it is absent.
     */
    private static int[] rules(View view) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
    }

    @Test
    public void bannerLoadAddsItsContainerAtTheBottomOnceAndStoresTheScaleOrAFailure() {
        AppActivity activity = launch();
        RelativeLayout container = (RelativeLayout) activity.mAdView.getParent();
        assertEquals(activity.findViewById(android.R.id.content), container.getParent());
        assertEquals(RelativeLayout.TRUE, rules(activity.mAdView)[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Example: a screen 480 px tall at density 1 is 480 dp, so the smart banner takes 50 dp,
        // which is 50 px, giving (480 - 50) / 480 ≈ 0.896. The delta is 0 because the test repeats
        // the same float computation.
        float expected = (float) (size.y - AdSize.SMART_BANNER.getHeightInPixels(activity)) / size.y;
        assertEquals(expected, prefs(activity).getFloat("scaleRate", 0f), 0f);

        // A second successful load must not add the banner's container again.
        reload(activity.mAdView);
        assertEquals(1, container.getChildCount());

        // With no ad unit id the load fails. The stored flag is read with a default of true, so
        // false proves the failure was written.
        activity.mAdView.setAdUnitId(null);
        reload(activity.mAdView);
        assertFalse(prefs(activity).getBoolean("isVideoPlay1", true));
    }

    @Test
    public void bannerFollowsResumePauseAndDestroy() {
        // The chain stops at pause instead of using setup(), so the banner's first answer arrives
        // while the view is paused.
        ActivityController<AppActivity> controller =
                Robolectric.buildActivity(AppActivity.class).create().start().resume().pause();
        AppActivity activity = controller.get();
        idle();
        // A paused banner holds its answer until it is resumed.
        assertFalse(prefs(activity).contains("isVideoPlay1"));
        // Resuming delivers the held answer at once, inside resume(), so no idle is needed before
        // the check.
        controller.resume();
        assertTrue(prefs(activity).getBoolean("isVideoPlay1", false));

        // A destroyed banner answers nothing, even when resumed, so this failure is never stored.
        activity.mAdView.setAdUnitId(null);
        activity.mAdView.loadAd(new AdRequest.Builder().build());
        controller.pause().stop().destroy();
        idle();
        activity.mAdView.resume();
        // The value is still the true stored by the answer delivered on the earlier resume.
        assertTrue(prefs(activity).getBoolean("isVideoPlay1", false));
    }

    @Test
    public void rectangleInPortraitIsAddedOnceAtTheTopCentred() {
        AppActivity activity = launch();
        RelativeLayout container = (RelativeLayout) activity.sAdView.getParent();
        assertEquals(activity.findViewById(android.R.id.content), container.getParent());
        assertEquals(RelativeLayout.TRUE, rules(activity.sAdView)[RelativeLayout.ALIGN_PARENT_TOP]);
        // 0 means the view is not pinned left; in portrait its centring comes from the container's
        // gravity.
        assertEquals(0, rules(activity.sAdView)[RelativeLayout.ALIGN_PARENT_LEFT]);
        // The mask drops the vertical bits, so only horizontal gravity is compared.
        assertEquals(Gravity.CENTER_HORIZONTAL, container.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        reload(activity.sAdView);
        assertEquals(1, container.getChildCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void rectangleInLandscapeIsPinnedTopLeft() {
        AppActivity activity = launch();
        RelativeLayout container = (RelativeLayout) activity.sAdView.getParent();
        assertEquals(RelativeLayout.TRUE, rules(activity.sAdView)[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules(activity.sAdView)[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(Gravity.LEFT, container.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void rectadsPicksTheShownAdEveryTick() {
        AppActivity activity = launch();
        // Each step advances the main looper's clock by 100 ms and runs any delayed tasks that
        // fall due. The test thus expects the visibility to follow the flag within one tick.
        Duration tick = Duration.ofMillis(100);
        shadowOf(Looper.getMainLooper()).idleFor(tick);
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
        assertEquals(View.GONE, activity.sAdView.getVisibility());

        // commit() writes synchronously, so the new value is in place before the clock moves.
        prefs(activity).edit().putBoolean("rectads", true).commit();
        shadowOf(Looper.getMainLooper()).idleFor(tick);
        assertEquals(View.GONE, activity.mAdView.getVisibility());
        assertEquals(View.VISIBLE, activity.sAdView.getVisibility());

        prefs(activity).edit().putBoolean("rectads", false).commit();
        shadowOf(Looper.getMainLooper()).idleFor(tick);
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
        assertEquals(View.GONE, activity.sAdView.getVisibility());
    }

    @Test
    public void interstitialIsShownWhenLoadedAndLoadedAgainOtherwiseAndOnClose() {
        launch();
        // The interstitial load posted during launch has already answered, during launch's idle.
        assertTrue(AppActivity.mInterstitialAd.isLoaded());
        // Showing uses up the loaded ad and posts its close callback.
        AppActivity.showInterstitial();
        assertFalse(AppActivity.mInterstitialAd.isLoaded());
        // The ad is no longer loaded here, and the count below expects this call to start a load.
        // The idle then runs that load, the posted close, and the load that follows the close.
        AppActivity.showInterstitial();
        idle();
        // The launch's load, the one showInterstitial started, and the one after the close
        long loads = ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals("Loaded")).count();
        assertEquals(3, loads);
        assertTrue(AppActivity.mInterstitialAd.isLoaded());
    }

    @Test
    public void permissionFlagFollowsTheGrant() {
        AppActivity activity = launch();
        // The grant comes before the callback, so any permission check made inside it sees the
        // permission granted.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        activity.onRequestPermissionsResult(9001, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(prefs(activity).getBoolean("isPermissionGrantByJordan", false));

        shadowOf(activity.getApplication()).denyPermissions(WRITE);
        // This is read with a default of true, so false proves the check stored the denial.
        AppActivity.isGrantsPermission();
        assertFalse(prefs(activity).getBoolean("isPermissionGrantByJordan", true));
    }

    /**
     * Writes a 3x2 opaque ARGB picture as a PNG into the app's files directory, under the name the
     * save and share calls read. PNG is lossless, so a copy must match pixel for pixel.
     */
    private static BufferedImage writeSource() throws IOException {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        int[] colours = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000, 0xFF808000};
        // Row-major with a scan size of 3: the first three colours fill the top row and the last
        // three fill the bottom row.
        image.setRGB(0, 0, 3, 2, colours, 0, 3);
        ImageIO.write(image, "png", new File(RuntimeEnvironment.getApplication().getFilesDir(), "IndianBrideFashion.png"));
        return image;
    }

    /**
     * The 3x2 bounds are fixed, so this helper fits only the picture from writeSource.
     */
    private static void assertSamePicture(BufferedImage expected, BufferedImage actual) {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        assertArrayEquals(expected.getRGB(0, 0, 3, 2, null, 0, 3), actual.getRGB(0, 0, 3, 2, null, 0, 3));
    }

    @Test
    public void savePictureCopiesItWithATimestampAndInsertsItIntoTheMediaStore() throws IOException {
        BufferedImage source = writeSource();
        AppActivity activity = launch();
        AppActivity.SaveImageAndroidJNI(true);

        // Exactly one copy must be in the IndianBrideFashion folder of external storage.
        File[] copies = new File(Environment.getExternalStorageDirectory(), "IndianBrideFashion").listFiles();
        assertEquals(1, copies.length);
        // The copy's name is the base name, then 8 digits, an underscore, 6 digits, and .png.
        assertTrue(copies[0].getName().matches("IndianBrideFashion\\d{8}_\\d{6}\\.png"));
        assertSamePicture(source, ImageIO.read(copies[0]));
        // Takes the first insert the shadow content resolver recorded.
        ContentValues inserted = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("IndianBrideFashion", inserted.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void sharePictureSendsTheStoreLinkWithTheCopyAsAReadableStream() throws IOException {
        BufferedImage source = writeSource();
        AppActivity activity = launch();
        AppActivity.OpenShareSheetJNI();

        // Returns the intent the activity passed to startActivity, or null if it started none.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.belsalia.cartoonjigsawpuzzle&hl=en",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI. Reading it back through the resolver proves it opens
        // the saved copy.
        assertEquals("content", stream.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertSamePicture(source, ImageIO.read(in));
        }
    }
}
