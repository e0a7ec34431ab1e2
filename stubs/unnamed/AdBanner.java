/*
 * Stand-in for the ad network's banner loader, which cannot be had here. There is no ad
 * network to ask, so loadAds() always tells the listener to use its default banners.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public class AdBanner {
    private AdListener listener;

    public AdBanner(MIDlet midlet, String appId, int width, int height, AdListener listener,
            String category, String testMode) {
        this.listener = listener;
    }

    public void loadAds() {
        this.listener.useDefaultAds();
    }
}
