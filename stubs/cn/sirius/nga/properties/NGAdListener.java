// Stand-in for the NGA ad SDK, which can't be had here: what the three kinds of ad listener share.
package cn.sirius.nga.properties;

public interface NGAdListener
{
    void onRequestAd();
    <T extends NGAdController> void onReadyAd(T ad);
    void onErrorAd(int code, String msg);
    void onShowAd();
    void onClickAd();
    void onCloseAd();
}
