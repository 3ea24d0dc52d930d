// Stand-in for the NGA ad SDK, which can't be had here: a rewarded video request.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAdProperties
{
    public NGAVideoProperties(Activity activity, String appId, String posId)
    {
        super(activity, appId, posId);
    }

    @Override
    NGAdController controller()
    {
        return new NGAVideoController(this);
    }
}
