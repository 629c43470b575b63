/*
 * Shows an ad view inside a translucent dialog with no title bar, and pins a close button to the
 * top-right corner. The constructor only stores the ad and the isFromBg flag. onCreate builds the
 * layout, creates the VServAdView from those two values and sizes the window to the screen minus
 * 40 dp in each dimension. Tapping close clears isShowing, calls the listener given to setListener
 * and dismisses, so setListener has to be called before the dialog is shown.
 */
package com.garlevel.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlevel.gladiatorescape.R;

public class VservDialog extends Dialog {

	/**
	 * Kept so that onCreate can hand it to the ad view, which does not exist until the dialog is
	 * created.
	 */
	private VservAd vservAd;
	 VServAdView adView;

	 private boolean isFromBg;
	 VservListener listener;

	public VservDialog(Context context, VservAd vservAd,boolean isFromBg) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.vservAd = vservAd;
		this.isFromBg=isFromBg;
	}

	/**
	 * Before onCreate has run there is no adView, so the ad is only stored and is used when the
	 * view is built.
	 */
	public void setVservAd(VservAd vservAd) {
		this.vservAd = vservAd;
		if(adView != null) {
			adView.setVservAd(vservAd);
			
		}
	}
	private boolean isShowing=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android only accepts window features requested
		// before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(relParam);
		LinearLayout linearLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Gravity is set both on the layout params and on the layout itself, so the ad view is
		// centred inside the full-size linear layout.
		param.gravity = Gravity.CENTER;
		linearLayout.setGravity(Gravity.CENTER);
		relativeLayout.addView(linearLayout, param);
		adView = new VServAdView(getContext(), vservAd,isFromBg);
		linearLayout.addView(adView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		ImageView closeButton = new ImageView(getContext());
		closeButton.setImageResource(R.drawable.close);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isShowing=false;
				listener.vservAdDismissed();
				dismiss();
			}
		});
		// The button is added after the linear layout, so it is drawn on top of the ad at the
		// parent's right edge.
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayout.addView(closeButton, lp);
		setContentView(relativeLayout);
		// For example, at density 2.0 on a 1080 by 1920 display, 40 dp is 80 px and the window
		// becomes 1000 by 1840 pixels.
		getWindow().setLayout(getScreenWidth() - dpToPx(40),
				getScreenHeight() - dpToPx(40));
		isShowing=true;
	}

	public void setListener(VservListener listener) {
		this.listener = listener;
	}

	/**
	 * Rounds to the nearest pixel, so 40 dp at density 1.5 gives 60 px.
	 */
	private int dpToPx(int dp) {
		float density = getContext().getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	public int getScreenWidth() {
		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display.getWidth();
	}

	public int getScreenHeight() {
		Display display = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
		return display.getHeight();
	}

	public void onPause(){
	}

}
