// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// the GL view, which renders nothing and hands each touch to the touch-enabled layers and menus of
// the running scene, parents before children.
package org.cocos2d.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCGLSurfaceView extends GLSurfaceView {
  public CCGLSurfaceView(Context context) {
    super(context);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    CCScene scene = CCDirector.sharedDirector().getRunningScene();
    if (scene != null) dispatch(scene, event);
    return true;
  }

  private static void dispatch(CCNode node, MotionEvent event) {
    if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled()) {
      CCLayer layer = (CCLayer) node;
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          layer.ccTouchesBegan(event);
          break;
        case MotionEvent.ACTION_MOVE:
          layer.ccTouchesMoved(event);
          break;
        case MotionEvent.ACTION_UP:
          layer.ccTouchesEnded(event);
          break;
        // ACTION_CANCEL is dropped; cocos2d passes it to ccTouchesCancelled.
        default:
      }
    }
    // Every enabled layer gets the touch, whatever the others return; cocos2d uses its touch
    // dispatcher.
    for (CCNode child : new ArrayList<>(node.getChildren())) dispatch(child, event);
  }
}
