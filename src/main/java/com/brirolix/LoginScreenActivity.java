/*
 * Collects a username and password and, when the network check passes, runs LoginTask in the
 * background, with LoginTaskDeligate handling the outcome. On success it stores the user id and
 * "is_login" in AppPreferences, sends any push token saved by GCMIntentService to the server, then
 * opens the start page in OpenLinkActivity with the user id and finishes itself. The other buttons
 * and links open fixed pages in OpenLinkActivity. Pressing back while a login is running cancels
 * it instead of leaving.
 */
package com.brirolix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirolix.api.ResponseParse;
import com.brirolix.dialog.LoadingDialog;
import com.brirolix.models.DeviceModel;
import com.brirolix.models.LoginResponse;
import com.brirolix.models.User;
import com.brirolix.task.LoginTask;
import com.brirolix.task.RegisterDeviceTask;

import droid.utils.AlertMessage;
import droid.utils.AppPreferences;
import droid.utils.Constants;
import droid.utils.Logger;
import droid.utils.NetworkCheck;

public class LoginScreenActivity extends Activity implements View.OnClickListener,
		Constants {

	private EditText etUserName;
	private EditText etPassword;
	private Button btnSubmit;
	private Button btnRequestMembership;
	private TextView txtCantAccessAccount;
	private TextView txtForgotYourPassowrd;
	private LoadingDialog loadingDialog;

	private String userName = "";
	private String password = "";
	private AppPreferences appOBJ;
	private Context context = this;
	/**
	 * Non-null while a login request is in flight; onKeyDown uses this to decide whether back
	 * cancels the request or leaves the screen.
	 */
	private LoginTask loginTask = null;
	private NetworkCheck networkCheck = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		networkCheck = new NetworkCheck(context);
		Logger.debug("OnCreate");
		initUI();
		// The dialog is created after initUI and is shown only while a login request runs; both
		// delegate callbacks dismiss it.
		loadingDialog = new LoadingDialog(context);
	}

	private void initUI() {
		etUserName = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnRequestMembership = (Button) findViewById(R.id.btn_request_membership);
		txtCantAccessAccount = (TextView) findViewById(R.id.txt_cant_access_acc);
		txtForgotYourPassowrd = (TextView) findViewById(R.id.txt_forgot_password);
		txtForgotYourPassowrd.setOnClickListener(this);
		txtCantAccessAccount.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnRequestMembership.setOnClickListener(this);
		txtCantAccessAccount.setOnClickListener(this);
		Typeface tf = Typeface.createFromAsset(context.getAssets(),
				"font/HelveticaNeueLTCom-LtCn.ttf");
		etUserName.setTypeface(tf);
		etPassword.setTypeface(tf);
		Typeface tfBold = Typeface.createFromAsset(context.getAssets(),
				"font/HelveticaNeueLTCom-Cn.ttf");
		btnRequestMembership.setTypeface(tfBold);
		btnSubmit.setTypeface(tfBold);
		txtCantAccessAccount.setTypeface(tfBold);
		txtForgotYourPassowrd.setTypeface(tfBold);
		txtCantAccessAccount.setPaintFlags(txtCantAccessAccount.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		txtForgotYourPassowrd.setPaintFlags(txtForgotYourPassowrd
				.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// The delegate callbacks write to appOBJ, so initUI must have run before any login result
		// arrives.
		appOBJ = AppPreferences
				.getAppPreferences(getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		// Compares the clicked view by identity with the stored widget fields.
		if (v == btnSubmit) {
			userName = etUserName.getText().toString();
			password = etPassword.getText().toString();
			// The check rejects only fully empty fields; input made only of spaces still passes.
			if (!userName.equalsIgnoreCase("")
					&& !password.equalsIgnoreCase("")) {
				User user = new User();
				user.setUsername(userName);
				user.setPassword(password);
				user.setRquestUrl("https://m.portal.example/rest/api/act_login.cfm");
				if (networkCheck.isConnectingToInternet()) {
					loginTask = new LoginTask(user, new LoginTaskDeligate());
					// The task is started before the dialog is shown, and the delegate cancels the
					// dialog when the result comes back.
					loginTask.execute();
					loadingDialog.show();
				} else {
					AlertMessage
							.showAlert(context, "Network Error",
									"Please check for your Internet connection.",
									true);
				}
			} else {
				Toast.makeText(context,
						"Please enter vaild username and password.",
						Toast.LENGTH_SHORT).show();
			}
		} else if (v == btnRequestMembership) {
			// Each of the three link controls opens a fixed page in OpenLinkActivity through the
			// "web_link" extra.
			Intent intent = new Intent(context, OpenLinkActivity.class);
			intent.putExtra("web_link",
					"http://m.portal.example/register.cfm");
			startActivity(intent);
		} else if (v == txtCantAccessAccount) {
			Intent intent = new Intent(context, OpenLinkActivity.class);
			intent.putExtra("web_link", "http://m.portal.example/account.cfm");
			startActivity(intent);
		} else if (v == txtForgotYourPassowrd) {
			Intent intent = new Intent(context, OpenLinkActivity.class);
			intent.putExtra("web_link", "http://m.portal.example/getpass.cfm");
			startActivity(intent);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private class LoginTaskDeligate implements LoginTask.LoginDeligate {

		@Override
		public void onLoginSuccess(String result) {
			// Closes the loading dialog before the result is parsed, so it never stays on screen
			// after either outcome.
			if (loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			Logger.debug("Login Reuslt:" + result);
			LoginResponse response = ResponseParse.parseLoginResponse(result);
			Logger.debug("message:-------->" + response.getPstBK());
			// The status is compared with "success" ignoring case; any other value takes the error
			// branch, which shows the server's message and reveals the "can't access account"
			// link.
			if (response.getPstBK().equalsIgnoreCase("success")) {
				// Rounds the numeric user id up to an int: 42.0 becomes 42, and 41.2 would also
				// become 42.
				int userID = (int) Math.ceil(response.getuID());
				// This is the token saved by GCMIntentService.onRegistered; if it is still empty,
				// that callback sends it later, because "userid" is now stored.
				String deviceID = appOBJ
						.getString("device_id", "");
				appOBJ.putInt("userid", userID);
				appOBJ.putBoolean("is_login", true);
				if (!deviceID.equals("")) {
					Logger.debug("Registering device with id:" + deviceID);
					DeviceModel deviceModel = new DeviceModel();
					deviceModel.setOS_type("Android");
					deviceModel.setPN_Token(deviceID);
					deviceModel.setUserid("" + userID);
					deviceModel
							.setRquestUrl("https://m.portal.example/rest/api/act_registerDevice.cfm");
					RegisterDeviceTask task = new RegisterDeviceTask(
							deviceModel);
					task.execute();
				}
				Intent intent = new Intent(context, OpenLinkActivity.class);
				intent.putExtra("web_link",
						"http://m.portal.example/index.cfm");
				// Passes the unrounded id; OpenLinkActivity reads it back with getDouble and posts
				// it with the start page.
				intent.putExtra("userid", response.getuID());
				startActivity(intent);
				// Finishing the activity removes it from the back stack, so back from the web page
				// does not return to login.
				LoginScreenActivity.this.finish();
				appOBJ.putInt("userid",
						userID);
				Logger.debug("Login success.....");
			} else {
				AlertMessage.showAlert(context, "Error", ""
						+ response.getPstBKMessage(), true);
				txtCantAccessAccount.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onLoingFail() {
			if (loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			txtCantAccessAccount.setVisibility(View.VISIBLE);
			Logger.debug("Login Failed.......");
			AlertMessage.showAlert(context, "Network Error",
					"Please check for your Internet connection.", true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loginTask != null) {
				loginTask.cancel(true);
				loginTask = null;
				if (loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
			} else {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
