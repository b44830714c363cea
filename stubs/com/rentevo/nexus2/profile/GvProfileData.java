/* Stand-in for the Nexus2 SDK's game profile (com.rentevo.nexus2.profile.GvProfileData): placeholder values. */
package com.rentevo.nexus2.profile;

public final class GvProfileData {
	public static String getApp_ver() { return "YOUR_APP_VER"; }
	public static String getGid() { return "YOUR_GID"; }
	public static String getSale_cd() { return "YOUR_SALE_CD"; }
	public static String getCompany() { return "YOUR_COMPANY"; }
	public static String getFlurryApiKey() { return "YOUR_FLURRY_API_KEY"; }
}
