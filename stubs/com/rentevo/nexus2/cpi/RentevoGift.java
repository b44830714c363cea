/*
 * Stand-in for the Nexus2 SDK's offerwall and CPI ad service (com.rentevo.nexus2.cpi.RentevoGift),
 * which can't be had: the ad service is not rebuilt. The offerwall is a plain dialog, and the
 * rewards waiting are those that a test's own call to addGift puts in.
 */
package com.rentevo.nexus2.cpi;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RentevoGift {
	private static Activity activity;
	private static RentevoGiftListener listener;
	private static final JSONArray waiting = new JSONArray();
	static String giftString;

	public static void connect(Activity context, String appId, String gid, String saleCd, String company) {
		activity = context;
		GiftData.isOfferwallEnabled = true;
	}

	public static void setOfferwallButton(ImageButton button) {
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { requestOffer(); }
		});
	}

	public static void setGiftListener(RentevoGiftListener giftListener) { listener = giftListener; }
	public static void startSession() { }
	public static void endSession() { }

	public static void requestOffer() {
		new AlertDialog.Builder(activity).setTitle("Offerwall").setPositiveButton(android.R.string.ok, null).show();
	}

	public static void setGiftString(String gifts) { giftString = gifts; }

	/** A reward for the next requestRentevoGift. */
	public static void addGift(String name, String value) throws JSONException {
		waiting.put(new JSONObject().put("name", name).put("value", value));
	}

	public static void requestRentevoGift() {
		if (waiting.length() == 0) {
			listener.onGetGiftFailed("no gift");
			return;
		}
		JSONArray gifts = new JSONArray();
		while (waiting.length() > 0) gifts.put(waiting.remove(0));
		listener.onGetGift(gifts);
	}
}
