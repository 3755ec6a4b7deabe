// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a layer and its colour.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
  private ccColor4B color;

  public static CCColorLayer node(ccColor4B color) {
    CCColorLayer layer = new CCColorLayer();
    // Size stays zero, unlike cocos2d's window-sized colour layer.
    layer.color = color;
    return layer;
  }
}
