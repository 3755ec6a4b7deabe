// Stand-in for Google Mobile Ads (AdMob; not served here, and ad services are not rebuilt):
// a banner view that keeps its unit id, size and the request it took; it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
  private String adUnitId;
  private AdSize adSize;
  private AdRequest request;

  public AdView(Context context) {
    super(context);
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  /**
   * Only records the request, unlike the library's AdView, which fetches an ad and displays it.
   */
  public void loadAd(AdRequest request) {
    this.request = request;
  }

  /** The request last loaded, or null. */
  public AdRequest getRequest() {
    return request;
  }
}
