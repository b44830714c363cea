/*
 * Stand-in for the Nexus2 SDK's utilities (com.rentevo.nexus2.utils.GvUtils), which can't be had:
 * device facts read from Android's services and Build, and local push notifications set as alarms
 * that LocalPushReceiver turns into notifications.
 */
package com.rentevo.nexus2.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

public final class GvUtils {
	public static void log(String message) {
		Log.d("Nexus2", message);
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getPhoneNumber(Context context) { return telephony(context).getLine1Number(); }
	public static String getDeviceID(Context context) { return telephony(context).getDeviceId(); }
	public static String getCarrierName(Context context) { return telephony(context).getNetworkOperatorName(); }

	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The language and country, such as "en_US". */
	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.toString();
	}

	public static String getLanguageCode() { return Locale.getDefault().getLanguage(); }

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getPhoneModel() { return Build.MODEL; }
	public static String getOsVersion() { return Build.VERSION.RELEASE; }

	public static void setLocalPushNotification(Context context, int id, String title, String sender,
			String message, String url, int seconds) {
		Intent intent = new Intent(context, LocalPushReceiver.class)
				.putExtra("id", id).putExtra("title", title).putExtra("sender", sender)
				.putExtra("message", message).putExtra("url", url);
		alarms(context).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, alarm(context, id, intent));
	}

	public static void cancelLocalPushNotification(Context context, int id) {
		alarms(context).cancel(alarm(context, id, new Intent(context, LocalPushReceiver.class)));
	}

	/** The alarm's broadcast; the same id gives the same alarm, whatever the extras. */
	private static PendingIntent alarm(Context context, int id, Intent intent) {
		return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static AlarmManager alarms(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
}
