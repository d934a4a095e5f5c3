// Stand-in for the ad service's offer wall: the balance is kept in the app's SharedPreferences and starts at 0.
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.widget.Toast;

public class OffersManager {

	public static int getPoints(Context context) {
		return context.getSharedPreferences("offers", Context.MODE_PRIVATE).getInt("points", 0);
	}

	public static void subPoints(Context context, int points) {
		context.getSharedPreferences("offers", Context.MODE_PRIVATE).edit()
				.putInt("points", getPoints(context) - points).apply();
	}

	public static void showOffers(Context context) {
		Toast.makeText(context, "Offers", Toast.LENGTH_SHORT).show();
	}
}
