// Stand-in for the NGA ad SDK, which can't be had here: what the three kinds of ad request share.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class NGAdProperties
{
    final Activity activity;
    NGAdListener listener;

    NGAdProperties(Activity activity, String appId, String posId)
    {
        this.activity = activity;
    }

    public void setListener(NGAdListener listener)
    {
        this.listener = listener;
    }

    abstract NGAdController controller();

    void answer(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // Loads the ad: the listener hears of it later, never within this call.
    public void load()
    {
        // Always succeeds here; the real SDK reports failed loads through onErrorAd.
        answer(() ->
        {
            listener.onRequestAd();
            listener.onReadyAd(controller());
        });
    }
}
