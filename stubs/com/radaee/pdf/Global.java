/*
 * Stand-in for the Radaee PDF library's Global (com.radaee.pdf), a renderer that no registry
 * serves and that is not rebuilt here.
 */
package com.radaee.pdf;

import android.content.Context;

public class Global {

	/** A writable folder of the app, set by Init. */
	public static String tmp_path;

	public static void Init(Context context) {
		tmp_path = context.getFilesDir().getPath();
	}
}
