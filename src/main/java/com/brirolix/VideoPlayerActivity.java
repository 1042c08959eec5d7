/*
 * Plays a playlist of videos one after another in a single MediaPlayer that draws onto a
 * SurfaceView. The list arrives as a JSON string extra and is decoded into VideoModel entries.
 * onCreate parses the list, builds the controls and starts async preparation of the first entry.
 * onPrepared then fits the surface to the screen, starts playback and launches a thread that reads
 * the position once a second and posts progress to the UI thread. videoCounter is the index shared
 * by completion, Next and Previous: each moves it, and when it still names an entry, resets the
 * player and loads that entry through setDataSouceToMediaPlayer.
 */
package com.brirolix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirolix.dialog.LoadingDialog;
import com.brirolix.models.VideoModel;

import droid.utils.Constants;
import droid.utils.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance receives every player, surface, click and touch callback, so each handler below
 * compares the source against its own fields.
 */
public class VideoPlayerActivity extends Activity implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnSeekCompleteListener, View.OnClickListener,
		SurfaceHolder.Callback,Constants,MediaPlayer.OnVideoSizeChangedListener,View.OnTouchListener {

	/**
	 * The activity itself, used for setDataSource, Toasts and the loading dialog.
	 */
	private Context context = this;
	/**
	 * Cleared before each switch and set again only when the new index names an entry.
	 */
	private Uri videTobePlay = null;
	/**
	 * Set only when the intent carries extras.
	 */
	private String jsonVideoList;
	private ArrayList<VideoModel> videoList = null;
	/**
	 * Index of the loaded entry. onCompletion can raise it to videoList.size(), and Previous can
	 * lower it below zero.
	 */
	private int videoCounter = 0;
	/**
	 * Start as the source pixel size, then are shrunk to fit in onPrepared and
	 * onConfigurationChanged.
	 */
	private int videoWidth=0,videoHeight=0;
	private Bundle bundle;
	private SurfaceView svVideoView;
	private SurfaceHolder shVideoHolder;
	private MediaPlayer mpVideoPlayer;
	private Button btnFastForward,btnFastReverse,btnRewind;
	private SeekBar sbVideoPlayer;
	private TextView txtTotalDuration;
	private Button btnNext, btnPlay,btnPrevious;
	private LoadingDialog loadingDialog;
	private RelativeLayout rltLayoutFooter;
	/**
	 * Restarted by onPrepared and by each touch on the video.
	 */
	private CountDownTimer hideCounter;
	/**
	 * Filled in onCreate and refreshed in onConfigurationChanged, so the fitting always uses the
	 * current screen.
	 */
	private DisplayMetrics displayMetrics;

	/**
	 * Kept as fields of the runnable so that the UI-thread runnable posted below can read the
	 * latest values.
	 */
	Runnable timer = new Runnable() {

		int total = 0;
		int current = 0;
		int per=0;

		public void run() {
			// The loop ends only when the sleep is interrupted or a player call throws, for
			// example once back has set the player to null.
			while (true) {
				try {
					Thread.sleep(1000);
					current = mpVideoPlayer.getCurrentPosition();
					total = mpVideoPlayer.getDuration();
				} catch (InterruptedException e) {
					break;
				}catch(Exception e){
					break;
				}
				try {
					// The long cast keeps current * 100 from overflowing int, e.g. 30000 of 120000
					// gives 25. A zero total throws and is caught, and per keeps its previous
					// value.
					per = (int) ((long) current * 100 / total);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Widgets may only be changed on the UI thread, so the update is posted there.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						sbVideoPlayer.setProgress(per);
						txtTotalDuration.setText(new StringBuilder().append(
								getTimeString(current)).append("|").append(
								getTimeString(total)).toString());
					}
				});
			}
		}
	};
	/**
	 * A Thread can be started only once, so onPrepared replaces this object with a fresh thread
	 * for each video.
	 */
	Thread timerThread = new Thread(timer);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			jsonVideoList = bundle.getString("json");
		}

		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic type List<VideoModel>, so Gson builds
		// VideoModel elements.
		Type collectionType = new TypeToken<List<VideoModel>>() {
		}.getType();
		videoList = gson.fromJson(jsonVideoList, collectionType);

		Logger.debug("Video list size:" + videoList.size());
		
		//get the screen width,height etc..
		displayMetrics=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		

		// Must follow the parsing because it reads videoList.size(), and must precede
		// setDataSouceToMediaPlayer, which shows the dialog created here.
		initUI();

		shVideoHolder = svVideoView.getHolder();
		// surfaceCreated hands the holder to the player, so video frames appear only once the
		// surface exists.
		shVideoHolder.addCallback(this);
		shVideoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		createMediaPlayer();

		// Playback always begins at index 0, which is why initUI disables Previous.
		videTobePlay = Uri.parse(videoList.get(videoCounter).getFile());
		Logger.debug("Video to be played:" + videTobePlay);

		setDataSouceToMediaPlayer(videTobePlay, context);
	}

	/**
	 * Errors from setDataSource and prepareAsync are only printed, and the dialog stays up until
	 * onPrepared dismisses it or back cancels it. The same listeners are registered again on each
	 * call.
	 */
	private void setDataSouceToMediaPlayer(Uri videoUri, Context context) {
		try {
			mpVideoPlayer.setDataSource(context, videoUri);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// Returns at once; onPrepared runs when the player is ready.
			mpVideoPlayer.prepareAsync();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		loadingDialog.show();

		mpVideoPlayer.setOnPreparedListener(this);
		mpVideoPlayer.setOnBufferingUpdateListener(this);
		mpVideoPlayer.setOnErrorListener(this);
		mpVideoPlayer.setOnCompletionListener(this);
		mpVideoPlayer.setOnSeekCompleteListener(this);
		mpVideoPlayer.setOnVideoSizeChangedListener(this);

	}

	private void initUI() {
		// play functionality
		btnPlay = (Button) findViewById(R.id.btn_play);
		btnPlay.setOnClickListener(this);
		// fast forward
		btnFastForward = (Button) findViewById(R.id.btn_forward);
		btnFastForward.setOnClickListener(this);
		// fast reverse
		btnFastReverse = (Button) findViewById(R.id.btn_reverse);
		btnFastReverse.setOnClickListener(this);
		// rewind
		btnRewind = (Button) findViewById(R.id.btn_rewind);
		btnRewind.setOnClickListener(this);
		// video player
		svVideoView = (SurfaceView) findViewById(R.id.surface);
		// loading dialog
		loadingDialog = new LoadingDialog(context);

		// seek bar
		sbVideoPlayer = (SeekBar) findViewById(R.id.sb_video_payer);
		sbVideoPlayer.setOnSeekBarChangeListener(new SeekBarListener());
		// elapsed and total time
		txtTotalDuration = (TextView) findViewById(R.id.txt_total_duration);
		txtTotalDuration.setText("");

		// next button
		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);

		// previous button
		btnPrevious = (Button) findViewById(R.id.btn_previous);
		btnPrevious.setOnClickListener(this);
		
		// Index 0 has nothing before it.
		btnPrevious.setEnabled(false);
		btnPrevious.setClickable(false);
		
		// With a single entry there is nowhere to move, so both Next and Previous are off.
		if (videoList.size() == 1) {
			btnPrevious.setEnabled(false);
			btnPrevious.setClickable(false);
			btnNext.setEnabled(false);
			btnNext.setClickable(false);
		}
		
		svVideoView.setOnTouchListener(this);
		
		rltLayoutFooter=(RelativeLayout)findViewById(R.id.rlt_layout_footer);
	
		// hides the controls footer after ten seconds
		hideCounter=new CountDownTimer(10000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
			
			}
			
			@Override
			public void onFinish() {
				// INVISIBLE keeps the footer's layout space, so the video does not move when it
				// hides.
				rltLayoutFooter.setVisibility(View.INVISIBLE);
			}
		};
		
	}

	private void createMediaPlayer() {
		mpVideoPlayer = new MediaPlayer();
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		
	}

	/**
	 * The percent is on the same 0–100 scale that the poll thread uses for primary progress.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Logger.debug("Buffred-------->" + percent);
		sbVideoPlayer.setSecondaryProgress(percent);
	}

	/**
	 * Waits one second before moving on to the next entry. At the last entry the counter still
	 * goes up to videoList.size(), which makes the next-button path skip loading, and the poll
	 * thread is stopped so the reset display stays.
	 */
	@Override
	public void onCompletion(final MediaPlayer mp) {

		// The timer runs its callbacks on the UI thread, so the widgets can be touched directly
		// after the one-second wait.
		CountDownTimer cdt = new CountDownTimer(1000, 100) {

			@Override
			public void onTick(long millisUntilFinished) {
				
			}

			@Override
			public void onFinish() {
				// Back may have released the player during the wait.
				if (mpVideoPlayer == null) {
					return;
				}
				videoCounter++;
				// E.g. with 3 entries, finishing index 2 makes the counter 3, equal to the size,
				// so playback stops with the display reset.
				if (videoList.size() == 1 || videoCounter == videoList.size()) {
					timerThread.interrupt();
					sbVideoPlayer.setProgress(0);
					sbVideoPlayer.setSecondaryProgress(0);
					txtTotalDuration.setText("00:00:00 | 00:00:00");
				} else {
					// reset returns the player to idle, the only state in which setDataSource may
					// be called again.
					mpVideoPlayer.reset();

					try {
						timerThread.interrupt();
					} catch (Exception e) {
						e.printStackTrace();
					}

					sbVideoPlayer.setProgress(0);
					sbVideoPlayer.setSecondaryProgress(0);
					txtTotalDuration.setText("00:00:00 | 00:00:00");

					// E.g. with 3 entries, moving to index 2 gives 2 >= 2, so Next is disabled
					// because nothing follows.
					if (videoCounter >= videoList.size() - 1) {
						btnNext.setEnabled(false);
						btnNext.setClickable(false);
						btnPrevious.setEnabled(true);
						btnPrevious.setClickable(true);
					} else {
						btnPrevious.setEnabled(true);
						btnPrevious.setClickable(true);
					}

					videTobePlay = null;

					if (videoCounter < videoList.size()) {
						videTobePlay = Uri.parse(videoList.get(videoCounter)
								.getFile());
						setDataSouceToMediaPlayer(videTobePlay, context);
					} else {
						Toast.makeText(context,
								"No more videos available in playlist.",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		cdt.start();

	}

	/**
	 * Dismisses the loading dialog, fits the surface, starts playback and starts a new poll
	 * thread.
	 */
	@SuppressLint("FloatMath")
	@Override
	public void onPrepared(MediaPlayer mp) {
		loadingDialog.dismiss();
		
		videoWidth=mp.getVideoWidth();
		videoHeight=mp.getVideoHeight();
	
		// When the video is larger than the screen, both sides are divided by the larger ratio,
		// keeping the aspect. E.g. 2000x1000 on a 1000x800 screen gives ratios 1.25 and 2, so it
		// becomes 1000x500.
		if (videoWidth > displayMetrics.widthPixels ||
				videoHeight > displayMetrics.heightPixels) {
            final float heightRatio = 
            		(float) videoHeight / displayMetrics.heightPixels;
            final float widthRatio = 
            		(float) videoWidth / displayMetrics.widthPixels;
            
            if (heightRatio > 1 || widthRatio > 1)
            {
                if (heightRatio > widthRatio)
                {                	
                	videoHeight = (int) Math.ceil((float) videoHeight /
                			heightRatio);
                	videoWidth = (int) Math.ceil((float) videoWidth /
                			heightRatio);
                } else 
                {
                	
                	videoHeight = (int) Math.ceil((float) videoHeight /
                			widthRatio);
                	videoWidth = (int) Math.ceil((float) videoWidth /
                			widthRatio);
                }
            }
       }
		int orientation = getResources().getConfiguration().orientation; 

		// A 1.5x size is the default when the orientation is neither portrait nor landscape;
		// integer halving turns 1000x500 into 1500x750.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth/2+videoWidth,videoHeight/2+videoHeight);

		if(Configuration.ORIENTATION_PORTRAIT == orientation)
		{
			// Portrait uses the fitted size, centered on both axes.
			params= new RelativeLayout.LayoutParams(videoWidth,videoHeight);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
		}
		else if(Configuration.ORIENTATION_LANDSCAPE == orientation)
		{
			// Landscape enlarges the fitted size by 1.5x and centers it only horizontally.
			params= new RelativeLayout.LayoutParams(videoWidth/2+videoWidth,videoHeight/2+videoHeight);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		
        
		svVideoView.setLayoutParams(params);
		
		mp.start();
		
		long millis = mp.getDuration();
		String ss = getTimeString(millis);
		// Elapsed time shows zero until the poll thread's first update one second later.
		txtTotalDuration.setText("00:00:00" + "|" + ss);
		try {
			timerThread = new Thread(timer);
			timerThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The footer hides ten seconds after playback starts unless a touch restarts the
		// countdown.
		hideCounter.start();
	
	}

	/**
	 * Hours do not wrap, so 90000000 ms gives 25:00:00.
	 */
	private String getTimeString(long millis) {
		long second = (millis / 1000) % 60;
		long minute = (millis / (1000 * 60)) % 60;
		// The formatter pads each field to two digits, e.g. 3725000 ms gives 01:02:05.
		long hour = millis / (1000 * 60 * 60);
		NumberFormat formatter = new DecimalFormat();
		formatter.setMinimumIntegerDigits(2);
		return formatter.format(hour) + ":" + formatter.format(minute) + ":"
				+ formatter.format(second);
	}

	/**
	 * Seeks only when the user releases the thumb, so the poll thread's setProgress calls never
	 * cause a seek.
	 */
	private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Maps progress back to milliseconds, e.g. 40 on a 90000 ms video seeks to 36000.
			mpVideoPlayer.seekTo((int) ((long) mpVideoPlayer.getDuration()
					* seekBar.getProgress() / 100));
		}

	}

	/**
	 * Returning false makes MediaPlayer call onCompletion, which then moves on to the next entry
	 * after the one-second wait.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == btnPlay) {

			// The button shows the play icon while paused and the pause icon while playing.
			if (mpVideoPlayer.isPlaying()) {
				mpVideoPlayer.pause();
				btnPlay.setBackgroundResource(R.drawable.but_ply);
			} else {
				mpVideoPlayer.start();
				btnPlay.setBackgroundResource(R.drawable.but_pause_1);
			}
		} else if (v == btnFastReverse) {
			// step back by a tenth of the video
			mpVideoPlayer.seekTo(Math.max(0, mpVideoPlayer.getCurrentPosition()
					- 10 * mpVideoPlayer.getDuration() / 100));
			// Sets the bar at once instead of waiting up to a second for the poll thread.
			udpateProgressBar();
		} else if (v == btnFastForward) {
			// step ahead by a tenth of the video
			mpVideoPlayer.seekTo(Math.min(mpVideoPlayer.getDuration(), mpVideoPlayer.getCurrentPosition()
					+ 10 * mpVideoPlayer.getDuration() / 100));
			udpateProgressBar();
		} else if (v == btnRewind) {
			// Seeks to 1 ms, the start of the video.
			mpVideoPlayer.seekTo(1);
			udpateProgressBar();
		} else if (v == btnNext) {
			// Shows pause because the next entry starts playing as soon as it is prepared.
			btnPlay.setBackgroundResource(R.drawable.but_pause_1);
			txtTotalDuration.setText("00:00:00 | 00:00:00");
			mpVideoPlayer.reset();

			try {
				timerThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}

			sbVideoPlayer.setProgress(0);
			sbVideoPlayer.setSecondaryProgress(0);
			// E.g. with 3 entries, going from index 0 to 1 gives 1 >= 2 false, so only Previous is
			// enabled.
			videoCounter++;
			if (videoCounter >= videoList.size() - 1) {
				btnNext.setEnabled(false);
				btnNext.setClickable(false);
				btnPrevious.setEnabled(true);
				btnPrevious.setClickable(true);
			} else {
				btnPrevious.setEnabled(true);
				btnPrevious.setClickable(true);
			}
			videTobePlay = null;
			// Loads only while the index still names an entry.
			if(videoCounter<videoList.size()){
				try {
					videTobePlay = Uri.parse(videoList.get(videoCounter).getFile());
					setDataSouceToMediaPlayer(videTobePlay, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(context, "No more videos available in playlist.", Toast.LENGTH_LONG).show();
			}
		}else if (v == btnPrevious) {
			btnPlay.setBackgroundResource(R.drawable.but_pause_1);
			txtTotalDuration.setText("00:00:00 | 00:00:00");
			mpVideoPlayer.reset();

			try {
				timerThread.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}

			sbVideoPlayer.setProgress(0);
			sbVideoPlayer.setSecondaryProgress(0);
			videTobePlay = null;
			// E.g. going from index 1 to 0 disables Previous and loads entry 0.
			videoCounter--;
			// Next is turned back on when an entry follows, and Previous off at the first entry.
			if (videoCounter < videoList.size() - 1) {
				btnNext.setEnabled(true);
				btnNext.setClickable(true);
			}
			if (videoCounter <= 0) {
				btnPrevious.setEnabled(false);
				btnPrevious.setClickable(false);
			}
			// Loads only while the index still names an entry.
			if(videoCounter>=0){
				try {
					videTobePlay = Uri.parse(videoList.get(videoCounter).getFile());
					setDataSouceToMediaPlayer(videTobePlay, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(context, "No more videos available in playlist.", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void udpateProgressBar() {

		int total = mpVideoPlayer.getDuration();
		int current = mpVideoPlayer.getCurrentPosition();
		int per = (int) ((long) current * 100 / total);
		sbVideoPlayer.setProgress(per);
	}

	/**
	 * Hands any new holder to the player so it keeps drawing after a size or format change.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		mpVideoPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.debug("Surface createdd.....");
		mpVideoPlayer.setDisplay(holder);
	}

	/**
	 * Only logs; the player keeps the holder.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.debug("Surface destroyed.....");
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Logger.debug("Video Size Changed...." + width + "---" + height);
	}

	@Override
	public void onBackPressed() {

		// While an entry is loading, back only cancels the dialog and stays on the screen; a
		// second back leaves.
		if (loadingDialog.isShowing())
			loadingDialog.cancel();
		else {
			if (mpVideoPlayer != null) {
				// After it is set to null the poll thread's next call throws, and that ends its loop.
				// A player left in error or idle state can't stop, and is released all the same.
				try {
					mpVideoPlayer.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				mpVideoPlayer.release();
				mpVideoPlayer = null;
			}
			try {
				// Ends the poll thread's sleep so it stops polling.
				timerThread.interrupt();
			} catch (Exception e) {
			}
			// Leaves the screen only after the player is gone.
			super.onBackPressed();
		}
	}

	/** Closing the screen any other way than back releases the player and stops the poll thread too. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Back may already have released the player and set it to null.
		if (mpVideoPlayer != null) {
			mpVideoPlayer.release();
			mpVideoPlayer = null;
		}
		timerThread.interrupt();
	}

	/**
	 * The framework calls this instead of recreating the activity only for changes listed in the
	 * manifest's configChanges.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		try
		{
		// Recomputes the layout with the same fitting as onPrepared for the new orientation and
		// screen size. Any failure, such as a released player, is ignored.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Reads the source size from the player again, so fitting starts from the real pixels, not
		// from the previous result.
		videoWidth=mpVideoPlayer.getVideoWidth();
		videoHeight=mpVideoPlayer.getVideoHeight();
	
		if (videoWidth > displayMetrics.widthPixels ||
				videoHeight > displayMetrics.heightPixels) {
            final float heightRatio = 
            		(float) videoHeight / displayMetrics.heightPixels;
            final float widthRatio = 
            		(float) videoWidth / displayMetrics.widthPixels;
            
            if (heightRatio > 1 || widthRatio > 1)
            {
                if (heightRatio > widthRatio)
                {                	
                	videoHeight = (int) Math.ceil((float) videoHeight /
                			heightRatio);
                	videoWidth = (int) Math.ceil((float) videoWidth /
                			heightRatio);
                } else 
                {
                	
                	videoHeight = (int) Math.ceil((float) videoHeight /
                			widthRatio);
                	videoWidth = (int) Math.ceil((float) videoWidth /
                			widthRatio);
                }
            }
       }
		int orientation = getResources().getConfiguration().orientation; 

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth/2+videoWidth,videoHeight/2+videoHeight);

		if(Configuration.ORIENTATION_PORTRAIT == orientation)
		{
			params= new RelativeLayout.LayoutParams(videoWidth,videoHeight);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		else if(Configuration.ORIENTATION_LANDSCAPE == orientation)
		{
			params= new RelativeLayout.LayoutParams(videoWidth/2+videoWidth,videoHeight/2+videoHeight);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		
		
     
		
		svVideoView.setLayoutParams(params);
		
		}catch(Exception e)
		{
			
		}



	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each touch restarts the ten-second hide countdown and toggles the footer.
		if(v == svVideoView)
		{
			try
			{
			hideCounter.start();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			// isShown also checks the ancestors' visibility, not only the footer's own.
			if(rltLayoutFooter.isShown())
				rltLayoutFooter.setVisibility(View.INVISIBLE);
			else
				rltLayoutFooter.setVisibility(View.VISIBLE);
		}
		// The touch is not consumed.
		return false;
	}
}
