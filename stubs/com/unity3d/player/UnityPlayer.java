/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which can't be had here.
 * Not the engine: a plain view in place of the game's GL view, and the messages that the launcher
 * sends to the game's scripts printed and kept in a list where a test can read them.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;
	/** Each message sent to the scripts, as "gameObject.method(arg)". */
	public static final List<String> messages = new ArrayList<String>();

	/** "running", "paused" or "quit"; the keys that reached the player. */
	public String state = "created";
	public final List<Integer> keys = new ArrayList<Integer>();

	private final Activity activity;
	private final View view;

	public UnityPlayer(Activity activity) {
		this.activity = activity;
		currentActivity = activity;
		view = new View(activity);
		view.setFocusable(true);
	}

	/**
	 * Unlike Unity, which calls the method on the named scene object, this only prints the message
	 * and adds it to messages.
	 */
	public static void UnitySendMessage(String gameObject, String method, String arg) {
		String message = gameObject + "." + method + "(" + arg + ")";
		System.out.println("Unity <- " + message);
		messages.add(message);
	}

	public SharedPreferences getSettings() {
		return activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Activity.MODE_PRIVATE);
	}

	/**
	 * Unlike Unity, this starts no engine; only state changes.
	 */
	public void init(int glesMode, boolean trueColor8888) { state = "running"; }
	public View getView() { return view; }
	public void pause() { state = "paused"; }
	public void resume() { state = "running"; }
	public void quit() { state = "quit"; }
	public void configurationChanged(Configuration newConfig) { }

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		keys.add(keyCode);
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) { return true; }
}
