/*
 * Stand-in for the Nexus2 SDK's Live sign-in service (com.rentevo.nexus2.live.RentevoLive), which
 * can't be had: sign-in is not rebuilt. No one is logged in unless a test's own call to setAccount
 * gave an account; the Live app is a plain dialog.
 */
package com.rentevo.nexus2.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public final class RentevoLive {
	/** The codes that requestLogin answers onEvent with. */
	public static final int EVENT_LOGIN = 1;
	public static final int EVENT_LOGIN_FAILED = -1;

	public interface RentevoLiveEventListener {
		void onEvent(int eventParam);
	}

	private static final RentevoLive shared = new RentevoLive();
	private Activity activity;
	private String id, pw;
	private boolean logined;
	RentevoLiveButton button;

	public static RentevoLive shared() { return shared; }

	public void initialize(Activity activity, String gid, String saleCd, String company) {
		this.activity = activity;
	}

	public void setVerificationInfo(String phoneNumber, String deviceId, String androidId, String model,
			String osVersion, String languageCode, String carrierName) { }

	public void setAccount(String loginId, String loginPw) {
		id = loginId;
		pw = loginPw;
		logined = false;
	}

	public void checkLogin() { logined = id != null; }
	public boolean isLogined() { return logined; }
	public String getLoginId() { return logined ? id : null; }
	public String getLoginPw() { return logined ? pw : null; }

	public void requestLogin(RentevoLiveEventListener listener) {
		checkLogin();
		listener.onEvent(logined ? EVENT_LOGIN : EVENT_LOGIN_FAILED);
	}

	public void hideLiveButton() {
		if (button != null) button.setVisibility(View.INVISIBLE);
	}

	public void reqeustRentevoLiveApp() {
		new AlertDialog.Builder(activity).setTitle("Rentevo Live").setPositiveButton(android.R.string.ok, null).show();
	}
}
