/* Part of the Nexus2 stand-in: shows the notification of a local push alarm set by GvUtils. */
package com.rentevo.nexus2.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class LocalPushReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "local_push";

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("url");
		Intent open = url != null && url.length() > 0
				? new Intent(Intent.ACTION_VIEW, Uri.parse(url))
				: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Local push", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL);
		}
		int id = intent.getIntExtra("id", 0);
		manager.notify(id, builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("message"))
				.setSubText(intent.getStringExtra("sender"))
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build());
	}
}
