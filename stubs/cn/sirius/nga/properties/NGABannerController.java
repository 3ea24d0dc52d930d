// Stand-in for the NGA ad SDK, which can't be had here: a loaded banner is a plain blue bar of
// banner size in the container it was asked for.
package cn.sirius.nga.properties;

import android.view.View;
import android.view.ViewGroup;

public class NGABannerController extends NGAdController
{
    NGABannerController(NGABannerProperties properties)
    {
        super(properties);
        // A plain coloured bar stands in for the fetched ad the real SDK shows.
        float density = properties.activity.getResources().getDisplayMetrics().density;
        View bar = new View(properties.activity);
        bar.setBackgroundColor(0xFF1E88E5);
        properties.container.addView(bar, new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
    }

    @Override
    public void showAd()
    {
        properties.answer(properties.listener::onShowAd);
    }

    public void closeAd()
    {
        properties.answer(properties.listener::onCloseAd);
    }
}
