// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// an action that the action manager steps, frame by frame, on its target until it is done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction {
  protected CCNode target;

  public void start(CCNode aTarget) {
    target = aTarget;
  }

  public CCNode getTarget() {
    return target;
  }

  public abstract void step(float dt);

  public abstract boolean isDone();
}
