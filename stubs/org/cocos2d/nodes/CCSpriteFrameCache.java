// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// the animation frames by name, each with its image's size.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGSize;

public class CCSpriteFrameCache {
  private static final CCSpriteFrameCache sharedSpriteFrameCache = new CCSpriteFrameCache();
  private final Map<String, CGSize> frames = new HashMap<>();

  public static CCSpriteFrameCache sharedSpriteFrameCache() {
    return sharedSpriteFrameCache;
  }

  public void addSpriteFrame(String name) {
    frames.put(name, CCTextureCache.sharedTextureCache().addImage(name));
  }

  public CGSize spriteFrameByName(String name) {
    // Gives only a size; cocos2d gives a CCSpriteFrame.
    return frames.get(name);
  }

  public void removeAllSpriteFrames() {
    frames.clear();
  }
}
