/*
 * Launches AppActivity once and checks what the launch left behind: the child-directed tag on the
 * MobileAds configuration, the stored preferences, the storage permission request, and the values
 * the banner's load writes. The looper is drained after setup because the banner's answer is
 * posted rather than delivered during launch.
 */
package com.belsalia.cartoonjigsawpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts AppActivity as Android launches it, and checks what the launch stored. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchStoresSettingsAndAsksForStoragePermission() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = activity.getSharedPreferences(AppActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        // iskids is "yes", so isMoreShow is the resource's false, not the default true.
        assertEquals(false, prefs.getAll().get("isMoreShow"));
        assertEquals(false, prefs.getAll().get("banner_pos_top"));
        // Robolectric grants no permissions unless a test does, so the launch stores false.
        assertEquals(false, prefs.getAll().get("isPermissionGrantByJordan"));
        // The last permission request the activity made must ask for storage first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // From the banner's load
        assertTrue(prefs.getBoolean("isVideoPlay1", false));
        assertTrue(prefs.getBoolean("viewScale", false));
        float scaleRate = prefs.getFloat("scaleRate", 0f);
        // The ratio lies strictly between 0 and 1 whenever the banner is taller than zero and
        // shorter than the screen.
        assertTrue(scaleRate > 0f && scaleRate < 1f);
    }
}
