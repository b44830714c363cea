package com.rentevo.dof.global;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: launches SkeletonLauncher as Android does, prints its views and what Unity was sent. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		ActivityController<SkeletonLauncher> controller = Robolectric.buildActivity(SkeletonLauncher.class).setup();
		print(controller.get().getWindow().getDecorView(), "");
		System.out.println("Unity was sent: " + UnityPlayer.messages);
		controller.pause().stop().destroy();
	}

	private static void print(View view, String indent) {
		// Each line is the class's simple name, then the id's resource entry name when the id is
		// positive, then " (hidden)" unless VISIBLE, so INVISIBLE and GONE look alike; a view with
		// View.NO_ID, which is -1, prints no name.
		System.out.println(indent + view.getClass().getSimpleName()
				+ (view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "")
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		// Recurses into the children in index order, each one level deeper.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
