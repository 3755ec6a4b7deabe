/*
 * Launches the activity as its launcher would. It checks the window, the views and ads the
 * activity adds, and the globals it sets, then the timed move from the loading scene to the main
 * menu with looping music.
 */
package com.nortarix;

import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tds.nortarix.R;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  @Test
  public void launchShowsTheLoadingSceneThenTheMainMenuWithMusic() {
    AvoidBlocksActivity activity = Play.start().get();

    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    assertEquals("Avoid Blocks Activity", ShadowToast.getTextOfLatestToast());
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The cocos2d GL view is the content's first child, and the banner is its second, anchored at
    // the bottom centre.
    assertSame(Play.view(), content.getChildAt(0));
    AdView banner = (AdView) content.getChildAt(1);
    assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    assertSame(AdSize.BANNER, banner.getAdSize());
    assertEquals("ca-app-pub-0000000000000000/0000000000", banner.getAdUnitId());
    assertNotNull(banner.getRequest());
    // An interstitial is already loaded at launch, ready for the first game over.
    assertTrue(activity.interstitial.isLoaded());
    assertSame(activity, Global.mainActivity);
    assertEquals(0.5f, Global.G_SCALEX, 0);
    assertSame(activity, CCDirector.sharedDirector().getActivity());

    assertTrue(Play.layer() instanceof AvoidBlocksActivity.LodingScene);
    // The loading scene is still up at 900 ms and has been replaced by the menu by 1100 ms.
    Play.idle(900);
    assertTrue(Play.layer() instanceof AvoidBlocksActivity.LodingScene);
    Play.idle(200);

    MainScene menu = (MainScene) Play.layer();
    assertEquals("Save", menu.m_lblTitle.getString());
    assertEquals("Angry Uncle", menu.m_lblTitle2.getString());
    assertEquals(4, menu.menu.getChildren().size());
    assertTrue(menu.getChildren().contains(menu.menu));
    assertEquals(Integer.valueOf(R.raw.cartoon), SoundEngine.sharedEngine().getSound());
    assertTrue(SoundEngine.sharedEngine().isLooping());
  }
}
