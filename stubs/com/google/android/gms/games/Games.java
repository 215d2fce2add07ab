package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play games services' Games entry point: there is no games server here.
 * Leaderboards keeps each submitted score in memory per leaderboard id; the intents name what
 * they would show.
 */
public final class Games {

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static final class LeaderboardsApi {
		private final Map<String, Long> mScores = new HashMap<String, Long>();

		public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			// Each call overwrites the stored score, even with a lower one, unlike Play Games,
			// whose leaderboards keep a player's best.
			mScores.put(leaderboardId, score);
		}

		/** The last score submitted to this leaderboard, or null. */
		public Long getScore(String leaderboardId) {
			return mScores.get(leaderboardId);
		}

		public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
					.putExtra("leaderboard_id", leaderboardId);
		}
	}

	public static final class AchievementsApi {
		public Intent getAchievementsIntent(GoogleApiClient apiClient) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}
}
