// Stand-in for the Vserv ads SDK (not available here): an empty view where its ad would show.
package com.garlevel.ads;

import android.content.Context;
import android.view.View;

public class VServAdView extends View {

	public VServAdView(Context context, VservAd vservAd, boolean isFromBg) {
		super(context);
	}

	public void setVservAd(VservAd vservAd) {
	}
}
