// Stand-in for the NGA ad SDK, which can't be had here: no network and no ad content; it answers
// later on the main looper, as the network SDK does.
package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sirius.nga.properties.NGAdProperties;

import java.util.Map;

public class NGASDK
{
    public interface InitCallback
    {
        void success();
        void fail(Throwable throwable);
    }

    public void init(final Activity activity, final Map<String, Object> configs, final InitCallback callback)
    {
        new Handler(Looper.getMainLooper()).post(() ->
        {
            if (activity == null || configs.get("appId") == null)
            {
                callback.fail(new IllegalArgumentException("NGA init needs an activity and an appId"));
            }
            else
            {
                callback.success();
            }
        });
    }

    public void loadAd(NGAdProperties properties)
    {
        properties.load();
    }
}
