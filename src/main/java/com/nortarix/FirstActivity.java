/*
 * Signs the player in to the games service and shows its leaderboards after submitting the best
 * score. onCreate opens the leaderboards at once when already signed in, and otherwise starts
 * sign-in. onSignInSucceeded then calls onShowLeaderboard, which submits Global.maxScore before
 * opening the all-leaderboards screen. SignIn refuses with an alert whenever
 * verifyPlaceholderIdsReplaced returns false.
 */
package com.nortarix;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.tds.nortarix.R;

public class FirstActivity extends BaseGameActivity {

  /**
   * RC_UNUSED is the request code passed to startActivityForResult when the leaderboards open.
   */
  final int RC_RESOLVE = 5000;
  final int RC_UNUSED = 5001;

  private final static String TAG = "Chartboost";
  final boolean ENABLE_DEBUG = true;

  private boolean bShowLeaderboard = false;

  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // set to debug mode
    this.enableDebugLog(ENABLE_DEBUG, TAG);

    // Debug logging is enabled before super.onCreate so that the base class's setup is logged too.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    if (isSignedIn()) {
      this.onShowLeaderboard();
    } else {
      SignIn();
    }
  }

  /**
   * Back is not passed to super, so Activity's default back handling is skipped; every other key
   * goes through normal handling.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return false;
    }

    return super.onKeyDown(keyCode, event);
  }

  // Show the leaderboard using Leaderboards API
  public void onShowLeaderboard() {
    // The score is submitted before the leaderboard opens so the list includes Global.maxScore.
    // When signed out, it alerts and starts sign-in, whose success callback comes back here.
    if (this.isSignedIn()) {
      this.onSubmitScore(Global.maxScore);
      startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), RC_UNUSED);
    } else {
      showAlert(getString(R.string.signing_in));
      this.SignIn();
    }
  }

  public void onSubmitScore(int score) {
    if (this.isSignedIn()) {
      getGamesClient().submitScore(getString(R.string.leaderboard_id), score);

    } else {
      showAlert(getString(R.string.signing_in));
      this.SignIn();
    }
  }

  /**
   * Returns false if the package name starts with "com.tds.nortarix" or if any of the IDs
   * still holds the "ReplaceMe" placeholder in the ids.xml file; otherwise returns true.
   */
  boolean verifyPlaceholderIdsReplaced() {
    // A package name starting with this prefix makes the check fail, so SignIn only shows the
    // setup alert. Otherwise each listed string id is compared with ReplaceMe, ignoring case.
    final boolean isTemplateRes = getPackageName().startsWith("com.tds.nortarix");
    if (isTemplateRes) {
      return false;
    }
    int[] all_ids = new int[]{R.string.app_id};

    for (int res_id : all_ids) {
      if (getString(res_id).equalsIgnoreCase("ReplaceMe")) {
        Log.e(TAG, "*** Sample setup problem: " + "You must replace all placeholder IDs in the ids.xml file by "
            + "your project's IDs.");

        return false;
      }
    }

    return true;
  }

  public void SignIn() {
    if (!verifyPlaceholderIdsReplaced()) {
      showAlert("Sample not set up correctly. See README.");
      return;
    }

    // Reached only when the check passes; the result of the interactive sign-in arrives through
    // onSignInSucceeded or onSignInFailed.
    beginUserInitiatedSignIn();
  }

  @Override
  public void onSignInFailed() {
    System.out.println("SignIn Failed!");
  }

  @Override
  public void onSignInSucceeded() {
    System.out.println("SignIn Successed!");
    onShowLeaderboard();
  }
}
