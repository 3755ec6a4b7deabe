// Stand-in for Google Mobile Ads (AdMob; not served here, and ad services are not rebuilt):
// a full-screen ad that keeps its unit id and whether it is loaded and was shown; it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  private String adUnitId;
  private boolean loaded, shown;

  public InterstitialAd(Context context) {
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /**
   * Loads at once and never fails here, unlike the library, which loads asynchronously and can
   * fail.
   */
  public void loadAd(AdRequest request) {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /** A loaded ad is shown once. */
  public void show() {
    if (loaded) {
      shown = true;
      loaded = false;
    }
  }

  public boolean isShown() {
    return shown;
  }
}
