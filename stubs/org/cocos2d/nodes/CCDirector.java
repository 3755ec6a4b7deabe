// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// the running scene and runs the frame loop on the main Looper, about 60 frames a second: each frame
// switches to a scene that replaceScene asked for, then ticks the running scene's scheduled
// selectors and actions. It draws nothing; its GL10 reads back the blank frame.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
  private static final long FRAME_MILLIS = 1000 / 60;
  private static final CCDirector sharedDirector = new CCDirector();

  /** Nothing is drawn, so glReadPixels gives the cleared frame: every pixel 0. */
  public static GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
      (proxy, method, args) -> {
        if (method.getName().equals("glReadPixels")) {
          IntBuffer pixels = (IntBuffer) args[6];
          for (int i = (int) args[2] * (int) args[3]; i > 0; i--) pixels.put(0);
        }
        // Every other GL10 call does nothing and gives null.
        return null;
      });

  private Activity activity;
  private Handler handler;
  private CCScene runningScene, nextScene;
  private boolean paused;
  private long lastFrame;

  private final Runnable frame = new Runnable() {
    @Override
    public void run() {
      long now = SystemClock.uptimeMillis();
      if (!paused) mainLoop((now - lastFrame) / 1000f);
      lastFrame = now;
      handler.postDelayed(this, FRAME_MILLIS);
    }
  };

  public static CCDirector sharedDirector() {
    return sharedDirector;
  }

  public void attachInView(View view) {
    // Only the Activity is kept; cocos2d also makes the view its GL surface and renderer.
    activity = (Activity) view.getContext();
  }

  public Activity getActivity() {
    return activity;
  }

  public CGSize winSize() {
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return CGSize.make(metrics.widthPixels, metrics.heightPixels);
  }

  /** From the view's y-down space to the y-up space of the scenes. */
  public CGPoint convertToGL(CGPoint point) {
    return CGPoint.make(point.x, winSize().height - point.y);
  }

  public CCScene getRunningScene() {
    return runningScene;
  }

  public void runWithScene(CCScene scene) {
    end();
    runningScene = scene;
    scene.onEnter();
    // Frames run from a main-Looper Handler; cocos2d drives them from the GL thread's onDrawFrame.
    handler = new Handler(Looper.getMainLooper());
    lastFrame = SystemClock.uptimeMillis();
    handler.postDelayed(frame, FRAME_MILLIS);
  }

  /** The switch happens at the start of the next frame. */
  public void replaceScene(CCScene scene) {
    nextScene = scene;
  }

  public void pause() {
    paused = true;
  }

  public void resume() {
    paused = false;
  }

  public void end() {
    if (handler != null) handler.removeCallbacks(frame);
    if (runningScene != null) leave(runningScene);
    runningScene = nextScene = null;
  }

  private void mainLoop(float dt) {
    if (nextScene != null) {
      leave(runningScene);
      runningScene = nextScene;
      nextScene = null;
      runningScene.onEnter();
    }
    ((CCNode) runningScene).tick(dt);
  }

  private static void leave(CCScene scene) {
    scene.onExit();
    scene.cleanup();
  }
}
