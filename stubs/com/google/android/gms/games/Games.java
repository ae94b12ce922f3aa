/* Stand-in for Google Play Games services, not rebuilt: each call that reaches it is logged under the tag "Games". */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	private static void reach(GoogleApiClient client, String call) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
		// Only logs the call, whereas Play Games services would send it to the server.
		Log.d("Games", call);
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			reach(client, "submitScore " + leaderboardId + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			reach(client, "getAllLeaderboardsIntent");
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			reach(client, "unlock " + id);
		}

		public static void increment(GoogleApiClient client, String id, int numSteps) {
			reach(client, "increment " + id + " " + numSteps);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			reach(client, "getAchievementsIntent");
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}
}
