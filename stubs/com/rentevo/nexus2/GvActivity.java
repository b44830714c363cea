/*
 * Stand-in for the Nexus2 SDK's base Activity (com.rentevo.nexus2.GvActivity), which can't be had:
 * it keeps the running Activity and the screen size that the launcher works out.
 */
package com.rentevo.nexus2;

import android.app.Activity;
import android.os.Bundle;

public class GvActivity extends Activity {
	public static GvActivity myActivity;

	public int rotation;
	public int screenWidth;
	public int screenHeight;
	public int scaleBase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = this;
	}

	public String getResolution() {
		return screenWidth + "x" + screenHeight;
	}

	/** Called when a news banner is clicked. */
	public void onNewsClickEvent(String message) { }
}
