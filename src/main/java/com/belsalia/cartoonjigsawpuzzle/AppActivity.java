/*
 * Hosts the Cocos2d-x game activity and connects it to AdMob ads, the storage permission and
 * saving or sharing a PNG the game leaves in the app's files folder. onCreate marks all ad
 * requests as child-directed and builds a smart banner and a medium rectangle, attaching each to
 * the window only when its first ad loads. A handler repeats every 100 ms and shows one of the two
 * according to the "rectads" preference. The banner listener stores the share of screen height
 * left for the game, and other flags go to the same preferences file. Static methods reach the
 * live activity through the static field me, so they need onCreate to have run first.
 */
package com.belsalia.cartoonjigsawpuzzle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Static entry points such as showInterstitial, askForPermission and the image methods work on the
 * instance stored in me, not on a parameter.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * params first holds the banner's bottom-aligned wrap-content rules. Once the banner loads, it
     * is replaced by the match-parent rules for the banner's container, and the banner keeps the
     * earlier object.
     */
    RelativeLayout.LayoutParams params,paramsRect;
    /**
     * Pixel height of the default display, captured in onCreate and used later by the banner
     * listener to compute scaleRate.
     */
    int screenHeight;
    public static SharedPreferences sharedPrefs;
    public static SharedPreferences.Editor prefsEditor;
    private static final int PERMISSION_REQUEST_CODE = 9001;
    public static final String MY_PREFS_NAME = "Cocos2dxPrefsFile";

    /**
     * Set at the start of onCreate. Until then every static method that uses it would fail with a
     * null reference.
     */
    public static Activity me;
    public AdView mAdView,sAdView;
    /**
     * Static so that showInterstitial, which has no instance, can check and show it.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Created on the main thread in onCreate, so its runnables run on the main thread and may
     * change view visibility.
     */
    Handler allCondHandler;

    private static FirebaseAnalytics mFirebaseAnalytics;

    static
    {
        // Runs once when the class is first initialised, so the native game code is loaded before
        // any instance is created.
        System.loadLibrary("KidsPrincessJigsawPuzzlesForGirlsAndBoys");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        me = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The completion callback is empty, and the ad loads below do not wait for initialisation
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Applies the child-directed flag to the global request configuration, so every request
        // built afterwards carries it.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .build());




        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        screenHeight = size.y;

        // askForPermission may open the system dialog, and the answer arrives later in
        // onRequestPermissionsResult. hasPermission then records the current state in the
        // preferences file.
        askForPermission();
        hasPermission();

        mAdView = new AdView(this);
        mAdView.setAdUnitId(me.getString(R.string.admobBannerID));
        mAdView.setAdSize(AdSize.SMART_BANNER);

        final RelativeLayout layout = new RelativeLayout(this);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The banner sits at the bottom of its container, and the gravity centres it horizontally.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout.setGravity(Gravity.CENTER_HORIZONTAL );

        Bundle extras = new Bundle();
        extras.putBoolean("is_designed_for_families", true);

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        mAdView.loadAd(request);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed banner load records isVideoPlay1 as false and leaves the container
                // unattached, so no banner appears.
                super.onAdFailedToLoad(errorCode);
                SharedPreferences sharedPref1 = me.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref1.edit();
                editor.putBoolean("isVideoPlay1", false);
                editor.commit();
                Log.e("Not Shoowwww Banner", "Not Shoowwww Banner");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The child count is zero only on the first successful load. Later refreshes skip
                // attaching and adding the content view again and only invalidate the layout.
                if (layout.getChildCount() == 0) {
                    layout.addView(mAdView, params);
                    // A new params object is built for the container, so the banner's own
                    // bottom-aligned params stay unchanged.
                    params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    addContentView(layout, params);

                    {
                        SharedPreferences sharedPref1 = me.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref1.edit();
                        editor.putBoolean("isVideoPlay1", true);
                        editor.commit();

                        Log.e("Shoowwww Banner", "Shoowwww Banner");
                    }

                    SharedPreferences sharedPref = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // viewScale is written only here, so its presence shows that a banner was
                    // shown in this run.
                    editor.putBoolean("viewScale", true);
                    editor.commit();

                    // Fraction of the screen height left for the game once the banner is shown
                    int adHeight = AdSize.SMART_BANNER.getHeightInPixels(me);
                    // For example, a screen 1920 px high with a 150 px banner gives (1920 - 150) /
                    // 1920 = 0.921875.
                    float scaleRate = (float)(screenHeight-adHeight)/screenHeight;

                    SharedPreferences sharedPref1 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                    editor = sharedPref1.edit();
                    // The same editor first commits the removal and then the put. Once the second
                    // commit is done, the stored value is the new rate.
                    editor.remove("scaleRate");
                    editor.commit();

                    editor.putFloat("scaleRate", scaleRate);
                    editor.commit();
                }
                layout.invalidate();
            }
        });



        // Clears scaleRate and viewScale left from a previous run, so both stay absent until the
        // banner loads in this run.
        SharedPreferences sharedPref1 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref1.edit();
        editor.remove("scaleRate");
        editor.commit();

        SharedPreferences sharedPref2 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPref2.edit();
        editor2.remove("viewScale");
        editor2.commit();



        SharedPreferences sharedPref3 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = sharedPref3.edit();
        editor3.remove("isMoreShow");
        editor3.commit();

        String iskids = getResources().getString(R.string.iskids);
        // "yes" in any letter case takes isMoreShow from the resource boolean. Any other value
        // stores true.
        if (iskids.equalsIgnoreCase("yes")) {
            editor3.putBoolean("isMoreShow", getResources().getBoolean(R.bool.isMoreShow));
            editor3.commit();
        }
        else {
            editor3.putBoolean("isMoreShow", true);
            editor3.commit();
        }



        SharedPreferences sharedPref4 = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor4 = sharedPref4.edit();
        // Copies the banner-position resource flag into preferences unchanged.
        editor4.putBoolean("banner_pos_top", getResources().getBoolean(R.bool.bannerPosTop));
        editor4.commit();



        ////////////////////////// Second Add ///////////////////////
        sAdView = new AdView(this);
        sAdView.setAdUnitId(getResources().getString(R.string.admobRectID));
        sAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        final RelativeLayout layoutSecond = new RelativeLayout(this);
        paramsRect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Orientation is read once, at creation. In landscape the rectangle goes to the top-left
        // corner, and in portrait to the top, centred horizontally.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        } else {
            paramsRect.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutSecond.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        Bundle extras2 = new Bundle();
        extras2.putBoolean("is_designed_for_families", true);
        // Unlike the banner request, this one also caps ad content at the PG rating.
        extras2.putString("max_ad_content_rating", "PG");

        AdRequest request2 = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras2)
                .build();

        sAdView.loadAd(request2);

        sAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Same single-attach rule as the banner: only the first loaded ad adds the
                // container to the window.
                if (layoutSecond.getChildCount() == 0) {
                    layoutSecond.addView(sAdView, paramsRect);
                    paramsRect = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    addContentView(layoutSecond, paramsRect);
                }
                layoutSecond.invalidate();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        });

        Thread thread = new Thread(){
            public void run() {


            }
        };
        thread.run();

        // Every 100 ms, show either the banner or the rectangle ad depending on the "rectads" preference
        allCondHandler = new Handler();
        // Both branches repost the runnable, so this check repeats every 100 ms until onDestroy
        // removes it. A change to "rectads" takes effect within one tick.
        allCondHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                // The default is false, so the banner stays the visible one when the key has never
                // been written.
                boolean isRecAdShow = prefs.getBoolean("rectads", false);
                if (isRecAdShow) {
                    mAdView.setVisibility(View.GONE);
                    sAdView.setVisibility(View.VISIBLE);
                    allCondHandler.postDelayed(this, 100);
                }
                else {
                    mAdView.setVisibility(View.VISIBLE);
                    sAdView.setVisibility(View.GONE);
                    allCondHandler.postDelayed(this, 100);
                }
            }
        }, 100);

        ////////////////////////// 3rd add /////////////////////
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(me.getString(R.string.admobInterstitialID));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The interstitial's request carries no families extras. It still inherits the
        // child-directed setting from the global configuration.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Loaded");
            }

            @Override
            public void onAdClosed() {

                // Requesting a new ad when one is closed means a later showInterstitial call can
                // find one ready.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }



    public static void cacheInterstitial() {


    }

    public static void cacheInterstitialVideo() {


    }

    /**
     * Posts to the UI thread so callers on other threads can use it. If no ad is ready, nothing is
     * shown and a new load is started for a later call.
     */
    public static void showInterstitial() {


        me.runOnUiThread(new Runnable() {
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }


    /**
     * The boolean result is discarded. The only effect is refreshing the stored permission flag.
     */
    public static void isGrantsPermission() {
        hasPermission();
    }


    /**
     * requestCode and the result arrays are not read. The actual permission state is checked again
     * and written to the permission flag.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (!hasPermission()) {
            SharedPreferences sharedPref = me.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("isPermissionGrantByJordan", false);
            editor.commit();
            Log.e("Alex", "Shoowwww");
        } else {
            SharedPreferences sharedPref = me.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("isPermissionGrantByJordan", true);
            editor.commit();
            Log.e("Morgan", "Shoowwww");
        }
    }

    @Keep
    public static void askForPermission() {
        // When the permission is missing, the system dialog is requested with
        // PERMISSION_REQUEST_CODE. Below API 23, hasPermission returns true without writing, so
        // the else branch is what stores true there.
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(Cocos2dxHelper.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            SharedPreferences sharedPref = me.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("isPermissionGrantByJordan", true);
            editor.commit();
        }
    }

    @Keep
    public static boolean hasPermission()
    {
        // Before API 23 there are no runtime permissions, so true is returned and the preferences
        // file is left untouched.
        boolean returnBool = true;

        // Check Permission only if >= Android M
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // The check uses the helper's activity, while the preference writes below go through
            // me.
            int result = ContextCompat.checkSelfPermission(Cocos2dxHelper.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            returnBool = result == PackageManager.PERMISSION_GRANTED;

            if (returnBool) {
                SharedPreferences sharedPref = me.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("isPermissionGrantByJordan", true);
                editor.commit();
            } else {
                SharedPreferences sharedPref = me.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("isPermissionGrantByJordan", false);
                editor.commit();
            }
        }
        return returnBool;
    }


    public static void OpenShareSheetJNI()
    {
        // The source PNG is read from the app's files folder. The copy on external storage uses a
        // fixed name, so each share overwrites the previous file.
        String PathToCheck = me.getFilesDir() + "/IndianBrideFashion.png";
        System.out.println("Path to check --"+PathToCheck);
        // If the source file is missing, decodeFile returns null. The compress call then throws
        // inside the try, and the method returns without sharing.
        Bitmap bm = BitmapFactory.decodeFile(PathToCheck);

        File sdcard = Environment.getExternalStorageDirectory();
        File dir = new File(sdcard.getAbsolutePath() + "/IndianBrideFashion/");
        // The result of mkdirs is not checked. If the folder cannot be created, opening the output
        // stream fails and the method returns through the catch.
        dir.mkdirs();
        String fileName = "IndianBrideFashion.png";
        File outFile = new File(dir, fileName);

        System.out.println("Paht to check dir --"+dir);

        try (OutputStream outStream = new FileOutputStream(outFile)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
        } catch (Exception e) {e.printStackTrace(); return;}

        System.out.println("imagepath --"+outFile.getPath());
        // The authority is the package name plus ".fileprovider". It must match a provider
        // declared for the app whose paths cover this folder, or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(me, me.getPackageName() + ".fileprovider", outFile);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The text extra is a store link built from this app's package name, sent alongside the
        // image.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + me.getPackageName() + "&hl=en");

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        shareIntent.setType("image/png");
        // The send intent is started directly, without a chooser wrapper.
        me.startActivity(shareIntent);
    }





    public static void SaveImageAndroidJNI(boolean isPermissionGrant) {

        String PathToCheck = me.getFilesDir() + "/IndianBrideFashion.png";
        System.out.println("Paht to check --"+PathToCheck);
        Bitmap bm = BitmapFactory.decodeFile(PathToCheck);

        File sdcard = Environment.getExternalStorageDirectory();
        File dir = new File(sdcard.getAbsolutePath() + "/IndianBrideFashion/");
        dir.mkdirs();
        // The timestamp in the name keeps saves apart, but two saves within the same second get
        // the same name and the later one overwrites the first.
        String fileName = "IndianBrideFashion" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
        File outFile = new File(dir, fileName);

        System.out.println("Paht to check dir --"+dir);

        try (OutputStream outStream = new FileOutputStream(outFile)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
        } catch (Exception e) {e.printStackTrace();}

        // Inserts the decoded bitmap through the content resolver with a fixed title and
        // description, separately from the file written above.
        MediaStore.Images.Media.insertImage(me.getContentResolver(), bm, "IndianBrideFashion", "IndianBrideFashion");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the banner's resume and pause are forwarded here. The rectangle ad is only destroyed.
        mAdView.resume();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity's own pause, and in onResume it is resumed
        // after it.
        mAdView.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        // Both ads are destroyed and the rectads check is stopped before the activity itself. The
        // static fields me and mInterstitialAd still refer to this instance afterwards.
        mAdView.destroy();
        sAdView.destroy();
        // Passing null removes every pending runnable and message, which stops the 100 ms
        // visibility loop.
        allCondHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public static void showmoreapps()
    {
    }
}
