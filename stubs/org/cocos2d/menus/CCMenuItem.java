// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a menu item that calls its selector by name on its target, with itself as the sender.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.CCSelector;

public class CCMenuItem extends CCNode {
  private final Object target;
  private final String selector;

  protected CCMenuItem(Object target, String selector) {
    this.target = target;
    this.selector = selector;
  }

  public void activate() {
    // No enabled check; cocos2d's activate skips disabled items.
    if (target != null) CCSelector.perform(target, selector, Object.class, this);
  }
}
