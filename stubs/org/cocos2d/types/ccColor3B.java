// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// an RGB colour, 0-255 a channel.
package org.cocos2d.types;

public class ccColor3B {
  public static final ccColor3B ccWHITE = ccc3(255, 255, 255);
  public static final ccColor3B ccBLACK = ccc3(0, 0, 0);

  public int r, g, b;

  public static ccColor3B ccc3(int r, int g, int b) {
    ccColor3B color = new ccColor3B();
    color.r = r;
    color.g = g;
    color.b = b;
    return color;
  }
}
