/* Stand-in for the Nexus2 SDK's Base64 (com.rentevo.nexus2.utils.Base64Nexus2): hands on to android.util.Base64. */
package com.rentevo.nexus2.utils;

import android.util.Base64;

public final class Base64Nexus2 {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}
