// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// the node tree (children by z, tag, position, scale, visibility, colour), each node's scheduled
// selectors, and ticks them with its actions while the node is in the running scene. Draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.utils.CCSelector;

public class CCNode {
  private final List<CCNode> children = new ArrayList<>();
  // selector name -> {interval, time since its last call}
  private final Map<String, float[]> timers = new LinkedHashMap<>();
  private CCNode parent;
  private CGSize contentSize = CGSize.make(0, 0);
  private CGPoint position = CGPoint.make(0, 0);
  private float scaleX = 1, scaleY = 1, rotation;
  /**
   * The tag starts at 0; cocos2d starts it at kCCNodeTagInvalid, -1.
   */
  private int zOrder, tag;
  private boolean visible = true, running, paused;
  private ccColor3B color = ccColor3B.ccWHITE;

  public void addChild(CCNode child) {
    // Always z 0; cocos2d's addChild(child) keeps the child's own z order.
    addChild(child, 0);
  }

  public void addChild(CCNode child, int z) {
    int index = 0;
    while (index < children.size() && children.get(index).zOrder <= z) index++;
    child.zOrder = z;
    child.parent = this;
    children.add(index, child);
    if (running) child.onEnter();
  }

  public void removeChild(CCNode child, boolean cleanup) {
    if (!children.remove(child)) return;
    if (running) child.onExit();
    if (cleanup) child.cleanup();
    child.parent = null;
  }

  public void removeAllChildren(boolean cleanup) {
    for (CCNode child : new ArrayList<>(children)) removeChild(child, cleanup);
  }

  public List<CCNode> getChildren() {
    return children;
  }

  public void onEnter() {
    running = true;
    for (CCNode child : new ArrayList<>(children)) child.onEnter();
  }

  public void onExit() {
    for (CCNode child : new ArrayList<>(children)) child.onExit();
    running = false;
  }

  /** Stops the actions and selectors of this node and of all below it. */
  public void cleanup() {
    stopAllActions();
    unscheduleAllSelectors();
    for (CCNode child : new ArrayList<>(children)) child.cleanup();
  }

  public void schedule(String selector) {
    schedule(selector, 0);
  }

  /** The selector, a public method taking a float, is called with the time since its last call. */
  public void schedule(String selector, float interval) {
    timers.put(selector, new float[] {interval, 0});
  }

  public void unschedule(String selector) {
    timers.remove(selector);
  }

  public void unscheduleAllSelectors() {
    timers.clear();
  }

  public void pauseSchedulerAndActions() {
    paused = true;
  }

  public void resumeSchedulerAndActions() {
    paused = false;
  }

  public void runAction(CCFiniteTimeAction action) {
    CCActionManager.sharedManager().addAction(action, this);
  }

  public void stopAllActions() {
    CCActionManager.sharedManager().removeAllActionsFromTarget(this);
  }

  /** One frame of the director's loop, for this node and those below it. */
  void tick(float dt) {
    if (!paused) {
      for (String selector : new ArrayList<>(timers.keySet())) {
        float[] timer = timers.get(selector);
        if (timer != null && (timer[1] += dt) >= timer[0]) {
          float elapsed = timer[1];
          timer[1] = 0;
          CCSelector.perform(this, selector, float.class, elapsed);
        }
      }
      CCActionManager.sharedManager().update(this, dt);
    }
    for (CCNode child : new ArrayList<>(children)) {
      if (child.parent == this) child.tick(dt);
    }
  }

  /** The content size times the scale, centred on the position, in the parent's space. */
  public CGRect getBoundingBox() {
    // Rotation and anchor point are ignored; cocos2d's box follows the node's full transform.
    float width = contentSize.width * scaleX, height = contentSize.height * scaleY;
    return CGRect.make(position.x - width / 2, position.y - height / 2, width, height);
  }

  public CGSize getContentSize() {
    return contentSize;
  }

  public void setContentSize(CGSize size) {
    contentSize = size;
  }

  public CGPoint getPosition() {
    return position;
  }

  public void setPosition(CGPoint point) {
    setPosition(point.x, point.y);
  }

  public void setPosition(float x, float y) {
    position = CGPoint.make(x, y);
  }

  public void setScale(float scale) {
    scaleX = scaleY = scale;
  }

  public void setScaleX(float scale) {
    scaleX = scale;
  }

  public void setScaleY(float scale) {
    scaleY = scale;
  }

  public void setRotation(float degrees) {
    rotation = degrees;
  }

  public int getTag() {
    return tag;
  }

  public void setTag(int tag) {
    this.tag = tag;
  }

  public boolean getVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public ccColor3B getColor() {
    return color;
  }

  public void setColor(ccColor3B color) {
    this.color = color;
  }
}
