// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// an action that calls a selector, with no argument, on its target once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.CCSelector;

public class CCCallFunc extends CCFiniteTimeAction {
  private final Object callTarget;
  private final String selector;
  private boolean done;

  private CCCallFunc(Object callTarget, String selector) {
    this.callTarget = callTarget;
    this.selector = selector;
  }

  public static CCCallFunc action(Object target, String selector) {
    return new CCCallFunc(target, selector);
  }

  @Override
  public void start(CCNode aTarget) {
    super.start(aTarget);
    done = false;
  }

  @Override
  public void step(float dt) {
    done = true;
    CCSelector.perform(callTarget, selector, null, null);
  }

  @Override
  public boolean isDone() {
    return done;
  }
}
