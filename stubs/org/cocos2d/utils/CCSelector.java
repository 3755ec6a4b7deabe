// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// the call of a selector by name, as schedules, menu items and CCCallFunc make it.
package org.cocos2d.utils;

import java.lang.reflect.InvocationTargetException;

public class CCSelector {
  /** Calls target.selector(arg), or target.selector() when argType is null. */
  public static void perform(Object target, String selector, Class<?> argType, Object arg) {
    try {
      if (argType == null) {
        target.getClass().getMethod(selector).invoke(target);
      } else {
        target.getClass().getMethod(selector, argType).invoke(target, arg);
      }
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
      if (e.getCause() instanceof Error) throw (Error) e.getCause();
      throw new RuntimeException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("no selector " + selector + " on " + target, e);
    }
  }
}
