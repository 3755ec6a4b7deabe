/*
 * Plays GameScene through Play's simulated clock and touches. It checks the menu buttons; how
 * blocks spawn, fall, bounce and are removed; how the ball follows the finger; how score and
 * difficulty rise; pausing; the hit and game-over sequence; the saved best; and sharing. Blocks
 * are found as world bodies that carry user data. Each test begins at Play.start, which resets the
 * shared statics.
 */
package com.nortarix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.tds.nortarix.R;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
  /**
   * Gathers the world's bodies and keeps those with user data; the tests treat these as the
   * blocks, each carrying its CCSprite there, which the cast in the spawn test relies on.
   */
  private static Array<Body> blocks(GameScene game) {
    Array<Body> bodies = new Array<>();
    game._world.getBodies(bodies);
    Array<Body> blocks = new Array<>();
    for (Body body : bodies) if (body.getUserData() != null) blocks.add(body);
    return blocks;
  }

  /** Keeps the ball under the lowest block until a block hits it (touch goes off), within 16 s. */
  static void playUntilHit(GameScene game) {
    // The touch check runs before each frame, so a hit during the last idle ends the loop without
    // another drag.
    for (int frame = 0; frame < 1000 && game.isTouchEnabled(); frame++) {
      Body lowest = null;
      for (Body block : blocks(game)) if (lowest == null || block.getPosition().y < lowest.getPosition().y) lowest = block;
      // Block positions are in Box2D metres, so multiplying by PTM_RATIO gives the pixel x the
      // ball is dragged to, keeping it under the lowest block, the one nearest the ball.
      if (lowest != null) Play.drag(lowest.getPosition().x * Global.PTM_RATIO, 0);
      Play.idle(16);
    }
  }

  @Test
  public void playOpensTheGame() {
    Play.tap(Play.toMenu().m_btnPlay);
    assertTrue(Play.layer() instanceof GameScene);
  }

  @Test
  public void soundToggleSetsFlagVolumesAndIcon() {
    MainScene menu = Play.toMenu();
    Play.tap(menu.m_btnSound);
    assertFalse(Global.g_nMusicFlag);
    assertEquals(0, SoundEngine.sharedEngine().getSoundsVolume(), 0);
    assertEquals(0, SoundEngine.sharedEngine().getEffectsVolume(), 0);
    assertEquals(1, menu.m_btnSound.getSelectedIndex());
    Play.tap(menu.m_btnSound);
    assertTrue(Global.g_nMusicFlag);
    assertEquals(1, SoundEngine.sharedEngine().getSoundsVolume(), 0);
    assertEquals(1, SoundEngine.sharedEngine().getEffectsVolume(), 0);
    assertEquals(0, menu.m_btnSound.getSelectedIndex());
  }

  @Test
  public void blocksSpawnAboveTheTopFallAndGoOnceBelowTheBottom() {
    GameScene game = Play.toGame();
    // 1100 ms into the game no wave has spawned yet; the loop after the check then waits a frame
    // at a time for the first one.
    Play.idle(1100);
    assertEquals(0, blocks(game).size);
    while (blocks(game).size == 0) Play.idle(16);
    Array<Body> wave = blocks(game);
    assertEquals(game.m_nBlockNum, wave.size);
    for (Body block : wave) {
      CCSprite sprite = (CCSprite) block.getUserData();
      // Each block spawns at or above G_SHEIGHT, the top edge, with its sprite already added to
      // the layer.
      assertTrue(sprite.getPosition().y >= Global.G_SHEIGHT);
      assertTrue(game.getChildren().contains(sprite));
    }
    Body block = wave.get(0);
    float startY = block.getPosition().y;
    Play.idle(500);
    // The block falls at a constant downward velocity of m_fSpeed times G_SCALEY.
    assertEquals(-game.m_fSpeed * Global.G_SCALEY, block.getLinearVelocity().y, 1e-3);
    assertTrue(block.getPosition().y < startY);

    // Far from the ball, just above the line 200 px below the bottom.
    block.setTransform(40 / Global.PTM_RATIO, -190 / Global.PTM_RATIO, 0);
    // Falling for 200 ms carries it past that line, where the game destroys the body and also
    // removes its sprite from the layer.
    Play.idle(200);
    assertFalse(blocks(game).contains(block, true));
    assertFalse(game.getChildren().contains((CCSprite) block.getUserData()));
  }

  @Test
  public void blocksBounceOffBothSideWalls() {
    GameScene game = Play.toGame();
    while (blocks(game).size < 2) Play.idle(16);
    Body left = blocks(game).get(0), right = blocks(game).get(1);
    // Each block is put 60 px inside its wall and sent toward it at 3 m/s; after 400 ms both x
    // velocities have flipped sign, so both walls bounced them.
    left.setTransform(60 / Global.PTM_RATIO, left.getPosition().y, 0);
    left.setLinearVelocity(-3, left.getLinearVelocity().y);
    right.setTransform((Global.G_SWIDTH - 60) / Global.PTM_RATIO, right.getPosition().y, 0);
    right.setLinearVelocity(3, right.getLinearVelocity().y);
    Play.idle(400);
    assertTrue(left.getLinearVelocity().x > 0);
    assertTrue(right.getLinearVelocity().x < 0);
  }

  @Test
  public void ballFollowsTheFingerAndStaysWholeOnScreen() {
    GameScene game = Play.toGame();
    float y = game.m_sprBall.getPosition().y;
    float half = game.m_sprBall.getBoundingBox().size.width / 2;
    // Only x follows the finger: y is passed, but the ball's y stays put.
    Play.drag(100, 30);
    assertEquals(100, game.m_sprBall.getPosition().x, 0);
    assertEquals(y, game.m_sprBall.getPosition().y, 0);
    // At 2 px, half the ball would be off the left edge, so its centre is clamped to half its
    // width; the right edge clamps to G_SWIDTH minus that half.
    Play.drag(2, 30);
    assertEquals(half, game.m_sprBall.getPosition().x, 0);
    Play.drag(Global.G_SWIDTH - 2, 30);
    assertEquals(Global.G_SWIDTH - half, game.m_sprBall.getPosition().x, 0);
  }

  @Test
  public void scoreCountsOneEveryHundredFrames() {
    GameScene game = Play.toGame();
    Play.idle(1500);
    assertEquals("0", game.m_lblScore.getString());
    Play.idle(200);
    assertEquals("1", game.m_lblScore.getString());
  }

  @Test
  public void everyTenPointsBlocksFallFasterAndComeOneMore() {
    GameScene game = Play.toGame();
    // Stops the scheduled frame tick, so only the explicit Update calls below advance the game.
    game.unscheduleAllSelectors();
    game.m_nScore = 9;
    // 99 passed frames plus this Update make 100, which adds a point; going from 9 to 10 also
    // raises m_fSpeed to 9 and m_nBlockNum to 3, so the next wave holds three blocks.
    game.m_nPassedTime = 99;
    game.Update(0.016f);
    assertEquals("10", game.m_lblScore.getString());
    assertEquals(9, game.m_fSpeed, 0);
    assertEquals(3, game.m_nBlockNum);
    game.createBlock(1.2f);
    assertEquals(3, blocks(game).size);
    // Another 100 frames take the score to 11, which changes neither speed nor wave size.
    game.m_nPassedTime = 99;
    game.Update(0.016f);
    assertEquals("11", game.m_lblScore.getString());
    assertEquals(9, game.m_fSpeed, 0);
    assertEquals(3, game.m_nBlockNum);
  }

  @Test
  public void pauseStopsTheGameAndTouchUntilTappedAgain() {
    GameScene game = Play.toGame();
    while (blocks(game).size == 0) Play.idle(16);
    Play.tap(game.m_btnPause);
    assertTrue(game.m_lblPause.getVisible());
    int passed = game.m_nPassedTime;
    Body block = blocks(game).get(0);
    float y = block.getPosition().y;
    float x = game.m_sprBall.getPosition().x;
    // While paused, 1500 ms of time and a drag move nothing: the frame count, the block, the
    // number of blocks and the ball all stay.
    Play.idle(1500);
    Play.drag(x + 50, 30);
    assertEquals(passed, game.m_nPassedTime);
    assertEquals(y, block.getPosition().y, 0);
    assertEquals(game.m_nBlockNum, blocks(game).size);
    assertEquals(x, game.m_sprBall.getPosition().x, 0);

    Play.tap(game.m_btnPause);
    assertFalse(game.m_lblPause.getVisible());
    Play.idle(1500);
    Play.drag(x + 50, 30);
    assertNotEquals(passed, game.m_nPassedTime);
    assertTrue(block.getPosition().y < y);
    // After resuming, 1500 ms bring one more wave while the first is still on screen, which
    // doubles the count.
    assertEquals(2 * game.m_nBlockNum, blocks(game).size);
    assertEquals(x + 50, game.m_sprBall.getPosition().x, 0);
  }

  @Test
  public void aHitVibratesExplodesTheBallThenEndsTheRun() {
    GameScene game = Play.toGame();
    // Counting the effects first lets the check below see only the sound the hit plays.
    int effects = SoundEngine.sharedEngine().getPlayedEffects().size();
    playUntilHit(game);
    Vibrator vibrator = (Vibrator) Global.mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
    assertEquals(500, shadowOf(vibrator).getMilliseconds());
    assertEquals(effects + 1, SoundEngine.sharedEngine().getPlayedEffects().size());
    assertEquals(Integer.valueOf(R.raw.death), SoundEngine.sharedEngine().getPlayedEffects().get(effects));
    // The hit does not switch scenes at once: the ball's explosion frames play first, and the
    // game-over layer is up within 550 ms.
    assertTrue(Play.layer() == game);
    Play.idle(250);
    assertEquals("exploide0003.png", game.m_sprBall.displayedFrame());
    Play.idle(300);
    assertTrue(Play.layer() instanceof GameOverScene);
    assertEquals(game.m_nScore, Global.g_nScore);
  }

  @Test
  public void gameOverPausesMusicShowsScoresAndRetriesOrGoesHome() {
    GameScene game = Play.toGame();
    playUntilHit(game);
    Play.idle(600);
    GameOverScene over = (GameOverScene) Play.layer();
    assertTrue(SoundEngine.sharedEngine().isSoundPaused());
    assertEquals(String.valueOf(game.m_nScore), over.m_lblScore.getString());
    assertEquals(String.valueOf(Global.maxScore), over.m_lblBest.getString());
    Play.tap(over.m_btnSound);
    assertFalse(Global.g_nMusicFlag);
    assertEquals(0, SoundEngine.sharedEngine().getSoundsVolume(), 0);
    assertEquals(1, over.m_btnSound.getSelectedIndex());

    // Retry resumes the music and starts a fresh GameScene at score 0.
    Play.tap(over.m_btnRetry);
    assertFalse(SoundEngine.sharedEngine().isSoundPaused());
    game = (GameScene) Play.layer();
    assertEquals(0, game.m_nScore);
    playUntilHit(game);
    Play.idle(600);
    Play.tap(((GameOverScene) Play.layer()).m_btnHome);
    assertTrue(Play.layer() instanceof MainScene);
    assertFalse(SoundEngine.sharedEngine().isSoundPaused());
  }

  @Test
  public void theBestIsSavedOnlyWhenBeatenAndOutlivesTheActivity() {
    Play.toMenu();
    PreferenceConnector.writeInteger(Global.mainActivity, "MAXSCORE", 12);
    // With 12 stored, a score of 15 becomes the best; a later 10 leaves it at 15.
    Global.g_nScore = 15;
    assertEquals("15", new GameOverScene().m_lblBest.getString());
    Global.g_nScore = 10;
    assertEquals("15", new GameOverScene().m_lblBest.getString());
    // Play.start resets Global.maxScore to 0, so the 15 read back must come from the saved
    // preferences.
    Play.start();
    assertEquals(15, PreferenceConnector.readInteger(Global.mainActivity, "MAXSCORE", 0));
  }

  @Test
  public void sharingAScoreTellsTheStoredBest() {
    GameScene game = Play.toGame();
    // The text carries the stored best, 7; the chooser wraps the send intent in EXTRA_INTENT.
    PreferenceConnector.writeInteger(Global.mainActivity, "MAXSCORE", 7);
    game.onShare(null);
    Intent chooser = shadowOf(Global.mainActivity).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("My score is 7 on 'Avoid The Spikes'. Try to beat that!", share.getStringExtra(Intent.EXTRA_TEXT));
  }
}
