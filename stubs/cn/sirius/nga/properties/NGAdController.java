// Stand-in for the NGA ad SDK, which can't be had here: a loaded ad.
package cn.sirius.nga.properties;

public abstract class NGAdController
{
    final NGAdProperties properties;

    NGAdController(NGAdProperties properties)
    {
        this.properties = properties;
    }

    public abstract void showAd();
}
