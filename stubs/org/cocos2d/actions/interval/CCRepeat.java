// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// an action that runs another a number of times in a row.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeat extends CCFiniteTimeAction {
  private final CCFiniteTimeAction action;
  private final int times;
  private int count;

  private CCRepeat(CCFiniteTimeAction action, int times) {
    this.action = action;
    this.times = times;
  }

  public static CCRepeat action(CCFiniteTimeAction action, int times) {
    return new CCRepeat(action, times);
  }

  @Override
  public void start(CCNode aTarget) {
    super.start(aTarget);
    count = 0;
    action.start(aTarget);
  }

  @Override
  public void step(float dt) {
    action.step(dt);
    // Restarts the inner action when it is done; cocos2d's CCRepeat lasts the inner duration times
    // the count.
    if (action.isDone() && ++count < times) action.start(target);
  }

  @Override
  public boolean isDone() {
    return count >= times;
  }
}
