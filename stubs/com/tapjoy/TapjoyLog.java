/* Stand-in for the Tapjoy ad SDK's logger (com.tapjoy.TapjoyLog), which is not served. */
package com.tapjoy;

import android.util.Log;

public final class TapjoyLog {
	static boolean enabled;

	public static void enableLogging(boolean enable) { enabled = enable; }

	static void i(String message) {
		if (enabled) Log.i("TapjoyConnect", message);
	}
}
