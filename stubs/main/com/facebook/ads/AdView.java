// Stand-in for the ad service's banner: a plain grey bar of the banner's height; it fetches nothing and
// holds nothing to release.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
	/**
	 * placementId is ignored here; the real banner uses it to request ads.
	 */
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Math.round(size.heightDp * context.getResources().getDisplayMetrics().density)));
	}

	public void loadAd() {
	}

	public void destroy() {
	}
}
