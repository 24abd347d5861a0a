// Stand-in for the sign-in and leaderboard service (not its library): see the class comment and README.
package leaderboard;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Map;
import java.util.TreeMap;

/**
 * STAND-IN for the online sign-in and leaderboard service. It is not the service's library: it
 * keeps the best score submitted for each mode on this device and shows them in a plain dialog.
 */
public class Leaderboard {
	private final Map<Integer, Integer>	bestScores	= new TreeMap<Integer, Integer>();

	public void submitScore(int mode, int score) {
		Integer best = bestScores.get(mode);
		if (best == null || score > best)
			bestScores.put(mode, score);
	}

	public void show(Activity activity) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<Integer, Integer> entry : bestScores.entrySet()) {
			text.append("Mode ").append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
		}
		new AlertDialog.Builder(activity).setTitle("Leaderboard").setMessage(text.length() > 0 ? text : "No scores yet")
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
