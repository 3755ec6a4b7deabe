// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// the one macro the game uses.
package org.cocos2d.config;

public class ccMacros {
  public static float CC_RADIANS_TO_DEGREES(float radians) {
    return radians * 57.29577951f;
  }
}
