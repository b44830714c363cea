/*
 * Stand-in for the Nexus2 SDK's news banner service (com.rentevo.nexus2.news.GvNews), which can't be
 * had: the service is not rebuilt. Each registered address id gets a plain banner in the view
 * controller's container; a click on it reaches GvActivity.myActivity.onNewsClickEvent.
 */
package com.rentevo.nexus2.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rentevo.nexus2.GvActivity;
import com.rentevo.nexus2.views.GvViewController;

import java.util.HashMap;
import java.util.Map;

public final class GvNews {
	private static final Map<Integer, TextView> banners = new HashMap<Integer, TextView>();

	public static void addNewsBannerAddressId(Activity activity, final int addressId, int type, int position) {
		TextView banner = new TextView(activity);
		banner.setText("News " + addressId);
		banner.setVisibility(View.GONE);
		banner.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GvActivity.myActivity.onNewsClickEvent("news " + addressId);
			}
		});
		GvViewController.shared().getContainer().addView(banner);
		banners.put(addressId, banner);
	}

	public static void connect(Context context, String appId, String appVersion, String type, String resolution) { }
	public static void endSession() { }

	public static void release() { banners.clear(); }

	public static void showNewsBanner(int addressId) {
		TextView banner = banners.get(addressId);
		if (banner != null) banner.setVisibility(View.VISIBLE);
	}

	public static void hideNewsBanner(int addressId) {
		TextView banner = banners.get(addressId);
		if (banner != null) banner.setVisibility(View.GONE);
	}

	public static void hideAllNewsBanners() {
		for (TextView banner : banners.values()) banner.setVisibility(View.GONE);
	}
}
