// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a menu item that shows one of its items; a tap advances to the next before its selector runs.
package org.cocos2d.menus;

public class CCMenuItemToggle extends CCMenuItem {
  private final CCMenuItem[] items;
  private int selectedIndex;

  private CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
    super(target, selector);
    this.items = items;
    setSelectedIndex(0);
  }

  public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
    return new CCMenuItemToggle(target, selector, items);
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
    // Only the size is copied; cocos2d also shows that item as its child.
    setContentSize(items[index].getContentSize());
  }

  @Override
  public void activate() {
    setSelectedIndex((selectedIndex + 1) % items.length);
    super.activate();
  }
}
