// Stand-in for the NGA ad SDK, which can't be had here: a banner request into a container.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAdProperties
{
    final ViewGroup container;

    public NGABannerProperties(Activity activity, String appId, String posId, ViewGroup container)
    {
        super(activity, appId, posId);
        this.container = container;
    }

    @Override
    NGAdController controller()
    {
        return new NGABannerController(this);
    }
}
