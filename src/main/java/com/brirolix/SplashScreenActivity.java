/*
 * Shows the splash layout, registers the device for push messages and, after two seconds on a
 * timer thread, decides where to go next. A launching URI whose path contains "login", or no URI
 * at all, leads to the login check. Any other URI is passed whole as "web_link" to
 * OpenLinkActivity. The login check opens a fixed portal page with the stored user id when the
 * "is_login" preference is true, and otherwise switches to the login screen.
 */
package com.brirolix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gcm.GCMRegistrar;

import droid.utils.AppPreferences;
import droid.utils.Constants;
import droid.utils.Logger;
import droid.utils.UiUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows Splash Screen for two seconds.
 * @see Constants
 */
public class SplashScreenActivity extends Activity implements Constants{

	private TimerTask mTimerTask;
	private Timer mTimer;
	
	private AppPreferences appOBJ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash_screen);
		
		appOBJ = AppPreferences.getAppPreferences(this.getApplicationContext()); 
		
		// The task runs on the Timer's own thread, so it starts activities and calls finish from
		// off the UI thread.
		mTimerTask =  new TimerTask() {
			@Override
			public void run() {
				Uri uri = getIntent().getData();

				if (uri != null) {
					String host = uri.getHost();
					String path = uri.getPath();
					Logger.debug("host-->" + host);
					Logger.debug("path-->" + uri.getPath());
					// contains matches anywhere in the path, so both "/login" and "/app/loginhelp"
					// take the login route.
					if(path.contains("login")){
						checkIfLogin();
					}else{
						
						String url = uri.toString();

						Logger.debug("url-->" + url);
						Intent i = new Intent(SplashScreenActivity.this,OpenLinkActivity.class);
						i.putExtra("web_link", url);
						startActivity(i);
						finish();
					}

				} else {
					Logger.debug("IS login:"+appOBJ.getBoolean("is_login", false));
					checkIfLogin();
				}

			}
		};
		
		mTimer = new Timer();
		// A single run after 2000 ms; the task is not repeated.
		mTimer.schedule(mTimerTask, 2000L);
		
		// Any exception from registration is printed and swallowed, so the scheduled navigation
		// still happens.
		try{
			registerDevice();
		}catch(Exception e){
			e.printStackTrace();			
		}
	}
	
	/** Leaving within the two seconds cancels the timer, so it opens nothing. */
	@Override
	protected void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}

	/** 
	 * Checks If user is logged in or not.
	 * 
	 * */
	protected void checkIfLogin() {
		if (appOBJ.getBoolean("is_login", false)) {
			Intent i = new Intent(this, OpenLinkActivity.class);
			i.putExtra("web_link", "http://m.portal.example/index.cfm");
			// The stored int, 0 if absent, is widened to a double, so the receiver must read this
			// extra as a double.
			i.putExtra("userid", (double) appOBJ.getInt("userid", 0));
			startActivity(i);
			finish();
		} else
			UiUtils.switchToActivity(SplashScreenActivity.this,LoginScreenActivity.class);
	}
	/** 
	 *Registers the device for Push Notifications
	 * 
	 * */
	private void registerDevice() {

        final String regId;
        GCMRegistrar.checkDevice(SplashScreenActivity.this);
        GCMRegistrar.checkManifest(SplashScreenActivity.this);
        if (GCMRegistrar.isRegistered(SplashScreenActivity.this)) {
        	Logger.debug("info>>>>>>>>>>"+GCMRegistrar.getRegistrationId(getApplicationContext()));
        }

        regId = GCMRegistrar.getRegistrationId(getApplicationContext());
        // An empty id means none is stored yet, so a registration is started with the sender id.
        // The id logged below is still the one read before register was called.
        if (regId.equals("")) {
            GCMRegistrar.register(SplashScreenActivity.this, GCMIntentService.GCM_SENDER_ID);             
            
            Logger.debug("registering");
        } else {
        	Logger.debug("infoalready registered as" + regId);
        }
        Logger.debug("reg id:+" + regId);
    }

}
