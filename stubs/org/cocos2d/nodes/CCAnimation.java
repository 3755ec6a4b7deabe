// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// an animation's frames, each an image in assets/, and the delay between them.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
  private final List<String> frames = new ArrayList<>();
  private float delay;

  public static CCAnimation animation(String name, float delay) {
    CCAnimation animation = new CCAnimation();
    // The name is dropped; cocos2d keeps it on the animation.
    animation.delay = delay;
    return animation;
  }

  public void addFrame(String filename) {
    CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrame(filename);
    frames.add(filename);
  }

  public List<String> getFrames() {
    return frames;
  }

  public float getDelay() {
    return delay;
  }
}
