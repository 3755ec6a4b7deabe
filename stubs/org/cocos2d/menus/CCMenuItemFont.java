// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a menu item that shows a line of text.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;

public class CCMenuItemFont extends CCMenuItem {
  private CCMenuItemFont(Object target, String selector) {
    super(target, selector);
  }

  public static CCMenuItemFont item(String value, Object target, String selector) {
    CCMenuItemFont item = new CCMenuItemFont(target, selector);
    // Size stays zero; cocos2d's item takes its label's size.
    item.addChild(CCLabel.makeLabel(value, "Arial", 32));
    return item;
  }
}
