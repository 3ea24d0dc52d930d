// Stand-in for the NGA ad SDK, which can't be had here.
package cn.sirius.nga.properties;

public interface NGABannerListener extends NGAdListener
{
}
