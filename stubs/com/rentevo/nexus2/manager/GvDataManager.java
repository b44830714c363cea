/* Stand-in for the Nexus2 SDK's data manager (com.rentevo.nexus2.manager.GvDataManager): push consent in SharedPreferences. */
package com.rentevo.nexus2.manager;

import android.content.Context;

public final class GvDataManager {
	private static final String PREFS = "nexus2";
	private static final String C2DM_ACCEPT = "c2dm_accept";
	private static final GvDataManager shared = new GvDataManager();

	public static GvDataManager shared() { return shared; }

	public boolean isUserAcceptC2dm(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(C2DM_ACCEPT, false);
	}

	public void setUserAcceptC2dm(Context context, boolean accept) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(C2DM_ACCEPT, accept).commit();
	}
}
