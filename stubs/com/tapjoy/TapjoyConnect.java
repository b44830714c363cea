/* Stand-in for the Tapjoy ad SDK (com.tapjoy.TapjoyConnect), which is not served: the ad service is not rebuilt. */
package com.tapjoy;

import android.content.Context;

public final class TapjoyConnect {
	/**
	 * Unlike Tapjoy, which opens a connection to its service, this only writes a log line.
	 */
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		TapjoyLog.i("connect requested for app " + appId);
	}
}
