/* Stand-in for the Nexus2 SDK's gift state (com.rentevo.nexus2.cpi.GiftData). */
package com.rentevo.nexus2.cpi;

public final class GiftData {
	public static boolean isOfferwallEnabled;
}
