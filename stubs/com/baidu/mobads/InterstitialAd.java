// Stand-in for the ad service's full-screen ad: ready once loaded; showing it is a short toast.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {

	private boolean ready;

	public InterstitialAd(Context context) {
	}

	public void loadAd() {
		ready = true;
	}

	public boolean isAdReady() {
		return ready;
	}

	public void showAd(Activity activity) {
		Toast.makeText(activity, "Ad", Toast.LENGTH_SHORT).show();
		ready = false;
	}
}
