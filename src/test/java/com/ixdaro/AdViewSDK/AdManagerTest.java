package com.ixdaro.AdViewSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest
{
    /**
     * Each entry is the callback name joined to the JSON's text, so an empty JSONObject gives
     * "start{}".
     */
    private final List<String> events = new ArrayList<>();
    private final AdManager.AdCallbBack callback = new AdManager.AdCallbBack()
    {
        @Override
        public void onStart(JSONObject json) { events.add("start" + json); }

        @Override
        public void onFinish(JSONObject json) { events.add("finish" + json); }
    };
    private AdManager ads;

    @Before
    public void setUp() throws Exception
    {
        // Clears the static _ins before ins() is called below, so each test starts from a manager
        // no earlier test has touched.
        Field ins = AdManager.class.getDeclaredField("_ins");
        ins.setAccessible(true);
        ins.set(null, null);
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = AdManager.ins();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains the looper after initAd, so NGA init and whatever it set off have answered before the
     * test goes on.
     */
    private AdManager inited()
    {
        ads.initAd();
        idle();
        return ads;
    }

    private static List<ViewGroup> bannerContainers()
    {
        List<ViewGroup> found = new ArrayList<>();
        // Only RelativeLayout roots count; the activity's own window root is a DecorView, which is
        // not one.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews())
        {
            if (view instanceof RelativeLayout)
            {
                found.add((ViewGroup) view);
            }
        }
        return found;
    }

    /**
     * The first initAd runs with no activity and fails. A later call must still init, and it must
     * leave exactly one banner container.
     */
    @Test
    public void initFailsWithoutActivityAndSucceedsOnALaterCall()
    {
        Activity activity = UnityPlayer.currentActivity;
        UnityPlayer.currentActivity = null;
        inited();
        assertFalse(ads.isInit);

        UnityPlayer.currentActivity = activity;
        inited();
        assertTrue(ads.isInit);
        assertTrue(ads.isVideoReady());
        assertEquals(1, bannerContainers().size());
    }

    @Test
    public void showBannerShowsTheLoadedBannerAtTheBottom()
    {
        inited().showBanner();
        idle();
        ViewGroup banner = bannerContainers().get(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void bannerAskedBeforeInitShowsOnceLoaded()
    {
        ads.showBanner();
        inited();
        assertEquals(View.VISIBLE, bannerContainers().get(0).getVisibility());
    }

    @Test
    public void bannerAskedWhileItLoadsShowsInThePendingContainer()
    {
        ads.initAd();
        // Two single tasks stop the load partway, with a container already added; showBanner must
        // then fill and show that same container, not add another.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        ViewGroup pending = bannerContainers().get(0);
        ads.showBanner();
        idle();
        assertEquals(1, bannerContainers().size());
        assertEquals(pending, bannerContainers().get(0));
        assertEquals(View.VISIBLE, pending.getVisibility());
        assertEquals(1, pending.getChildCount());
    }

    /**
     * Hiding sets the container GONE; showing again must reuse it rather than stack a second one.
     */
    @Test
    public void hideBannerThenShowBannerLeavesOneBannerShown()
    {
        inited().showBanner();
        idle();
        ads.hideBanner();
        idle();
        assertEquals(View.GONE, bannerContainers().get(0).getVisibility());

        ads.showBanner();
        idle();
        List<ViewGroup> banners = bannerContainers();
        assertEquals(1, banners.size());
        assertEquals(View.VISIBLE, banners.get(0).getVisibility());
    }

    /**
     * Interstitial finishes carry an empty JSON, with no Status. The second show working proves a
     * new interstitial was loaded after the first closed.
     */
    @Test
    public void showInterReportsStartAndFinishWithoutStatusAndLoadsTheNext()
    {
        inited().showInter(callback);
        idle();
        ads.showInter(callback);
        idle();
        assertEquals("[start{}, finish{}, start{}, finish{}]", events.toString());
    }

    /**
     * After one task only the init answer has run, so no video has arrived; idle lets the video
     * load finish.
     */
    @Test
    public void isVideoReadyStartsALoadWhenNoVideoIsThere()
    {
        assertFalse(ads.isVideoReady());
        ads.initAd();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(ads.isVideoReady());
        idle();
        assertTrue(ads.isVideoReady());
    }

    /**
     * The stub video always completes before closing, so finish carries Status true; isVideoReady
     * after shows a next video was loaded.
     */
    @Test
    public void showVideoReportsCompletionWithStatusAndLoadsTheNext()
    {
        inited().showVideo(callback);
        idle();
        assertEquals("[start{}, finish{\"Status\":true}]", events.toString());
        assertTrue(ads.isVideoReady());
    }

    /**
     * One task leaves the video unloaded, so showVideo finds nothing and neither callback fires.
     */
    @Test
    public void showVideoWithNoCachedVideoShowsNothing()
    {
        ads.initAd();
        shadowOf(Looper.getMainLooper()).runOneTask();
        ads.showVideo(callback);
        idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void callsBeforeInitDoNothing()
    {
        ads.showInter(callback);
        ads.showVideo(callback);
        ads.showNative();
        idle();
        assertFalse(ads.isVideoReady());
        assertTrue(events.isEmpty());
        assertTrue(bannerContainers().isEmpty());
    }
}
