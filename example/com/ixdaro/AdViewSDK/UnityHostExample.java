package com.ixdaro.AdViewSDK;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Does a Unity game's part, with Robolectric as the Android host: sets the current activity, calls
// each job on the main thread, lets the SDK answer between calls and prints what the game gets.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
    @Test
    public void run()
    {
        // Must be set before initAd; AdManagerTest shows that initAd with no activity leaves
        // isInit false.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.AdCallbBack callback = new AdManager.AdCallbBack()
        {
            @Override
            public void onStart(JSONObject json) { System.out.println("onStart " + json); }

            @Override
            public void onFinish(JSONObject json) { System.out.println("onFinish " + json); }
        };
        AdManager ads = AdManager.ins();
        ads.initAd();
        answer();
        System.out.println("isInit " + ads.isInit);
        ads.showBanner();
        answer();
        ads.showInter(callback);
        answer();
        System.out.println("isVideoReady " + ads.isVideoReady());
        ads.showVideo(callback);
        answer();
        System.out.println("isVideoReady " + ads.isVideoReady());
        ads.showNative();
        ads.hideBanner();
        answer();
    }

    private static void answer()
    {
        // Runs every task due on the main looper, including ones posted while it runs, so a whole
        // request, ready, show and close chain settles in one call.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
