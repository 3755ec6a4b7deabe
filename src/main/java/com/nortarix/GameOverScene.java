/*
 * Game-over layer. On construction it asks the activity for an interstitial, pauses sound, lays
 * out the background, images, buttons and score labels, and records a new best score. The best
 * score is reloaded from saved info, raised when Global.g_nScore beats it and saved only then.
 * Buttons replace the running scene with MainScene or GameScene, toggle sound, open the store
 * page, or capture the GL frame buffer to a PNG on external storage and pass its name to the
 * activity's share method.
 */
package com.nortarix;

import static com.nortarix.Global.Ratio.RATIO_X;
import static com.nortarix.Global.Ratio.RATIO_XY;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.ccColor3B;

public class GameOverScene extends CCLayer {
  CCMenu m_overMenu = null;
  CCMenuItemImage m_btnRetry = null;
  CCMenuItemImage m_btnRate = null;
  CCMenuItemImage m_btnHome = null;
  CCMenuItemToggle m_btnSound = null;
  CCMenuItemImage m_btnShare = null;
  CCLabel m_lblScore = null;
  CCLabel m_lblBest = null;
  CCSprite[] m_sprStar = new CCSprite[3];
  CCLabel m_lblTitle = null;

  public GameOverScene() {
    this.setIsTouchEnabled(true);

    ((AvoidBlocksActivity) CCDirector.sharedDirector().getActivity()).showInterstitial();
    // createBackground pauses sound, and onHome and OnRetry resume it before leaving the scene.
    createBackground();
    initVariable();
  }

  public void initVariable() {

  }

  public void createBackground() {
    SoundEngine.sharedEngine().pauseSound();

    // Create Background
    Global.newSprite("bg", Global.G_SWIDTH / 2.0f, Global.G_SHEIGHT / 2.0f, this, 0, RATIO_XY);

    // show image
    Global.newSprite("sprOver", Global.G_SWIDTH / 2.0f, Global.getY(250.0f), this, 0, RATIO_X);
    Global.newSprite("sprScore", Global.G_SWIDTH / 2.0f, Global.G_SHEIGHT / 2.0f, this, 0, RATIO_X);

    // show buttons
    m_btnRetry = Global.newButton("Restart", Global.G_SWIDTH / 2.0f, Global.getY(800.0f), this, "OnRetry", true, RATIO_X);
    m_btnSound = Global.newToggleButton("Sound", Global.getX(580.0f), Global.getY(62.0f), this, "onSound", true, RATIO_X);
    // Index 0 when music is on and 1 when muted, so the toggle starts in step with
    // Global.g_nMusicFlag.
    m_btnSound.setSelectedIndex(Global.g_nMusicFlag ? 0 : 1);
    m_btnHome = Global.newButton("Home", Global.G_SWIDTH / 2.0f - Global.getX(150.0f), Global.getY(950.0f), this, "onHome", true, RATIO_X);
    m_btnRate = Global.newButton("Rate", Global.G_SWIDTH / 2.0f + Global.getX(150.0f), Global.getY(950.0f), this, "onRate", true, RATIO_X);
    m_btnShare = Global.newButton("FB", Global.getX(100.0f), Global.getY(62.0f), this, "onShare", true, RATIO_X);

    // The menu sits at 0,0 so the button positions given above act as layer coordinates.
    m_overMenu = CCMenu.menu(m_btnRetry, m_btnRate, m_btnHome, m_btnShare, m_btnSound);
    m_overMenu.setPosition(0, 0);
    this.addChild(m_overMenu, 1);

    m_lblScore = CCLabel.makeLabel(String.format("%d", Global.g_nScore), "Arial", Global.G_SCALEY * 30);
    m_lblScore.setPosition(Global.G_SWIDTH / 2.0f, Global.getY(538.0f));
    m_lblScore.setColor(ccColor3B.ccBLACK);
    this.addChild(m_lblScore, 1);

    // Reloads saved info before comparing, e.g. saved best 12 and score 15 sets maxScore to 15 and
    // saves it, while score 9 keeps 12 and writes nothing.
    Global.loadGameInfo();
    if (Global.g_nScore > Global.maxScore) {
      Global.maxScore = Global.g_nScore;
      Global.saveGameInfo();
    }
    m_lblBest = CCLabel.makeLabel(String.format("%d", Global.maxScore), "Arial", Global.G_SCALEX * 30);
    m_lblBest.setPosition(Global.G_SWIDTH / 2.0f, Global.getY(645.0f));
    m_lblBest.setColor(ccColor3B.ccBLACK);
    this.addChild(m_lblBest, 1);

  }

