// Stand-in for cocos2d-android (not served here): an engine and renderer are not rebuilt; this keeps
// the sound state the game sets: both volumes, the background sound (looping, paused), the
// preloaded effects and the effects played. No audio is played here.
package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SoundEngine {
  private static final SoundEngine sharedEngine = new SoundEngine();
  private final Set<Integer> effects = new HashSet<>();
  private final List<Integer> playedEffects = new ArrayList<>();
  private float soundsVolume = 1, effectsVolume = 1;
  private Integer sound;
  private boolean looping, soundPaused;

  public static SoundEngine sharedEngine() {
    return sharedEngine;
  }

  public void playSound(Context context, int resId, boolean loop) {
    // Only records the call; cocos2d's SoundEngine plays the resource through MediaPlayer.
    sound = resId;
    looping = loop;
    soundPaused = false;
  }

  public void pauseSound() {
    soundPaused = true;
  }

  public void resumeSound() {
    soundPaused = false;
  }

  public void preloadEffect(Context context, int resId) {
    effects.add(resId);
  }

  public void playEffect(Context context, int resId) {
    effects.add(resId);
    // Recorded in order, repeats included; cocos2d plays effects through a SoundPool.
    playedEffects.add(resId);
  }

  public void realesAllEffects() {
    effects.clear();
  }

  public void setSoundVolume(float volume) {
    soundsVolume = volume;
  }

  public void setEffectsVolume(float volume) {
    effectsVolume = volume;
  }

  public float getSoundsVolume() {
    return soundsVolume;
  }

  public float getEffectsVolume() {
    return effectsVolume;
  }

  /** The background sound's resource id, or null before any. */
  public Integer getSound() {
    return sound;
  }

  public boolean isLooping() {
    return looping;
  }

  public boolean isSoundPaused() {
    return soundPaused;
  }

  public Set<Integer> getLoadedEffects() {
    return effects;
  }

  public List<Integer> getPlayedEffects() {
    return playedEffects;
  }
}
