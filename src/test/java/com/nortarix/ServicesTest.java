/*
 * Covers the game's links to outside services: the ad banner and interstitial, rating in the store
 * with a web fallback, sharing a screenshot and the pixel conversion behind it, the leaderboard
 * behind sign-in, and how the activity's pause, resume and destroy treat sound and frames. install
 * makes an app look installed by letting the shadow package manager resolve an intent to it, and
 * started pops each intent the activity started.
 */
package com.nortarix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.GamesClient;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.tds.nortarix.R;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
  private static void install(String packageName, String className, Intent intent) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.name = className;
    info.activityInfo.packageName = packageName;
    info.activityInfo.applicationInfo = new ApplicationInfo();
    info.activityInfo.applicationInfo.packageName = packageName;
    // After this, an intent equal to the given one resolves to the named package and class, as if
    // that app were installed.
    shadowOf(Global.mainActivity.getPackageManager()).addResolveInfoForIntent(intent, info);
  }

  private static Intent started() {
    // Returns and removes the next started intent, or null once none are left, so consecutive
    // calls see consecutive starts.
    return shadowOf(Global.mainActivity).getNextStartedActivity();
  }

  @Test
  public void noBannerWhenAdsAreRemovedAndGameOverShowsTheInterstitialAndLoadsTheNext() {
    AvoidBlocksActivity activity = Play.start().get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    Global.g_bRemoveAds = true;
    activity.showAdmob();
    // There are still two children, the GL view and the launch banner: with ads removed, showAdmob
    // adds no banner.
    assertEquals(2, content.getChildCount());

    InterstitialAd shown = activity.interstitial;
    // Building the game-over layer shows the loaded interstitial, and the activity then replaces
    // it with a fresh, loaded one under another unit id.
    new GameOverScene();
    assertTrue(shown.isShown());
    assertNotSame(shown, activity.interstitial);
    assertTrue(activity.interstitial.isLoaded());
    assertEquals("ca-app-pub-0000000000000000/1111111111", activity.interstitial.getAdUnitId());
  }

  @Test
  public void rateOpensTheStoreFromTheMenuAndFromGameOver() {
    Play.tap(Play.toMenu().m_btnRate);
    assertEquals(Uri.parse("market://details?id=com.tds.nortarix"), started().getData());
    new GameOverScene().onRate(null);
    // GameOverScene's onRate opens the same store page as the menu's rate button.
    assertEquals(Uri.parse("market://details?id=com.tds.nortarix"), started().getData());
  }

  @Test
  public void rateFallsBackToTheWebStoreWithoutAMarketApp() {
    Play.toMenu();
    // With activities checked, starting an intent that nothing resolves throws, so the unresolved
    // market link fails and showRateUs must fall back to the web page, which install makes
    // resolvable.
    shadowOf(Global.mainActivity.getApplication()).checkActivities(true);
    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tds.nortarix"));
    install("com.android.browser", "com.android.browser.Browser", web);
    Global.mainActivity.showRateUs();
    assertEquals(web.getData(), started().getData());
  }

  @Test
  public void shareSavesTheFrameAndOffersItToFacebookAlone() {
    // goOverScreen switches to GameOverScene within one 20 ms frame.
    Play.toGame().goOverScreen();
    Play.idle(20);
    GameOverScene over = (GameOverScene) Play.layer();
    Play.tap(over.m_btnShare);
    // With no app registered for image/png sends, share starts nothing.
    assertNull(started());

    Intent share = new Intent(Intent.ACTION_SEND).setType("image/png");
    install("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler", share);
    // Two apps now take the send, yet only the com.facebook.katana handler is started, by explicit
    // component.
    install("com.example.mail", "com.example.mail.ComposeActivity", share);
    Play.tap(over.m_btnShare);
    File png = new File(Environment.getExternalStorageDirectory(), "jetpack.png");
    Bitmap saved = BitmapFactory.decodeFile(png.getPath());
    // The screenshot saved as jetpack.png covers the full screen, G_SWIDTH by G_SHEIGHT.
    assertEquals((int) Global.G_SWIDTH, saved.getWidth());
    assertEquals((int) Global.G_SHEIGHT, saved.getHeight());
    Intent started = started();
    assertEquals(new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler"),
        started.getComponent());
    assertEquals("image/png", started.getType());
    assertEquals(Uri.parse("file:///" + png.getPath()), started.getParcelableExtra(Intent.EXTRA_STREAM));
    // A single share starts a single activity.
    assertNull(started());
  }

  @Test
  public void savePixelsSwapsRedAndBlueAndFlipsTheRows() {
    // RGBA bytes read as little-endian ints: 0xAABBGGRR. Bottom row first, as GL gives it.
    int[] frame = {0xFF0000FF, 0xFF00FF00, 0xFFFF0000, 0xFF102030};
    // The proxy answers glReadPixels by writing the frame into its seventh argument, the
    // destination buffer.
    GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
      ((IntBuffer) args[6]).put(frame);
      return null;
    });
    Bitmap bitmap = GameOverScene.SavePixels(0, 0, 2, 2, gl);
    assertEquals(0xFF0000FF, bitmap.getPixel(0, 0));
    // Worked case: frame[3], 0xFF102030 read as AABBGGRR, has red 0x30, green 0x20 and blue 0x10,
    // giving ARGB 0xFF302010; it sits in GL's second row, the top one, so it lands in bitmap row
    // 0.
    assertEquals(0xFF302010, bitmap.getPixel(1, 0));
    assertEquals(0xFFFF0000, bitmap.getPixel(0, 1));
    assertEquals(0xFF00FF00, bitmap.getPixel(1, 1));
  }

  @Test
  public void scoreOpensTheLeaderboardOnlyBehindTheSetupCheck() {
    // The player is not signed in, since Play.start clears the flag. The score button opens
    // FirstActivity, which only shows the setup alert, starts nothing, and passes Back on
    // unhandled without finishing.
    Play.tap(Play.toMenu().m_btnScore);
    Intent intent = started();
    assertEquals(FirstActivity.class.getName(), intent.getComponent().getClassName());
    FirstActivity first = Robolectric.buildActivity(FirstActivity.class, intent).setup().get();
    assertEquals(1, ((ViewGroup) first.findViewById(android.R.id.content)).getChildCount());
    assertEquals("Sample not set up correctly. See README.",
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertNull(shadowOf(first).getNextStartedActivity());
    assertFalse(first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    assertFalse(first.isFinishing());
  }

  @Test
  public void signedInTheBestIsSubmittedAndTheLeaderboardsOpen() {
    Play.toMenu();
    Global.maxScore = 42;
    // Once signed in, FirstActivity submits Global.maxScore to the leaderboard at once and opens
    // the leaderboards for a result with RC_UNUSED. Each later onSignInSucceeded submits the
    // current best again and reopens them.
    BaseGameActivity.setSignedIn(true);
    FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
    assertEquals(Long.valueOf(42), first.getGamesClient().getSubmittedScore(first.getString(R.string.leaderboard_id)));
    ShadowActivity.IntentForResult board = shadowOf(first).getNextStartedActivityForResult();
    assertEquals(GamesClient.ACTION_SHOW_LEADERBOARDS, board.intent.getAction());
    assertEquals(first.RC_UNUSED, board.requestCode);
    Global.maxScore = 50;
    first.onSignInSucceeded();
    assertEquals(Long.valueOf(50), first.getGamesClient().getSubmittedScore(first.getString(R.string.leaderboard_id)));
    assertNotNull(shadowOf(first).getNextStartedActivityForResult());
  }

  @Test
  public void pauseMutesAndStopsFramesResumeRestoresOnlyWithMusicOnDestroyReleases() {
    ActivityController<AvoidBlocksActivity> controller = Play.start();
    Play.idle(1100);
    Play.tap(((MainScene) Play.layer()).m_btnPlay);
    GameScene game = (GameScene) Play.layer();
    // Pausing mutes both volumes and stops frames: 500 ms later the passed-frame count is
    // unchanged.
    controller.pause();
    assertEquals(0, SoundEngine.sharedEngine().getSoundsVolume(), 0);
    assertEquals(0, SoundEngine.sharedEngine().getEffectsVolume(), 0);
    int passed = game.m_nPassedTime;
    Play.idle(500);
    assertEquals(passed, game.m_nPassedTime);

    Global.g_nMusicFlag = false;
    // Resuming restarts frames but restores the volume only while music is on; with it off, the
    // volume stays 0.
    controller.resume();
    assertEquals(0, SoundEngine.sharedEngine().getSoundsVolume(), 0);
    Play.idle(100);
    assertNotEquals(passed, game.m_nPassedTime);
    controller.pause();
    Global.g_nMusicFlag = true;
    controller.resume();
    assertEquals(1, SoundEngine.sharedEngine().getSoundsVolume(), 0);
    assertEquals(1, SoundEngine.sharedEngine().getEffectsVolume(), 0);

    // Destroying unloads the effects, ends the running scene and stops frames for good.
    controller.pause().stop().destroy();
    assertTrue(SoundEngine.sharedEngine().getLoadedEffects().isEmpty());
    assertNull(CCDirector.sharedDirector().getRunningScene());
    passed = game.m_nPassedTime;
    Play.idle(100);
    assertEquals(passed, game.m_nPassedTime);
  }
}
