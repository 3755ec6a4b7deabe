// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// an action that runs others one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
  private final CCFiniteTimeAction[] actions;
  private int current;

  private CCSequence(CCFiniteTimeAction[] actions) {
    this.actions = actions;
  }

  public static CCSequence actions(CCFiniteTimeAction... actions) {
    return new CCSequence(actions);
  }

  @Override
  public void start(CCNode aTarget) {
    super.start(aTarget);
    current = 0;
    actions[0].start(aTarget);
  }

  @Override
  public void step(float dt) {
    actions[current].step(dt);
    // The next action gets no time in this frame; cocos2d's CCSequence carries the leftover time
    // into it.
    if (actions[current].isDone() && ++current < actions.length) actions[current].start(target);
  }

  @Override
  public boolean isDone() {
    return current >= actions.length;
  }
}
