/*
 * Hosts the cocos2d game in a full-screen portrait activity. onCreate builds the GL surface view,
 * attaches the shared director to it, publishes the activity in Global.MainActivity, builds the
 * shared fly animation, adds a banner ad, preloads an interstitial and finally starts a loading
 * scene. Scenes reach back to this activity through the director's activity to show interstitials,
 * open the store page or share a screenshot, so it must remain the director's activity while they
 * run. Lifecycle callbacks mute or restore sound and pause or resume the director, and onDestroy
 * releases the shared cocos2d caches.
 */
package com.nortarix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class AvoidBlocksActivity extends Activity {

  static {
    // Runs once, when the class is first used, so the native library is loaded before any instance
    // is created.
    System.loadLibrary("gdx");
  } // static

  // GUI Objects
  private CCGLSurfaceView mGLSurfaceView;

  /**
   * Static players are shared by every instance and reachable without an activity reference; each
   * stays null until something assigns it.
   */
  public static MediaPlayer sd_death = null;
  public static MediaPlayer sd_jump = null;
  public static MediaPlayer sd_score = null;

  /**
   * Replaced by a newly loaded ad in loadAd, both at start and after each show, so the next game
   * over uses a fresh request.
   */
  public InterstitialAd interstitial;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Window features and flags must be set before any content is added, otherwise
    // requestWindowFeature throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    mGLSurfaceView = new CCGLSurfaceView(this);
    setContentView(mGLSurfaceView);
    // Attaching the director binds its GL renderer to the view so scenes can be drawn; gameStart
    // attaches again before running the first scene.
    CCDirector.sharedDirector().attachInView(mGLSurfaceView);

    // Set Cocos2D view
    setContentView(mGLSurfaceView);

    // Set the static global variable for the main activity of this app
    Global.MainActivity = this;

    // Show notification
    Toast.makeText(this, "Avoid Blocks Activity", Toast.LENGTH_LONG).show();

    // initAni runs before gameStart so that Global.g_frmFly exists before the first scene is run.
    initAni();
    showAdmob();
    loadAd();
    gameStart();
  }

  /**
   * Builds the shared animation at 0.1 s per frame from five frames added by file name, e.g. i = 3
   * adds exploide0003.png.
   */
  public void initAni() {
    Global.g_frmFly = CCAnimation.animation("fly", 0.1f);
    for (int i = 1; i <= 5; i++) {
      String frameName = "exploide000" + i + ".png";
      Global.g_frmFly.addFrame(frameName);
    }
  }

  /**
   * Asks the system vibrator service for a single 500 ms pulse; the app must hold the vibrate
   * permission or the call throws.
   */
  public void OnVibrate() {
    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    // Vibrate for 500 milliseconds
    v.vibrate(500);
  }

  public void showAdmob() {
    // Does nothing when Global.g_bRemoveAds is set; otherwise the banner work is posted to the UI
    // thread because views may only be added there.
    if (!Global.g_bRemoveAds) {
      CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

        @Override
        public void run() {

          AdView adView = new AdView(Global.MainActivity);
          adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
          adView.setAdSize(AdSize.BANNER);

          FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
              FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

          // addContentView layers the banner over the GL view already set as content, at its
          // natural size and anchored bottom centre.
          CCDirector.sharedDirector().getActivity().addContentView(adView, frameLayoutParams);
          AdRequest adRequest = new AdRequest.Builder().build();
          adView.loadAd(adRequest);
        }
      });
    }
  }

  public void sendFacebookAttach(String strImgName) {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("image/png");

    share.putExtra(Intent.EXTRA_SUBJECT, "My Score Image");
    share.putExtra(Intent.EXTRA_TEXT, "From my Kubu Game");
    share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + Environment.getExternalStorageDirectory().toString() + strImgName));

    List<ResolveInfo> resInfo = getApplicationContext().getPackageManager().queryIntentActivities(share, 0);
    for (ResolveInfo info : resInfo) {
      if (info.activityInfo.name.contains("facebook")) {
        ActivityInfo activity = info.activityInfo;
        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
        share.addCategory(Intent.CATEGORY_LAUNCHER);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        share.setComponent(name);
        startActivity(share);
      }
    }
  }

  /**
   * Tries the market: scheme first and, if starting it throws (e.g. no app handles it), retries
   * with the web store URL; a second failure is swallowed, so the tap does nothing.
   */
  public void showRateUs() {
    runOnUiThread(new Runnable() {
      public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        try {
          intent.setData(Uri.parse("market://details?id="
              + getPackageName()));
          startActivity(intent);
        } catch (Exception ex) {
          try {
            intent.setData(Uri
                .parse("https://play.google.com/store/apps/details?id="
                    + getPackageName()));
            startActivity(intent);
          } catch (Exception e) {
          }
        }
      }
    });
  }

  /**
   * FirstActivity signs in if needed, then submits Global.maxScore and shows the leaderboards.
   */
  public void onShowLeaderboard() {
    Intent mainIntent = new Intent(AvoidBlocksActivity.this, FirstActivity.class);
    startActivity(mainIntent);
  }

  public void loadAd() {
    this.interstitial = new InterstitialAd(this);
    this.interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
    AdRequest adRequest = new AdRequest.Builder().build();
    this.interstitial.loadAd(adRequest);
  }

  /**
   * Shows the current interstitial and at once replaces it with a new loading one, so each call
   * uses the ad preloaded by the previous call. The work is posted to the UI thread because
   * callers such as GameOverScene may run off it.
   */
  public void showInterstitial() {
    runOnUiThread(new Runnable() {
      public void run() {
        interstitial.show();
        loadAd();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // These are singletons, so a later activity starts with empty effect, texture, action and
    // sprite-frame caches.
    SoundEngine.sharedEngine().realesAllEffects();
    CCTextureCache.sharedTextureCache().removeAllTextures();
    CCActionManager.sharedManager().removeAllActions();
    CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
    CCDirector.sharedDirector().end();
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Volume is zeroed rather than sound stopped, so onResume can restore it.
    SoundEngine.sharedEngine().setSoundVolume(0);
    SoundEngine.sharedEngine().setEffectsVolume(0);
    CCDirector.sharedDirector().pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Volume is restored only when the music flag is on, so a player who muted through
    // GameOverScene.onSound stays muted after resuming.
    if (Global.g_nMusicFlag) {
      SoundEngine.sharedEngine().setSoundVolume(1);
      SoundEngine.sharedEngine().setEffectsVolume(1);
    }

    CCDirector.sharedDirector().resume();
  }

  /**
   * Initialises globals with this activity, then runs a scene whose only child is the loading
   * layer. runWithScene starts the first scene, and later transitions use replaceScene.
   */
  private void gameStart() {
    super.onStart();
    CCDirector.sharedDirector().attachInView(mGLSurfaceView);
    Global.initGlobalVars(AvoidBlocksActivity.this);

    CCScene scene = CCScene.node();

    LodingScene loadingScene = new LodingScene();
    scene.addChild(loadingScene, -1);

    CCDirector.sharedDirector().runWithScene(scene);
  }

  /**
   * First layer shown: it schedules doStep every 0.5 s and moves on to MainScene after about one
   * second.
   */
  public static class LodingScene extends CCLayer {
    int m_waitTime = 0;
    /**
     * Read from the director when the layer is constructed, so the director must already be
     * attached to a view.
     */
    CGSize winSize = CCDirector.sharedDirector().winSize();

    public void onExit() {
      removeAllChildren(true);

      super.onExit();
    }

    public LodingScene() {
      this.schedule("doStep", 0.5f);
    }

    public void doStep(float dt) {
      m_waitTime += 1;

      // Trace: on the first tick m_waitTime becomes 1 and nothing happens; on the second it
      // becomes 2, and the schedule is dropped first so the step cannot fire again during the
      // transition.
      if (m_waitTime == 2) {
        this.unschedule("doStep");
        CCScene scene = CCScene.node();

        MainScene mainScene = new MainScene();
        scene.addChild(mainScene, 1);
        CCDirector.sharedDirector().replaceScene(scene);
      }
    }
  }
}
