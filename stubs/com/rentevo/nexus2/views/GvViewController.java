/* Stand-in for the Nexus2 SDK's view controller (com.rentevo.nexus2.views.GvViewController): the container of the news banners. */
package com.rentevo.nexus2.views;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class GvViewController {
	private static final GvViewController shared = new GvViewController();
	private FrameLayout container;

	public static GvViewController shared() { return shared; }

	public void initialize(Activity activity) {
		container = new FrameLayout(activity);
	}

	public void addToTargetViewGroup(ViewGroup group) {
		group.addView(container);
	}

	public FrameLayout getContainer() { return container; }
}
