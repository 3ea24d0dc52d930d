/*
 * Wraps an ad SDK behind a lazily created singleton that a Unity activity drives for banner,
 * interstitial and rewarded video ads. initAd starts the SDK; on success it sets isInit and posts
 * a message to a Handler, which loads all three ad kinds. Each load registers a listener whose
 * onReadyAd stores the controller for that kind, and the show methods act only once init has
 * succeeded and a controller is stored. Errors and closes drop the controller and start a new load
 * at once. A single shared adCallbBack, set by showInter or showVideo, receives start and finish
 * events from whichever ad shows.
 */
package com.ixdaro.AdViewSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdManager
{
    /**
     * The only message code handleMessage acts on.
     */
    private static final  int MSG_AD_INIT = 110;

    /**
     * ins() checks and assigns this without locking.
     */
    private static AdManager _ins = null;
    /**
     * Kept so the next banner load can remove the old container from the window it was added to.
     */
    private ViewManager mWindowManager;
    /**
     * Replaced on every banner load and kept hidden until showBanner makes it visible.
     */
    private RelativeLayout mBannerView;
    private Handler mHandler;
    /**
     * Latest show or hide request, so a banner that becomes ready later is shown only if it is
     * still wanted.
     */
    private boolean isTryShowBanner = false;
    /**
     * Set only in the init success callback; every public show method returns early while it is
     * false.
     */
    public boolean isInit = false;
    /**
     * Each controller is non-null only between its listener's onReadyAd and the next error or
     * close.
     */
    private NGABannerController mBannerController;
    private NGAInsertController mInterController;
    private NGAVideoController mRewardController;
    /**
     * Shared by the interstitial and video listeners, so a later showInter or showVideo call
     * replaces the earlier target.
     */
    private AdCallbBack adCallbBack;

    public static AdManager ins()
    {
        if(_ins == null)
        {
            _ins = new AdManager();
        }

        return _ins;
    }

    /**
     * The guard returns only after a previous init has succeeded; a failed init leaves isInit
     * false, so this can be called again.
     */
    public void initAd()
    {
        if(isInit)
        {
            return;
        }

        Map<String, Object> configs = new HashMap<String, Object>();
        configs.put("appId", "YOUR_APP_ID");
        configs.put("debugMode", false);

        // Created before init starts so the success callback always has a Handler to post to; the
        // three loads then run in handleMessage rather than inside the callback.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(final Message msg)
            {
                switch (msg.what)
                {
                    case MSG_AD_INIT:
                    {
                        loadBannerAds();
                        loadInterAds();
                        loadRewardAds();
                    }
                    break;
                }
            }
        };

        // On failure the stack trace is the only effect, and every show call keeps returning
        // early.
        NGASDKFactory.getNGASDK().init(UnityPlayer.currentActivity, configs, new NGASDK.InitCallback()
        {
            @Override
            public void success()
            {
                isInit = true;

                Message m = Message.obtain();
                m.what = MSG_AD_INIT;

                mHandler.sendMessage(m);
            }

            @Override
            public void fail(Throwable throwable)
            {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The request is recorded before the init check, so calling this early still works: the flag
     * becomes true, the method returns, and after init the banner's onReadyAd sees the flag and
     * calls back in to show it.
     */
    public void showBanner()
    {
        isTryShowBanner = true;

        if(!isInit)
        {
            return;
        }

        if (mBannerController != null)
        {
            mBannerController.showAd();
            mBannerView.setVisibility(View.VISIBLE);
        }
        else if (mBannerView == null)
        {
            loadBannerAds();
        }
    }

    /**
     * Clearing the flag also stops a banner that is still loading from being shown by onReadyAd.
     */
    public void hideBanner()
    {
        isTryShowBanner = false;

        if(!isInit)
        {
            return;
        }

        if (mBannerController != null)
        {
            mBannerView.setVisibility(View.GONE);
            mBannerController.closeAd();
        }
    }

    /**
     * The callback is stored even when no interstitial is ready, in which case nothing shows and
     * it never fires.
     */
    public void showInter(AdCallbBack callback)
    {
        if(!isInit)
        {
            return;
        }

        adCallbBack = callback;

        if (mInterController != null)
        {
            mInterController.showAd();
        }
    }

    public boolean isVideoReady()
    {
        if(!isInit)
        {
            return false;
        }

        // With no controller this starts a load and reports false; the caller must ask again
        // later.
        if (mRewardController == null)
        {
            loadRewardAds();
            return false;
        }

        return  mRewardController.hasCacheAd();
    }

    public void showVideo(AdCallbBack callback)
    {
        if(!isInit)
        {
            return;
        }

        // As with showInter, the callback is stored even if no cached video exists and nothing is
        // shown.
        adCallbBack = callback;

        if (mRewardController != null && mRewardController.hasCacheAd())
        {
            mRewardController.showAd();
        }
    }

    public void showNative()
    {
        if(!isInit)
        {
            return;
        }
    }

    private NGABannerListener mBannerListener = new NGABannerListener()
    {
        @Override
        public void onRequestAd()
        {

        }

        @Override
        public <T extends NGAdController> void onReadyAd(T ad)
        {
            // The cast holds because this listener is registered only on banner loads.
            mBannerController = (NGABannerController) ad;

            // Re-entering showBanner reuses its visibility and show logic for a banner requested
            // before it was ready.
            if(isTryShowBanner)
            {
                showBanner();
            }
        }

        @Override
        public void onErrorAd(int code, String msg)
        {
            // Dropping the controller keeps the next showBanner from showing a failed ad; it waits
            // for the load started below.
            mBannerController = null;
            mBannerView.setVisibility(View.GONE);
            loadBannerAds();
        }

        @Override
        public void onShowAd() { }

        @Override
        public void onClickAd()
        {

        }

        @Override
        public void onCloseAd()
        {
            // Clearing the controller before reloading means showBanner waits for the new ad
            // instead of showing the closed one.
            mBannerController = null;
            mBannerView.setVisibility(View.GONE);
            loadBannerAds();//自动重新加载广告，使本地缓存中
        }
    };

    private NGAInsertListener mInterListener = new NGAInsertListener()
    {
        @Override
        public void onRequestAd()
        {

        }

        @Override
        public <T extends NGAdController> void onReadyAd(T ad)
        {
            mInterController = (NGAInsertController)ad;
        }

        @Override
        public void onErrorAd(int code, String msg)
        {
            mInterController = null;
            loadInterAds();
        }

        @Override
        public void onShowAd()
        {
            // Fires for whatever callback the latest showInter stored; a null callback is skipped.
            if(adCallbBack != null)
            {
                adCallbBack.onStart(new JSONObject());
            }
        }

        @Override
        public void onClickAd()
        {

        }

        @Override
        public void onCloseAd()
        {
            // The replacement load starts before the caller is told the ad finished.
            mInterController = null;
            loadInterAds();
            if(adCallbBack != null)
            {
                // Interstitials report finish with an empty object; only the video listener adds a
                // status.
                adCallbBack.onFinish(new JSONObject());
            }
        }
    };

    private NGAVideoListener mRewardListener = new NGAVideoListener() {
        @Override
        public void onRequestAd() {

        }

        @Override
        public <T extends NGAdController> void onReadyAd(T ad) {
            mRewardController = (NGAVideoController)ad;
        }

        @Override
        public void onErrorAd(int code, String msg)
        {
            mRewardController = null;
            loadRewardAds();
        }

        @Override
        public void onShowAd() {
            if(adCallbBack != null)
            {
                adCallbBack.onStart(new JSONObject());
            }
        }

        @Override
        public void onClickAd() {

        }

        @Override
        public void onCloseAd()
        {
            // Closing a video does not call onFinish; the finish event comes only from
            // onCompletedAd.
            mRewardController = null;
            loadRewardAds();
        }

        @Override
        public void onCompletedAd() {
            if(adCallbBack != null)
            {
                // Passes {"Status": true} to onFinish; put with a non-null key and a boolean does
                // not throw here.
                JSONObject result = new JSONObject();

                try
                {
                    result.put("Status", true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                adCallbBack.onFinish(result);
            }
        }
    };

    /**
     * Builds a fresh container window for each load, so any earlier container still attached is
     * removed first to avoid stacking windows.
     */
    private void loadBannerAds()
    {
        if (mBannerView != null && mBannerView.getParent() != null)
        {
            mWindowManager.removeView(mBannerView);
        }

        mBannerView = new RelativeLayout(UnityPlayer.currentActivity);
        mBannerView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.darker_gray));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Not focusable, so the banner window does not take key input from the activity behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager = (WindowManager) UnityPlayer.currentActivity.getSystemService(Context.WINDOW_SERVICE);

        // The container is attached to the window before the SDK load receives it.
        mWindowManager.addView(mBannerView, params);

        NGABannerProperties banner = new NGABannerProperties(UnityPlayer.currentActivity, "YOUR_APP_ID", "YOUR_BANNER_POS_ID", mBannerView);

        banner.setListener(mBannerListener);
        NGASDKFactory.getNGASDK().loadAd(banner);

        // Hidden right after the load starts; only showBanner makes it visible.
        mBannerView.setVisibility(View.GONE);
    }

    private void loadInterAds()
    {
        // Interstitials get no container view, unlike banners.
        NGAInsertProperties inter = new NGAInsertProperties(UnityPlayer.currentActivity, "YOUR_APP_ID", "YOUR_INTER_POS_ID", null);
        inter.setListener(mInterListener);
        NGASDKFactory.getNGASDK().loadAd(inter);
    }

    private void loadRewardAds()
    {
        NGAVideoProperties reward = new NGAVideoProperties(UnityPlayer.currentActivity, "YOUR_APP_ID", "YOUR_REWARD_VIDEO_POS_ID");
        reward.setListener(mRewardListener);
        NGASDKFactory.getNGASDK().loadAd(reward);
    }

    /**
     * onStart fires when an interstitial or video shows; onFinish fires when an interstitial
     * closes or a video completes.
     */
    public interface AdCallbBack
    {
        void onStart(JSONObject jsonObject);
        void onFinish(JSONObject jsonObject);
    }
}
