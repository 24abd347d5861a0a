// Stand-in for the ad network (not its library): see the class comment and README.
package adservice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * STAND-IN for the full-screen ad network the game shows ads from. It is not the network's
 * library: a request reports an ad as retrieved at once, and displaying it shows a plain
 * full-screen placeholder that the player closes with a touch.
 */
public class FullScreenAd {
	public interface Listener {
		void onAdRetrieved();
	}

	private final Activity	activity;
	private final Listener	listener;
	private boolean			isRetrieved;

	public FullScreenAd(Activity activity, Listener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** Asks for an ad; the listener hears of it on the UI thread. */
	public void requestAd() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				isRetrieved = true;
				listener.onAdRetrieved();
			}
		});
	}

	/** Shows the retrieved ad once, on the UI thread whichever thread asks. */
	public void displayRequestedAd() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (!isRetrieved || activity.isFinishing())
					return;
				isRetrieved = false;
				final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				TextView text = new TextView(activity);
				text.setText("Advertisement\n\nTouch to close");
				text.setTextColor(Color.WHITE);
				text.setBackgroundColor(Color.DKGRAY);
				text.setGravity(Gravity.CENTER);
				text.setOnClickListener(v -> dialog.dismiss());
				dialog.setContentView(text);
				dialog.show();
			}
		});
	}
}
