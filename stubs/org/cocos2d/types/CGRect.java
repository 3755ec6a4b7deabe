// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a rectangle and the two tests the game and the menus make on it.
package org.cocos2d.types;

public class CGRect {
  public CGPoint origin;
  public CGSize size;

  public static CGRect make(float x, float y, float width, float height) {
    CGRect rect = new CGRect();
    rect.origin = CGPoint.make(x, y);
    rect.size = CGSize.make(width, height);
    return rect;
  }

  /** Rectangles that only touch at an edge intersect too. */
  public static boolean intersects(CGRect a, CGRect b) {
    return !(a.origin.x + a.size.width < b.origin.x || b.origin.x + b.size.width < a.origin.x
        || a.origin.y + a.size.height < b.origin.y || b.origin.y + b.size.height < a.origin.y);
  }

  public static boolean containsPoint(CGRect rect, CGPoint point) {
    return point.x >= rect.origin.x && point.x <= rect.origin.x + rect.size.width
        && point.y >= rect.origin.y && point.y <= rect.origin.y + rect.size.height;
  }
}
