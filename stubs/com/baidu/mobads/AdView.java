// Stand-in for the ad service's AdView: takes the app's keys; no ads are served here.
package com.baidu.mobads;

import android.content.Context;

public class AdView {

	public static void setAppSec(Context context, String sec) {
	}

	public static void setAppSid(Context context, String sid) {
	}
}
