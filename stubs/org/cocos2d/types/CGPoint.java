// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a point as the game reads and writes it.
package org.cocos2d.types;

public class CGPoint {
  public float x, y;

  public static CGPoint make(float x, float y) {
    CGPoint point = new CGPoint();
    point.x = x;
    point.y = y;
    return point;
  }

  public static CGPoint ccp(float x, float y) {
    return make(x, y);
  }
}
