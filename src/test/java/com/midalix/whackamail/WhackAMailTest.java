package com.midalix.whackamail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WhackAMailTest {
	/**
	 * These ids serve as leaderboard and achievement keys, and also as SharedPreferences keys when
	 * a call is kept for later; shareScore turns LBTR into Time Race Mode.
	 */
	static final String LB3S = "CgkIq7u3h7oLEAIQCA";
	static final String LBTR = "CgkIq7u3h7oLEAIQBw";
	static final String ACHIEVEMENT = "CgkIq7u3h7oLEAIQAQ";

	/**
	 * Kept in a field so that a test can drive the last built activity further after start
	 * returns.
	 */
	ActivityController<WhackAMail> controller;

	ActivityController<WhackAMail> build(int glEsVersion) {
		controller = Robolectric.buildActivity(WhackAMail.class);
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = glEsVersion;
		// This must be set before create(): withoutOpenGlEs2TheActivityFinishesWithoutViews shows
		// that onCreate already uses it.
		shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		return controller;
	}

	WhackAMail start() {
		// 0x20000 is version 2.0, since the major version sits in the upper 16 bits and the minor
		// version in the lower 16; 0x10001 below is 1.1.
		return build(0x20000).create().start().resume().get();
	}

	static List<String> logs(String tag) {
		// Keeps only the message texts for one tag, in logging order, so a test can compare a
		// whole sequence of calls.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
	}

	static Object renderer(View game) throws Exception {
		// GLSurfaceView keeps its renderer in a private field with no getter, so reflection reads
		// it.
		Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
		renderer.setAccessible(true);
		return renderer.get(game);
	}

	static String alertMessage() {
		// Reads the most recent dialog shown anywhere in the test, so it must follow right after
		// the action that should show one.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Test
	public void startShowsGameViewAndHiddenBannerWithLoadedAd() throws Exception {
		WhackAMail activity = start();
		assertTrue(renderer(activity.findViewById(R.id.game_gl_surfaceview)) instanceof Cocos2dxRenderer);
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		// The first AdView log holds the test-device list given to loadAd, so this checks that the
		// request named this device id.
		assertTrue(logs("AdView").get(0).contains("9F5253DFBA80A92E0A573AD1B6F10428"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void withoutOpenGlEs2TheActivityFinishesWithoutViews() {
		// Only create() runs: the activity is expected to finish inside onCreate before any
		// content view exists.
		WhackAMail activity = build(0x10001).create().get();
		assertTrue(activity.isFinishing());
		assertNull(activity.findViewById(R.id.game_gl_surfaceview));
	}

	@Test
	public void whatsNewShowsOncePerInstalledVersion() {
		WhackAMail activity = start();
		AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
		// The title is the app name, " v" and versionName, which gives Whack a Mail v1.0 here.
		assertEquals("Whack a Mail v1.0", shadowOf(whatsNew).getTitle().toString());
		assertEquals(activity.getString(R.string.whats_new), alertMessage());

		// Prefs outlive the activity within one test, so a second start with the same version code
		// shows no new dialog.
		start();
		assertSame(whatsNew, ShadowAlertDialog.getLatestAlertDialog());

		// Raises the installed version code in the shadow package manager, so it no longer matches
		// the stored 1-version code.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 2;
		start();
		assertNotSame(whatsNew, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void bannerShowsOnlyForExactlyYes() throws Exception {
		View banner = start().findViewById(R.id.adView);
		Method allowBanner = WhackAMail.class.getDeclaredMethod("allowBanner", String.class);
		// allowBanner is private and static, hence the reflection and the null receiver.
		allowBanner.setAccessible(true);
		// Each pass first sets YES so the banner is visible, then checks that another case, a
		// trailing space or NO hides it again; the string doubles as the assertion message.
		for (String other : new String[] {"yes", "YES ", "NO"}) {
			allowBanner.invoke(null, "YES");
			assertEquals(View.VISIBLE, banner.getVisibility());
			allowBanner.invoke(null, other);
			assertEquals(other, View.GONE, banner.getVisibility());
		}
	}

	@Test
	public void signInThenSignOutAfterConfirmingAndCancelKeepsSignIn() {
		WhackAMail activity = start();
		WhackAMail.gameServicesSignIn("");
		assertTrue(activity.isSignedIn());
		// Sign-in and confirmed sign-out each send one ui_action event.
		assertTrue(logs("EasyTracker").contains("send {category=ui_action, action=gpg_sign_in, label=gpg_sign_in, value=null}"));

		WhackAMail.gameServicesSignIn("");
		// While signed in, gameServicesSignIn asks to confirm sign-out, and the negative button
		// must keep the session.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs any work posted to the main thread, so the effect of the click is done before the
		// check.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isSignedIn());

		WhackAMail.gameServicesSignIn("");
		assertEquals("Confirm sign out", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isSignedIn());
		assertTrue(logs("EasyTracker").contains("send {category=ui_action, action=gpg_sign_out, label=gpg_signout_confirmed, value=null}"));
	}

	@Test
	public void topScoreIsSubmittedWhenSignedInElseKeptTimes1500() {
		WhackAMail activity = start();
		WhackAMail.updateTopScoreLeaderboard(LBTR, 42);
		// While signed out, the score is kept multiplied by 1500: 42 × 1500 = 63000, and nothing
		// reaches Games.
		assertEquals(63000, prefs(activity).getInt(LBTR, 0));
		assertTrue(logs("Games").isEmpty());

		WhackAMail.gameServicesSignIn("");
		WhackAMail.updateTopScoreLeaderboard(LB3S, 7);
		assertEquals(List.of("submitScore " + LB3S + " 7"), logs("Games"));
		// While signed in, the score goes straight to the service and nothing is stored under that
		// id.
		assertFalse(prefs(activity).contains(LB3S));
	}

	@Test
	public void unlockReachesTheServiceWhenSignedInAndAlwaysKeepsTheFlag() {
		WhackAMail activity = start();
		WhackAMail.gameServicesSignIn("");
		WhackAMail.updateAchievement(ACHIEVEMENT);
		assertEquals(List.of("unlock " + ACHIEVEMENT), logs("Games"));
		// The flag is stored even though the unlock reached the service.
		assertTrue(prefs(activity).getBoolean(ACHIEVEMENT, false));
	}

	@Test
	public void incrementReachesTheServiceOnlyWhenSignedIn() {
		WhackAMail activity = start();
		// The 2 steps given while signed out never reach the service; only the 3 given after
		// sign-in are logged.
		WhackAMail.incrementAchievement(ACHIEVEMENT, 2);
		WhackAMail.gameServicesSignIn("");
		WhackAMail.incrementAchievement(ACHIEVEMENT, 3);
		assertEquals(List.of("increment " + ACHIEVEMENT + " 3"), logs("Games"));
	}

	@Test
	public void leaderboardsSubmitKeptScoresOnceAndOpen() {
		WhackAMail activity = start();
		WhackAMail.updateTopScoreLeaderboard(LB3S, 42);
		WhackAMail.gameServicesSignIn("");
		WhackAMail.showLeaderboards("");
		WhackAMail.showLeaderboards("");
		// The kept 63000 goes out as 63000 / 1500 = 42 once, before the first list intent, and its
		// entry is reset to 0, so the second call only opens the list.
		assertEquals(List.of("submitScore " + LB3S + " 42", "getAllLeaderboardsIntent", "getAllLeaderboardsIntent"), logs("Games"));
		assertEquals(0, prefs(activity).getInt(LB3S, -1));
		// The leaderboard screen is started for a result with request code RC_UNUSED.
		assertEquals(WhackAMail.RC_UNUSED, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void signedOutLeaderboardsAndAchievementsAlert() {
		WhackAMail activity = start();
		WhackAMail.showLeaderboards("");
		// While signed out, each screen gives its own alert instead of starting an activity.
		assertEquals(activity.getString(R.string.leaderboards_not_available), alertMessage());
		WhackAMail.showAchievements("");
		assertEquals(activity.getString(R.string.achievements_not_available), alertMessage());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void achievementsReplayKeptUnlocksAndOpen() {
		WhackAMail activity = start();
		WhackAMail.updateAchievement(ACHIEVEMENT);
		WhackAMail.gameServicesSignIn("");
		WhackAMail.showAchievements("");
		// The unlock kept while signed out is sent before the achievements intent.
		assertEquals(List.of("unlock " + ACHIEVEMENT, "getAchievementsIntent"), logs("Games"));
		assertEquals(WhackAMail.RC_UNUSED, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void shareNamesTheModeOfTheLeaderboard() {
		WhackAMail activity = start();
		WhackAMail.shareScore(LBTR, 12);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey, I got a new score of 12 in Whack a Mail: Time Race Mode."));
		WhackAMail.shareScore("unknown", 5);
		share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// An unknown id leaves the mode name empty, so two spaces come before Mode.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Whack a Mail:  Mode."));
	}

	@Test
	public void lifecycleReportsToAnalyticsAndPausesTheGameView() {
		start();
		controller.pause().resume().pause().stop();
		// Each pause and resume reaches the game view, while analytics logs one start and one
		// stop.
		assertEquals(List.of("onResume", "onPause", "onResume", "onPause"), logs("Cocos2dxGLSurfaceView"));
		assertEquals(List.of("activityStart WhackAMail", "activityStop WhackAMail"), logs("EasyTracker"));
	}
}
