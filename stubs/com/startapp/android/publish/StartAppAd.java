/* Stand-in for the StartApp ad SDK, which is not served: there is no ad network here, so no ad is ever delivered. */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

/** Shows nothing: there is no ad to show. */
public class StartAppAd extends Ad {
	public StartAppAd(Context context) {
	}

	public static void showSlider(Activity activity) {
	}

	public void showAd() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
