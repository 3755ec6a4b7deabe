// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// the root of a node tree that the director runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
  public static CCScene node() {
    // Size stays zero, unlike cocos2d's window-sized scene.
    return new CCScene();
  }
}
