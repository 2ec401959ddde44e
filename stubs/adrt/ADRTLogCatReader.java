package adrt;

import android.content.Context;

/**
 * Stand-in for the log bridge of the IDE the app was written in (a host program that is not
 * rebuilt here). The app calls it first in each onCreate; here it only lets that call run.
 */
public class ADRTLogCatReader {
	public static void onContext(Context context, String ideId) {
	}
}
