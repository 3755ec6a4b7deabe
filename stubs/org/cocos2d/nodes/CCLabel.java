// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// a label's text; no font is drawn.
package org.cocos2d.nodes;

public class CCLabel extends CCNode {
  private String string;

  public static CCLabel makeLabel(String string, String fontName, float fontSize) {
    CCLabel label = new CCLabel();
    // Size stays zero, unlike cocos2d's text-sized label.
    label.string = string;
    return label;
  }

  public String getString() {
    return string;
  }

  public void setString(String string) {
    this.string = string;
  }
}
