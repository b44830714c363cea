/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): the served SDK lacks
 * onStartSession(Context, String). Analytics is not rebuilt: sessions are only logged.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static boolean logEnabled = true;

	public static void onStartSession(Context context, String apiKey) {
		if (logEnabled) Log.i("FlurryAgent", "session started: " + apiKey);
	}

	public static void onEndSession(Context context) {
		if (logEnabled) Log.i("FlurryAgent", "session ended");
	}

	public static void setLogEnabled(boolean enabled) { logEnabled = enabled; }
}
