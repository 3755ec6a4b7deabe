// Stand-in for Google Play Games (not served here, and sign-in services are not rebuilt):
// keeps the scores submitted to each leaderboard and gives the intent that lists the leaderboards.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class GamesClient {
  public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

  private final Map<String, Long> scores = new HashMap<>();

  /**
   * Only records the score per leaderboard, where the library's client sends it to Play Games.
   */
  public void submitScore(String leaderboardId, long score) {
    scores.put(leaderboardId, score);
  }

  /** The score last submitted to the leaderboard, or null. */
  public Long getSubmittedScore(String leaderboardId) {
    return scores.get(leaderboardId);
  }

  public Intent getAllLeaderboardsIntent() {
    return new Intent(ACTION_SHOW_LEADERBOARDS);
  }
}
