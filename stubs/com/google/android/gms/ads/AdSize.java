// Stand-in for Google Mobile Ads (AdMob; not served here, and ad services are not rebuilt):
// the ad size the game asks for.
package com.google.android.gms.ads;

public class AdSize {
  public static final AdSize BANNER = new AdSize();
}
