// Stand-in for Google Play Games (not served here, and sign-in services are not rebuilt):
// the base activity that signs in. There is no Play Games service here, so every sign-in attempt
// fails (onSignInFailed); only a test's own call to setSignedIn marks the player signed in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

public abstract class BaseGameActivity extends Activity {
  /**
   * Static, so one flag serves every instance and outlives activities, unlike the library, where
   * each activity's own helper holds sign-in state.
   */
  private static boolean signedIn;

  private final GamesClient gamesClient = new GamesClient();
  private String debugTag;

  /** For tests only: the game itself never signs in here. */
  public static void setSignedIn(boolean value) {
    signedIn = value;
  }

  protected void enableDebugLog(boolean enabled, String tag) {
    debugTag = enabled ? tag : null;
  }

  public boolean isSignedIn() {
    return signedIn;
  }

  public GamesClient getGamesClient() {
    return gamesClient;
  }

  public void beginUserInitiatedSignIn() {
    if (debugTag != null) Log.d(debugTag, "no Play Games service here: sign-in fails");
    onSignInFailed();
  }

  public void showAlert(String message) {
    new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
  }

  public abstract void onSignInFailed();

  public abstract void onSignInSucceeded();
}
