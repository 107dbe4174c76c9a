// Stand-in for the banner ad view of Google's ad service, which is not rebuilt here:
// a plain placeholder that shows the word "Ad" and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
	}

	public void loadAd(AdRequest request) {
	}
}
