// Stand-in for the NGA ad SDK, which can't be had here: a video is cached once loaded and until
// shown; shown, it plays to completion and closes.
package cn.sirius.nga.properties;

public class NGAVideoController extends NGAdController
{
    private boolean cached = true;

    NGAVideoController(NGAVideoProperties properties)
    {
        super(properties);
    }

    public boolean hasCacheAd()
    {
        return cached;
    }

    @Override
    public void showAd()
    {
        cached = false;
        final NGAVideoListener listener = (NGAVideoListener) properties.listener;
        // Plays and closes at once here; a real video runs its length first.
        properties.answer(() ->
        {
            listener.onShowAd();
            listener.onCompletedAd();
            listener.onCloseAd();
        });
    }
}
