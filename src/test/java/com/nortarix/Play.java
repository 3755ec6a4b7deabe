/*
 * Gives tests one path into the game. start builds the launcher activity after resetting statics,
 * and toMenu and toGame step through the loading scene and the Play button. idle advances the main
 * looper's clock so frames and delays run. tap and drag send MotionEvents to the GL view, with y
 * flipped into Android's downward space.
 */
package com.nortarix;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.example.games.basegameutils.BaseGameActivity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGRect;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starts the game as its launcher does, and plays it as a player would: time, taps and drags. */
class Play {
  static ActivityController<AvoidBlocksActivity> start() {
    // Statics outlive an activity in one test process: each test starts from a fresh install.
    Global.g_nMusicFlag = true;
    Global.g_bRemoveAds = false;
    Global.maxScore = 0;
    // The signed-in flag is static as well, so it is reset along with the rest.
    BaseGameActivity.setSignedIn(false);
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    // setup runs the activity through create, start and resume, so it is visible and its scenes
    // are running when this returns.
    return Robolectric.buildActivity(AvoidBlocksActivity.class, launcher).setup();
  }

  /** Starts the game and waits out the loading scene. */
  static MainScene toMenu() {
    start();
    idle(1100);
    return (MainScene) layer();
  }

  /** From the main menu into a new game. */
  static GameScene toGame() {
    tap(toMenu().m_btnPlay);
    return (GameScene) layer();
  }

  static void idle(long millis) {
    // Advances the main looper's clock by millis and runs every message due in between; the tests
    // rely on this to pass game time.
    ShadowLooper.idleMainLooper(millis, MILLISECONDS);
  }

  /** The layer of the running scene. */
  static CCNode layer() {
    return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
  }

  static CCGLSurfaceView view() {
    return (CCGLSurfaceView) ((ViewGroup) Global.mainActivity.findViewById(android.R.id.content)).getChildAt(0);
  }

  /** Presses and releases the middle of a menu item, then lets one frame pass. */
  static void tap(CCNode item) {
    CGRect box = item.getBoundingBox();
    float x = box.origin.x + box.size.width / 2, y = box.origin.y + box.size.height / 2;
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
    idle(20);
  }

  /** A finger moving to (x, y) in the scenes' y-up space. */
  static void drag(float x, float y) {
    touch(MotionEvent.ACTION_MOVE, x, y);
  }

  private static void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // MotionEvent y grows downward from the top, so scene y is flipped against G_SHEIGHT: if
    // G_SHEIGHT were 800, a scene y of 30 would be sent as 770.
    view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, Global.G_SHEIGHT - y, 0));
  }
}
