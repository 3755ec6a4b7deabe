// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// the running actions; each node's are stepped in the frames where that node is ticked.
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCActionManager {
  private static final CCActionManager sharedManager = new CCActionManager();
  private final List<CCFiniteTimeAction> actions = new ArrayList<>();

  public static CCActionManager sharedManager() {
    return sharedManager;
  }

  public void addAction(CCFiniteTimeAction action, CCNode target) {
    action.start(target);
    actions.add(action);
  }

  public void update(CCNode target, float dt) {
    for (CCFiniteTimeAction action : new ArrayList<>(actions)) {
      if (action.getTarget() == target && actions.contains(action)) {
        action.step(dt);
        if (action.isDone()) actions.remove(action);
      }
    }
  }

  public void removeAllActionsFromTarget(CCNode target) {
    actions.removeIf(action -> action.getTarget() == target);
  }

  public void removeAllActions() {
    actions.clear();
  }
}
