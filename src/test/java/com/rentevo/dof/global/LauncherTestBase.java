/*
 * Shared setup for the launcher tests: reset runs before each test, and launch is left to the test
 * so it can change billing flags or system services first. The other helpers drain the main looper
 * and read back what Unity was sent and which dialog appeared.
 */
package com.rentevo.dof.global;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts SkeletonLauncher as Android does; static state of the launcher and stand-ins is reset first. */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTestBase {
	protected ActivityController<SkeletonLauncher> controller;
	protected SkeletonLauncher launcher;

	@Before
	public void reset() {
		// Creating a new activity does not reset these statics, so without this step one test's
		// messages, dialog or billing flags would carry into the next.
		UnityPlayer.messages.clear();
		SkeletonLauncher.dialog = null;
		BillingService.sSupported = true;
		BillingService.sPaying = false;
	}

	protected SkeletonLauncher launch() {
		// setup() moves the activity through create, start and resume and makes it visible; the
		// controller is kept so tests can pause, stop or destroy it.
		controller = Robolectric.buildActivity(SkeletonLauncher.class).setup();
		return launcher = controller.get();
	}

	protected static void idle() {
		// Runs every task currently due on the main looper, including the Runnables that
		// ResponseHandler and the launcher post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String lastMessage() {
		// Throws IndexOutOfBoundsException when no message has been recorded yet.
		return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	protected static String latestDialogTitle() {
		// Gives the latest AlertDialog shown, whether or not it is still open.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}
}
