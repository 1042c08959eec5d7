package droid.utils;

import android.app.Activity;
import android.content.Intent;

public class UiUtils {

	/** Opens the given screen and closes the current one. */
	public static void switchToActivity(Activity activity, Class<? extends Activity> target) {
		activity.startActivity(new Intent(activity, target));
		// finish removes the current screen from the back stack, so Back does not return to it.
		activity.finish();
	}
}
