package com.rentevo.dof.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.rentevo.nexus2.cpi.GiftData;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class SkeletonLauncherTest extends LauncherTestBase {
	/**
	 * The expected last message whenever the launcher lets sound play.
	 */
	private static final String PLAY = "Sound Play Info.PlaySoundWithoutConsideringPrevious(null)";

	private UnityPlayer player() {
		return ReflectionHelpers.getField(launcher, "mUnityPlayer");
	}

	@Test
	public void startShowsOverlayAndLifecycleDrivesThePlayer() {
		launch();
		// After start the offer button is visible, the Live button is invisible, the news frame is
		// present and the offerwall flag is set.
		assertEquals(View.VISIBLE, launcher.findViewById(R.id.offer).getVisibility());
		assertEquals(View.INVISIBLE, launcher.findViewById(R.id.buttonLive).getVisibility());
		assertNotNull(launcher.findViewById(R.id.FrameNews));
		assertTrue(GiftData.isOfferwallEnabled);
		assertEquals("running", player().state);

		// Each lifecycle step shows in the player's state: pause gives "paused", a full stop,
		// restart, start and resume gives "running" again, and destroy gives "quit".
		controller.pause();
		assertEquals("paused", player().state);
		controller.stop().restart().start().resume();
		assertEquals("running", player().state);
		controller.pause().stop().destroy();
		assertEquals("quit", player().state);
	}

	@Test
	public void lockedScreenStopsSoundUntilUserPresent() {
		Context app = RuntimeEnvironment.getApplication();
		// Restricted input mode is what the keyguard reports for a locked screen. It must be set
		// before launch, when the launcher checks it, and launch then sends StopSound.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setInRestrictedInputMode(true);
		launch();
		assertEquals("Sound Play Info.StopSound(null)", lastMessage());

		// There are two USER_PRESENT broadcasts yet only one play message: the size of 2 is
		// StopSound plus a single play, so only the first unlock resumes sound.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		assertEquals(PLAY, lastMessage());
		assertEquals(2, UnityPlayer.messages.size());
	}

	@Test
	public void unlockedScreenPlaysSoundAtOnce() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setInRestrictedInputMode(false);
		launch();
		assertEquals(PLAY, lastMessage());
	}

	@Test
	public void volumeKeysChangeMusicVolumeOtherKeysGoToUnity() {
		launch();
		AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
		// Music volume starts at 5: one up gives 6 and two downs give 4, one step per key, and
		// volume keys never reach the player.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

		launcher.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		launcher.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		launcher.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(player().keys.isEmpty());

		// Every other key, back included, is passed to the player in order.
		launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		launcher.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals("[" + KeyEvent.KEYCODE_BACK + ", " + KeyEvent.KEYCODE_A + "]", player().keys.toString());
	}

	@Test
	public void gameExitFinishes() {
		launch();
		// isPremium is false and targetPlatform is "Play" as this build reports them; GameExit
		// leaves the activity finishing.
		assertFalse(launcher.isPremium());
		assertEquals("Play", launcher.targetPlatform());
		launcher.GameExit();
		assertTrue(launcher.isFinishing());
	}
}
