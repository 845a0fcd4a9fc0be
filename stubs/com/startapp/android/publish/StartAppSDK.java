/* Stand-in for the StartApp ad SDK, which is not served: there is no ad network here, so no ad is ever delivered. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
