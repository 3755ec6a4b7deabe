// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a layer that gets the GL view's touches while it is touch enabled.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
  private boolean isTouchEnabled;

  public boolean isTouchEnabled() {
    return isTouchEnabled;
  }

  public void setIsTouchEnabled(boolean enabled) {
    // Just a flag; cocos2d also registers the layer with its touch dispatcher.
    isTouchEnabled = enabled;
  }

  public boolean ccTouchesBegan(MotionEvent event) {
    return false;
  }

  public boolean ccTouchesMoved(MotionEvent event) {
    return false;
  }

  public boolean ccTouchesEnded(MotionEvent event) {
    return false;
  }
}
