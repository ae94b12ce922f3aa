package com.midalix.whackamail;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, not a test: does the host's part on a device with OpenGL ES 2.0 and prints what the
 * screen holds. Run it with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		WhackAMail activity = new WhackAMailTest().start();
		AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("What's new: " + shadowOf(whatsNew).getTitle() + "\n  " + shadowOf(whatsNew).getMessage());
		View game = activity.findViewById(R.id.game_gl_surfaceview);
		System.out.println("Game view: " + game.getClass().getName() + ", renderer " + WhackAMailTest.renderer(game).getClass().getName());
		System.out.println("Banner: " + (activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE ? "visible" : "hidden"));
	}
}
