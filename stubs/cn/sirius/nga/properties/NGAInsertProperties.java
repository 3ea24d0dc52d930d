// Stand-in for the NGA ad SDK, which can't be had here: an interstitial request.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGAInsertProperties extends NGAdProperties
{
    public NGAInsertProperties(Activity activity, String appId, String posId, ViewGroup container)
    {
        super(activity, appId, posId);
    }

    @Override
    NGAdController controller()
    {
        return new NGAInsertController(this);
    }
}
