package com.brirolix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.brirolix.R;

/**
 * Shown while a request or a video is loading.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
	}
}