  /**
   * Flips the flag and applies volume 0 or 1 to both music and effects, the same values onPause
   * and onResume use.
   */
  public void onSound(Object sender) {
    Global.g_nMusicFlag = !Global.g_nMusicFlag;
    if (Global.g_nMusicFlag == false) {
      SoundEngine.sharedEngine().setSoundVolume(0);
      SoundEngine.sharedEngine().setEffectsVolume(0);
    } else {
      SoundEngine.sharedEngine().setSoundVolume(1);
      SoundEngine.sharedEngine().setEffectsVolume(1);
    }
  }

  public void onRate(Object sender) {
    AvoidBlocksActivity mv = (AvoidBlocksActivity) CCDirector.sharedDirector().getActivity();
    mv.showRateUs();
  }

  public void onHome(Object sender) {
    // Resumes the sound paused in createBackground before switching to MainScene.
    SoundEngine.sharedEngine().resumeSound();
    CCScene gamescene = CCScene.node();

    MainScene mainscene = new MainScene();
    gamescene.addChild(mainscene);

    CCDirector.sharedDirector().replaceScene(gamescene);
  }

  public void OnRetry(Object sender) {
    // Resumes the sound paused in createBackground before starting a new GameScene.
    SoundEngine.sharedEngine().resumeSound();
    CCScene gamescene = CCScene.node();

    GameScene level = new GameScene();
    gamescene.addChild(level);

    CCDirector.sharedDirector().replaceScene(gamescene);
  }

  public void onShare(Object sender) {  // FB Share
    // Captures the whole screen from the origin through the director's GL handle. The file name
    // written here must match the one passed to sendFacebookAttach, since the share intent points
    // at that path.
    SavePNG(0, 0, (int) Global.G_SWIDTH, (int) Global.G_SHEIGHT, "/jetpack.png", CCDirector.gl);

    AvoidBlocksActivity mv = (AvoidBlocksActivity) CCDirector.sharedDirector().getActivity();
    mv.sendFacebookAttach("/jetpack.png");
  }

  // Reads the GL frame buffer, swaps red and blue channels and flips it vertically
  public static Bitmap SavePixels(int x, int y, int w, int h, GL10 gl) {
    // Reads the w by h region as RGBA bytes into b, then builds a bitmap from the reordered copy
    // in bt.
    int b[] = new int[w * h];
    int bt[] = new int[w * h];
    IntBuffer ib = IntBuffer.wrap(b);
    ib.position(0);
    gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

    // k always equals i, so GL row i lands in bitmap row h-1-i because GL rows start at the bottom
    // and bitmap rows at the top; e.g. with h = 4, row 0 goes to row 3.
    for (int i = 0, k = 0; i < h; i++, k++) {
      for (int j = 0; j < w; j++) {
        int pix = b[i * w + j];
        // Swaps the low byte with the third byte and keeps the other two, e.g. 0xFF112233 gives pb
        // 0x11, pr 0x330000 and result 0xFF332211.
        int pb = (pix >> 16) & 0xFF;
        int pr = (pix << 16) & 0x00FF0000;
        int pix1 = (pix & 0xFF00FF00) | pr | pb;
        bt[(h - k - 1) * w + j] = pix1;
      }
    }

    Bitmap sb = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
    return sb;
  }

  /**
   * Failures are only printed: if the file cannot be opened nothing is written, but the caller
   * still goes on to share the path.
   */
  public static void SavePNG(int x, int y, int w, int h, String name, GL10 gl) {
    Bitmap bmp = SavePixels(x, y, w, h, gl);

    try {
      FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + name);
      // PNG is lossless, so the quality value of 100 has no effect.
      bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
      try {
        fos.flush();
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        // Close is attempted in its own try so it still runs when flush fails.
        fos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
  }
}
