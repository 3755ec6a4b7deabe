// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// an image node whose size is its PNG's in assets/, or its animation frame's.
package org.cocos2d.nodes;

public class CCSprite extends CCNode {
  private String displayedFrame;

  public static CCSprite sprite(String filename) {
    CCSprite sprite = new CCSprite();
    sprite.displayedFrame = filename;
    sprite.setContentSize(CCTextureCache.sharedTextureCache().addImage(filename));
    return sprite;
  }

  public void setDisplayFrame(String frameName) {
    displayedFrame = frameName;
    setContentSize(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(frameName));
  }

  public String displayedFrame() {
    return displayedFrame;
  }
}
