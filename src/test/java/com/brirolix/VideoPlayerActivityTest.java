/*
 * Plays generated playlists through the video screen, using Robolectric's media player with each
 * video's duration registered in advance. Virtual time on the main looper is advanced to drive
 * playback, the footer auto-hide and the switch to the next entry. The current player is read by
 * reflection. The tests check the play button icon, seeking by 10 percent steps and by the seek
 * bar, previous and next enabling, the current|total clock, the reset after the last video,
 * release on close, and fitting the video to the turned screen.
 */
package com.brirolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The host's media decoder is Robolectric's: each video's duration is registered with it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

	private ActivityController<VideoPlayerActivity> screen;
	private VideoPlayerActivity player;

	/**
	 * Each duration registers a URL videoN.mp4 with the media shadow, and the intent carries them
	 * as a JSON list. For example, play(90000, 45000) builds two entries of 90 s and 45 s.
	 */
	private void play(int... durations) {
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < durations.length; i++) {
			String file = "http://m.portal.example/video" + i + ".mp4";
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file)),
					new MediaInfo(durations[i], 0));
			// A comma goes before every entry except the first, which keeps the JSON list valid.
			json.append(i == 0 ? "" : ",").append("{\"file\":\"").append(file).append("\"}");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
				.putExtra("json", json.append("]").toString());
		screen = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
		player = screen.get();
		// Runs the work already posted to the main looper without advancing the clock.
		idle(0);
	}

	/**
	 * Advances the virtual clock, so timed callbacks and playback progress happen without real
	 * waiting.
	 */
	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private MediaPlayer media() {
		return ReflectionHelpers.getField(player, "mpVideoPlayer");
	}

	private View view(int id) {
		return player.findViewById(id);
	}

	private String time() {
		return ((TextView) view(R.id.txt_total_duration)).getText().toString();
	}

	private SeekBar bar() {
		return (SeekBar) view(R.id.sb_video_payer);
	}

	private void click(int id) {
		view(id).performClick();
	}

	private void assertDrawable(int drawable) {
		// The button's background must have been created from the given drawable resource.
		assertEquals(drawable, shadowOf(view(R.id.btn_play).getBackground()).getCreatedFromResId());
	}

	/**
	 * setProgress alone does not seek. onStopTrackingTouch is called as a finger release would
	 * call it.
	 */
	private void seekBarTo(int progress) {
		bar().setProgress(progress);
		shadowOf(bar()).getOnSeekBarChangeListener().onStopTrackingTouch(bar());
		idle(0);
	}

	private void tap() {
		// A touch down at (1,1) on the video surface toggles the footer.
		view(R.id.surface).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void playlistPlaysStepsSeeksAndMovesOn() {
		play(3725000, 60000);
		assertTrue(media().isPlaying());
		// The clock shows current|total. 3,725,000 ms is 1 h 2 min 5 s, so the total reads
		// 01:02:05.
		assertEquals("00:00:00|01:02:05", time());
		assertFalse(view(R.id.btn_previous).isEnabled());
		assertTrue(view(R.id.btn_next).isEnabled());

		click(R.id.btn_play);
		assertFalse(media().isPlaying());
		assertDrawable(R.drawable.but_ply);
		click(R.id.btn_play);
		assertTrue(media().isPlaying());
		assertDrawable(R.drawable.but_pause_1);

		int start = media().getCurrentPosition();
		click(R.id.btn_forward);
		idle(0);
		// One forward step is 10 percent of the length: 3,725,000 / 10 = 372,500 ms.
		assertEquals(start + 372500, media().getCurrentPosition());
		click(R.id.btn_reverse);
		idle(0);
		assertEquals(start, media().getCurrentPosition());
		seekBarTo(40);
		// 40 percent of 3,725,000 ms is 1,490,000 ms.
		assertEquals(1490000, media().getCurrentPosition());
		click(R.id.btn_rewind);
		idle(0);
		// Rewind is expected to land at 1 ms, not at 0.
		assertEquals(1, media().getCurrentPosition());

		click(R.id.btn_next);
		idle(0);
		assertEquals("00:00:00|00:01:00", time());
		assertTrue(view(R.id.btn_previous).isEnabled());
		assertFalse(view(R.id.btn_next).isEnabled());
		click(R.id.btn_previous);
		idle(0);
		assertEquals("00:00:00|01:02:05", time());
		assertFalse(view(R.id.btn_previous).isEnabled());
		assertTrue(view(R.id.btn_next).isEnabled());

		// After 10 s with no touch, the footer hides itself.
		idle(10000);
		assertEquals(View.INVISIBLE, view(R.id.rlt_layout_footer).getVisibility());
		tap();
		assertEquals(View.VISIBLE, view(R.id.rlt_layout_footer).getVisibility());
		tap();
		assertEquals(View.INVISIBLE, view(R.id.rlt_layout_footer).getVisibility());

		// Counting the 10 s already passed, this ends 500 ms past the first video's end, and the
		// next entry has not started yet.
		idle(3725000 - 10000 + 500);
		assertFalse(view(R.id.btn_previous).isEnabled());
		// By 1100 ms past the end, the second entry plays with previous enabled and next disabled.
		idle(600);
		assertEquals("00:00:00|00:01:00", time());
		assertTrue(view(R.id.btn_previous).isEnabled());
		assertFalse(view(R.id.btn_next).isEnabled());
		idle(61000);
		// Once the last entry ends, the clock resets to a differently spaced format and the bar to
		// 0.
		assertEquals("00:00:00 | 00:00:00", time());
		assertEquals(0, bar().getProgress());

		MediaPlayer media = media();
		player.onBackPressed();
		// Back must release the player, which puts the shadow into the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
		assertTrue(player.isFinishing());
	}

	@Test
	public void previousTurnsNextBackOnOnlyWhenAnEntryFollows() {
		// Three entries. Next, next, previous lands on the second entry (45,000 ms = 00:00:45),
		// and next turns back on because a third follows.
		play(90000, 45000, 7322000);
		click(R.id.btn_next);
		click(R.id.btn_next);
		click(R.id.btn_previous);
		idle(0);
		assertEquals("00:00:00|00:00:45", time());
		assertTrue(view(R.id.btn_next).isEnabled());

		click(R.id.btn_next);
		// After the last entry ends, previous brings back the third entry (7,322,000 ms =
		// 02:02:02). Next stays off because nothing follows it.
		idle(7322000 + 1100);
		click(R.id.btn_previous);
		idle(0);
		assertEquals("00:00:00|02:02:02", time());
		assertFalse(view(R.id.btn_next).isEnabled());
		player.onBackPressed();
	}

	@Test
	public void displayStaysResetAfterThePlaylistEnds() throws InterruptedException {
		play(90000);
		idle(90000 + 1100);
		// The real sleep gives anything running off the main looper time to act. The reset display
		// must still hold afterwards.
		Thread.sleep(2500);
		idle(0);
		assertEquals("00:00:00 | 00:00:00", time());
		assertEquals(0, bar().getProgress());
		player.onBackPressed();
	}

	@Test
	public void longVideosKeepTheirTimesAndPositions() {
		// Seven hours is 25,200,000 ms, and 61 hours is 219,600,000 ms. Both fit in an int.
		int sevenHours = 7 * 3600000;
		play(sevenHours, 61 * 3600000);
		click(R.id.btn_play);
		seekBarTo(90);
		// 25,200,000 / 10 × 9 = 22,680,000 ms. At this size, position × 100 would be
		// 2,268,000,000, which is past Integer.MAX_VALUE.
		assertEquals(sevenHours / 10 * 9, media().getCurrentPosition());
		bar().setProgress(0);
		// The bar is cleared, and then the player's own updates must bring it back to 90.
		// 22,680,000 ms reads 06:18:00.
		TestSupport.waitFor(() -> bar().getProgress() == 90 && time().equals("06:18:00|07:00:00"));
		bar().setProgress(0);
		click(R.id.btn_reverse);
		// Checked without idling, so the bar must read 90 straight after the click.
		assertEquals(90, bar().getProgress());

		click(R.id.btn_next);
		idle(0);
		// Hours do not wrap at 24, so 61 hours shows as 61:00:00.
		assertEquals("00:00:00|61:00:00", time());
		player.onBackPressed();
	}

	@Test
	public void closingTheScreenReleasesThePlayerEvenBetweenVideos() {
		play(90000, 45000);
		MediaPlayer media = media();
		// Stops 500 ms after the first video ends, in the gap before the next one starts.
		idle(90000 + 500);
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
		// Time passes after destroy, so any switch still pending runs against the released player.
		idle(1000);
	}

	@Test
	public void turningTheScreenFitsTheVideoToTheTurnedScreen() {
		play(90000);
		// The video is set to 940 × 640. Fitting it scales by 0.75, giving 705 × 480.
		ReflectionHelpers.setField(shadowOf(media()), "videoWidth", 940);
		ReflectionHelpers.setField(shadowOf(media()), "videoHeight", 640);
		RuntimeEnvironment.setQualifiers("+land");
		screen.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		ViewGroup.LayoutParams params = view(R.id.surface).getLayoutParams();
		assertEquals(705, params.width);
		assertEquals(480, params.height);
		player.onBackPressed();
	}
}
