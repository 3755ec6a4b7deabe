// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a size as the game reads it.
package org.cocos2d.types;

public class CGSize {
  public float width, height;

  public static CGSize make(float width, float height) {
    CGSize size = new CGSize();
    size.width = width;
    size.height = height;
    return size;
  }
}
