/* Stand-in for the StartApp ad SDK, which is not served: there is no ad network here, so no ad is ever delivered. */
package com.startapp.android.publish.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {
	void sendClick(Context context);

	void sendImpression(Context context);

	Bitmap getImageBitmap();

	String getTitle();
}
