package com.rentevo.dof.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BillingTest extends LauncherTestBase {
	@Test
	public void purchaseReachesTheUnityCallbacks() {
		launch();
		launcher.popPurchaseDlg("IAP", "gem_100");
		// Runs only one queued main-looper task, enough to show the wait dialog while the
		// callbacks stay queued; idle then runs them and the dialog is closed.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(SkeletonLauncher.dialog.isShowing());
		idle();
		assertFalse(SkeletonLauncher.dialog.isShowing());
		assertEquals("IAP.onRequestPurchaseCallback(-1,0)", lastMessage());

		BillingService.sPaying = true;
		launcher.popPurchaseDlg("IAP", "gem_100");
		idle();
		// RESULT_OK is posted before the purchase change, so the request callback is second to
		// last and onPurchaseChange is last.
		assertEquals("IAP.onRequestPurchaseCallback(1,0)", UnityPlayer.messages.get(UnityPlayer.messages.size() - 2));
		assertEquals("IAP.onPurchaseChange(1,gem_100)", lastMessage());
		assertEquals(launcher.getString(R.string.perchase_complete_title), latestDialogTitle());

		launcher.popPurchaseDlg("IAP", "");
		idle();
		assertEquals("IAP.onRequestPurchaseCallback(-2,0)", lastMessage());
	}

	@Test
	public void unsupportedBillingShowsDialogsWithHelp() {
		// Set before launch so the launcher's start-up check already finds billing unsupported.
		BillingService.sSupported = false;
		launch();
		AlertDialog cannotConnect = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(launcher.getString(R.string.cannot_connect_title), latestDialogTitle());
		cannotConnect.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		String help = shadowOf(launcher).getNextStartedActivity().getDataString();
		// Only the end of the link is asserted; passing help as the message shows the whole link
		// if the check fails.
		assertTrue(help, help.endsWith("&hl=en&dl=us"));

		launcher.popPurchaseDlg("IAP", "gem_100");
		idle();
		assertEquals(launcher.getString(R.string.billing_not_supported_title), latestDialogTitle());
		// Unsupported billing leaves db_initialized unset.
		assertFalse(launcher.getPreferences(0).getBoolean("db_initialized", false));
	}

	@Test
	public void firstLaunchRestoresTransactions() {
		launch();
		// A first launch with billing supported sets db_initialized in the activity's private
		// preferences.
		assertTrue(launcher.getPreferences(0).getBoolean("db_initialized", false));
	}

	@Test
	public void databaseCountsPurchasesOfEachProduct() {
		// launch() returns the activity, used as the database's Context. The counts trace the
		// per-product rule: gem_100 gives 1, gem_200 is counted apart and gives 1, and gem_100
		// again gives 2; the payload does not affect the count.
		PurchaseDatabase db = new PurchaseDatabase(launch());
		assertEquals(1, db.updatePurchase("gem_100", Consts.PurchaseState.PURCHASED, 1L, null));
		assertEquals(1, db.updatePurchase("gem_200", Consts.PurchaseState.PURCHASED, 2L, null));
		assertEquals(2, db.updatePurchase("gem_100", Consts.PurchaseState.PURCHASED, 3L, "payload"));
		db.close();
	}
}
