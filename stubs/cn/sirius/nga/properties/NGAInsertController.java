// Stand-in for the NGA ad SDK, which can't be had here: an interstitial shows, plays through and
// closes.
package cn.sirius.nga.properties;

public class NGAInsertController extends NGAdController
{
    NGAInsertController(NGAInsertProperties properties)
    {
        super(properties);
    }

    @Override
    public void showAd()
    {
        final NGAdListener listener = properties.listener;
        // Closes at once here; a real interstitial waits for the user.
        properties.answer(() ->
        {
            listener.onShowAd();
            listener.onCloseAd();
        });
    }
}
