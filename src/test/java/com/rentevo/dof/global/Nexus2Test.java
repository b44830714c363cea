package com.rentevo.dof.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.live.RentevoLive;
import com.rentevo.nexus2.views.GvViewController;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

public class Nexus2Test extends LauncherTestBase {
	@Before
	public void start() {
		RentevoLive.shared().setAccount(null, null);
		launch();
	}

	/**
	 * Finds a banner by its exact text, "News " plus the id. Every child is cast to TextView, so
	 * any other kind of child in the container throws ClassCastException. If nothing matches, the
	 * test fails with an AssertionError.
	 */
	private static View banner(int id) {
		ViewGroup container = GvViewController.shared().getContainer();
		for (int i = 0; i < container.getChildCount(); i++)
			if (("News " + id).equals(((TextView) container.getChildAt(i)).getText().toString()))
				return container.getChildAt(i);
		throw new AssertionError("no banner " + id);
	}

	@Test
	public void newsBannersShowHideAndClick() {
		launcher.showNewsBanner(1390);
		launcher.showNewsBanner(1391);
		idle();
		assertEquals(View.VISIBLE, banner(1390).getVisibility());
		// Hiding one id sets only that banner to GONE; 1391 stays visible.
		launcher.hideNewsBanner(1390);
		idle();
		assertEquals(View.GONE, banner(1390).getVisibility());
		assertEquals(View.VISIBLE, banner(1391).getVisibility());

		// The click is handled at once, with no idle, and its toast text carries the id.
		banner(1391).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("news 1391"));
		// hideAllNewsBanner has to reach the banners still visible; 1390 is already GONE.
		launcher.hideAllNewsBanner();
		idle();
		assertEquals(View.GONE, banner(1391).getVisibility());
	}

	@Test
	public void offerButtonAndOfferwall() {
		View offer = launcher.findViewById(R.id.offer);
		// Hiding gives INVISIBLE, not GONE, so the button keeps its place in the layout.
		launcher.hideOfferButton();
		idle();
		assertEquals(View.INVISIBLE, offer.getVisibility());
		launcher.showOfferButton();
		idle();
		assertEquals(View.VISIBLE, offer.getVisibility());
		assertTrue(launcher.GetOfferwallEnabled());

		launcher.ShowOfferScreen();
		idle();
		assertEquals("Offerwall", latestDialogTitle());
		// Dismissed first so that isShowing below proves the click opened a new dialog.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The click runs without idle, through the listener that RentevoGift.setOfferwallButton
		// put on the button.
		offer.performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void giftsReachTheListener() throws Exception {
		RentevoGift.addGift("a", "1");
		RentevoGift.addGift("b", "2");
		launcher.requestRentevoGift("CPI");
		idle();
		assertEquals("CPI.onGetGift(a=1|b=2)", lastMessage());
		assertTrue(ShadowToast.showedToast("보상 받았습니다.\n"));

		launcher.requestRentevoGift("CPI");
		idle();
		assertEquals("CPI.OnGetGiftFailed(no gift)", lastMessage());
	}

	@Test
	public void cpiValueEncodingGivesTheValueBack() {
		// Only the round trip is checked: the encoded form must differ from the input and decode
		// back to it, whatever the exact encoding.
		String encoded = launcher.CPIValueToEncodeBase64("gem=1000");
		assertNotEquals("gem=1000", encoded);
		assertEquals("gem=1000", launcher.CPIValueToDecodeBase64(encoded));
	}

	@Test
	public void deviceInfo() {
		// Each value is planted in a Robolectric shadow before the getters read it; the MAC
		// address is set on the application context's WifiManager.
		shadowOf((TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
		shadowOf((TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("355000000000001");
		Settings.Secure.putString(launcher.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("00:11:22:33:44:55");
		shadowOf((WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

		assertEquals("01012345678", launcher.getPhoneNumber());
		assertEquals("355000000000001", launcher.getDeviceID());
		assertEquals("a1b2c3", launcher.getAndroidID());
		// en_US comes from Robolectric's default locale, with language and country joined by an
		// underscore.
		assertEquals("en_US", launcher.getLanguage());
		assertEquals("00:11:22:33:44:55", launcher.getMacAddress());
	}

	@Test
	public void liveLogin() {
		// Before any login both getters give "none" and isRentevoLiveLogined gives 0; the results
		// are wrapped in new String for comparison.
		assertEquals("none", new String(launcher.getRentevoLiveID()));
		assertEquals("none", new String(launcher.getRentevoLivePW()));
		assertEquals(0, launcher.isRentevoLiveLogined());
		launcher.requestRentevoLiveLogin("GL");
		idle();
		// subList(1, 4) skips index 0, the sound message sent during launch. It expects the
		// loading dialog to be shown, then hidden, then the failed event, -1.
		assertEquals(Arrays.asList("GL.RentevoLiveShowLoadingDialog(null)", "GL.RentevoLiveHideLoadingDialog(null)",
				"GL.RentevoLiveOnEvent(" + RentevoLive.EVENT_LOGIN_FAILED + ")"), UnityPlayer.messages.subList(1, 4));

		// setAccount clears logined, and requestLogin calls checkLogin, which logs in because an
		// id is set; after that the getters return the account.
		RentevoLive.shared().setAccount("player", "secret");
		launcher.requestRentevoLiveLogin("GL");
		idle();
		assertEquals("GL.RentevoLiveOnEvent(" + RentevoLive.EVENT_LOGIN + ")", lastMessage());
		assertEquals("player", new String(launcher.getRentevoLiveID()));
		assertEquals("secret", new String(launcher.getRentevoLivePW()));
		assertEquals(1, launcher.isRentevoLiveLogined());
	}

	@Test
	public void liveButtonShowHideAndOpen() {
		View live = launcher.findViewById(R.id.buttonLive);
		launcher.showRentevoLive();
		idle();
		assertEquals(View.VISIBLE, live.getVisibility());
		launcher.hideRentevoLive();
		idle();
		assertEquals(View.INVISIBLE, live.getVisibility());

		launcher.showRentevoLive();
		launcher.requestRentevoLiveOpen();
		idle();
		assertEquals(View.INVISIBLE, live.getVisibility());
		assertEquals("Rentevo Live", latestDialogTitle());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// The dialog was dismissed above, so a dialog showing here must come from this click.
		live.performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void savesSaveLoadAndDelete() {
		byte[] first = { 1, 2, 3 }, second = { 9, 8, 7, 6 };
		// saveFileNV returns the byte count written, 3 and then 4, and isFileExistNV returns a
		// slot's size, or 0 once the slot is gone.
		assertEquals(3, launcher.saveFileNV("slot1", first));
		assertEquals(4, launcher.saveFileNV("slot2", second));
		assertEquals(3, launcher.isFileExistNV("slot1"));
		assertArrayEquals(second, launcher.loadFileNV("slot2"));

		// deleteFileNV gives 1 on deletion; afterwards loadFileNV gives null for that slot, while
		// slot2 is untouched.
		assertEquals(1, launcher.deleteFileNV("slot1"));
		assertEquals(0, launcher.isFileExistNV("slot1"));
		assertNull(launcher.loadFileNV("slot1"));
		assertArrayEquals(second, launcher.loadFileNV("slot2"));
	}

	@Test
	public void pushConsentKeptForANewLauncher() {
		// Consent starts false. After true is set, the activity is destroyed and a fresh one is
		// built, so reading true there proves the choice outlives the instance.
		assertFalse(launcher.isUserAcceptC2dm());
		launcher.setUserAcceptC2dm(true);
		controller.pause().stop().destroy();
		assertTrue(Robolectric.buildActivity(SkeletonLauncher.class).setup().get().isUserAcceptC2dm());
	}

	@Test
	public void localPushNotification() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE));
		// Read before scheduling. The trigger is asserted within 1000 ms of now plus 60000, so the
		// last argument counts seconds: 60 gives 60000 ms.
		long now = System.currentTimeMillis();
		launcher.setLocalPushNotification(7, "Energy full", "DOF", "Come back", "", 60);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(now + 60000, alarm.getTriggerAtMs(), 1000);

		// fireAlarm delivers the alarm's intent, and idle lets it post notification 7, so the
		// first argument is the notification id. With an empty URL the content intent targets the
		// app's own package.
		alarms.fireAlarm(alarm);
		idle();
		Notification shown = shadowOf((NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		assertEquals("Energy full", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(launcher.getPackageName(), shadowOf(shown.contentIntent).getSavedIntent().getPackage());

		// With a URL, the content intent carries it as its data instead.
		launcher.setLocalPushNotification(8, "Event", "DOF", "New event", "http://example.com/event", 30);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		idle();
		Intent open = shadowOf(shadowOf((NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(8).contentIntent).getSavedIntent();
		assertEquals("http://example.com/event", open.getDataString());

		launcher.setLocalPushNotification(9, "Event", "DOF", "Soon", "", 30);
		// Alarms 7 and 8 have fired, so only alarm 9 remains scheduled; cancelling id 9 removes
		// it.
		assertEquals(1, alarms.getScheduledAlarms().size());
		launcher.cancelLocalPushNotification(9);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
