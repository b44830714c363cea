/*
 * Tests Alertview's dialogs with the launcher running: a button press or a cancel sends one
 * message to the DOFMessageADManager object, and a new progress dialog replaces the last one.
 * alert shows a fresh dialog each time and returns the latest, so each press acts on its own
 * dialog. Messages are posted, so idle comes before each check.
 */
package com.velrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.rentevo.dof.global.LauncherTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AlertviewTest extends LauncherTestBase {
	private static AlertDialog alert() {
		Alertview.instance().showAlert("Quit", "Quit the game?", "Yes", "No");
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void alertButtonsAndCancelReachUnity() {
		launch();
		alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// A button sends its own label, here "Yes", as the argument.
		assertEquals("DOFMessageADManager.alertButtonClicked(Yes)", lastMessage());
		alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("DOFMessageADManager.alertButtonClicked(No)", lastMessage());
		// A cancel is told apart from a button press: it sends alertCancelled with no argument.
		alert().cancel();
		idle();
		assertEquals("DOFMessageADManager.alertCancelled()", lastMessage());
	}

	@Test
	public void progressDialogShowsAndHides() {
		launch();
		Alertview.instance().showProgressDialog("Loading", "Please wait");
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		Alertview.instance().showProgressDialog("Loading", "Still waiting");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// Showing a second progress dialog dismisses the first.
		assertFalse(first.isShowing());
		Alertview.instance().hideProgressDialog();
		assertFalse(progress.isShowing());
		// A second hide with no dialog shown must not throw; the test passes on reaching the end.
		Alertview.instance().hideProgressDialog();
	}
}
