// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a touch-enabled layer of menu items: an item pressed and released under the finger is
// activated. Items are hit by their bounding boxes, in the scenes' y-up space.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
  private CCMenuItem pressedItem;

  public static CCMenu menu(CCMenuItem... items) {
    CCMenu menu = new CCMenu();
    for (CCMenuItem item : items) menu.addChild(item);
    // Stays at the origin; cocos2d's CCMenu starts centred in the window.
    menu.setIsTouchEnabled(true);
    return menu;
  }

  @Override
  public boolean ccTouchesBegan(MotionEvent event) {
    pressedItem = itemForTouch(event);
    return pressedItem != null;
  }

  @Override
  public boolean ccTouchesEnded(MotionEvent event) {
    CCMenuItem item = pressedItem;
    pressedItem = null;
    // No item is shown as selected while pressed, unlike cocos2d.
    if (item == null || item != itemForTouch(event)) return false;
    item.activate();
    return true;
  }

  private CCMenuItem itemForTouch(MotionEvent event) {
    CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
    point = CGPoint.make(point.x - getPosition().x, point.y - getPosition().y);
    for (CCNode child : getChildren()) {
      if (child.getVisible() && CGRect.containsPoint(child.getBoundingBox(), point)) return (CCMenuItem) child;
    }
    return null;
  }
}
