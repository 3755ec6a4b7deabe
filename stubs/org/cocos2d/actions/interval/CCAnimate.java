// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// an action that shows an animation's frames on its sprite, each for the animation's delay.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCAnimate extends CCFiniteTimeAction {
  private final CCAnimation animation;
  private float elapsed;

  private CCAnimate(CCAnimation animation) {
    this.animation = animation;
  }

  public static CCAnimate action(CCAnimation animation) {
    return new CCAnimate(animation);
  }

  @Override
  public void start(CCNode aTarget) {
    super.start(aTarget);
    elapsed = 0;
  }

  @Override
  public void step(float dt) {
    elapsed += dt;
    List<String> frames = animation.getFrames();
    int index = Math.min(frames.size() - 1, (int) (elapsed / animation.getDelay()));
    ((CCSprite) target).setDisplayFrame(frames.get(index));
  }

  /** It lasts frames times delay. */
  @Override
  public boolean isDone() {
    return elapsed >= animation.getFrames().size() * animation.getDelay();
  }
}
