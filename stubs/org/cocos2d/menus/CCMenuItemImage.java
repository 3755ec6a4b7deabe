// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a menu item made from image files in assets/.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
  private CCMenuItemImage(String normal, String selected, String disabled, Object target, String selector) {
    super(CCSprite.sprite(normal), CCSprite.sprite(selected), disabled == null ? null : CCSprite.sprite(disabled),
        target, selector);
  }

  public static CCMenuItemImage item(String normal, String selected) {
    return item(normal, selected, null, null);
  }

  public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
    return new CCMenuItemImage(normal, selected, null, target, selector);
  }

  public static CCMenuItemImage item(String normal, String selected, String disabled, Object target, String selector) {
    return new CCMenuItemImage(normal, selected, disabled, target, selector);
  }
}
