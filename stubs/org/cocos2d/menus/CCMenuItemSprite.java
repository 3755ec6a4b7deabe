// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a menu item shown by a sprite for each state; its size is the normal sprite's.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
  private final CCSprite normalImage, selectedImage, disabledImage;

  protected CCMenuItemSprite(CCSprite normal, CCSprite selected, CCSprite disabled, Object target, String selector) {
    super(target, selector);
    normalImage = normal;
    selectedImage = selected;
    disabledImage = disabled;
    // The images are held, not added as children as in cocos2d.
    setContentSize(normal.getContentSize());
  }

  public CCNode getNormalImage() {
    return normalImage;
  }

  public CCNode getSelectedImage() {
    return selectedImage;
  }

  public CCNode getDisabledImage() {
    return disabledImage;
  }
}
