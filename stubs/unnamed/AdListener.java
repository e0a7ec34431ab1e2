/*
 * Stand-in for the ad network's listener interface, which cannot be had here: only the two
 * callbacks that MainCanvas and GameCanvas implement.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {

    /** Element 0 is the banner Image, element 1 its link. */
    void onAdsLoaded(Vector ads);

    void useDefaultAds();
}
