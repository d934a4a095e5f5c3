/*
 * Runs ProtectMain under Robolectric and drives it with the string commands sent to
 * doSomethingCallByNative. Each test checks the answer or side effect: toasts, the points balance
 * in SharedPreferences, the activity started for help, and the key reported by getApp.
 */
package com.garnofen.protectgranary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.appoffers.OffersManager;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.LEGACY)
public class ProtectMainTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private ProtectMain game;

	/**
	 * Builds and sets up the activity on first use only, so later commands and onResume in one
	 * test act on the same instance.
	 */
	private String call(String command) {
		if (game == null) game = Robolectric.buildActivity(ProtectMain.class).setup().get();
		return game.doSomethingCallByNative(command);
	}

	@Test
	public void startsGame() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.garnofen.protectgranary");
		assertEquals(ProtectMain.class.getName(), launch.getComponent().getClassName());
		game = Robolectric.buildActivity(ProtectMain.class, launch).setup().get();
		assertTrue(((ViewGroup) shadowOf(game).getContentView()).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
	}

	@Test
	public void getNumSpendsTheBalanceOnce() {
		// Trace: 0 before any points; with 30 written and onResume run, getNum answers 30 and
		// leaves the stored balance at 0, so the next getNum answers 0.
		assertEquals("0", call("getNum"));
		app.getSharedPreferences("offers", Context.MODE_PRIVATE).edit().putInt("points", 30).commit();
		game.onResume();
		assertEquals("30", call("getNum"));
		assertEquals(0, OffersManager.getPoints(app));
		assertEquals("0", call("getNum"));
	}

	@Test
	public void showAdShowsTheOfferWall() {
		call("showAd");
		assertEquals("Offers", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showCpShowsTheAdOnlyOnceLoaded() {
		// Before loadAd the interstitial is not ready, so showCP must show no toast.
		call("showCP");
		assertNull(ShadowToast.getLatestToast());
		call("loadAd");
		call("showCP");
		assertEquals("Ad", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showHelpOpensTheHelpText() {
		call("showHelp");
		// The intent that showHelp started builds Help, whose content view must hold the help
		// string.
		Help screen = Robolectric.buildActivity(Help.class, shadowOf(game).getNextStartedActivity()).setup().get();
		assertEquals(screen.getString(R.string.help), ((TextView) shadowOf(screen).getContentView()).getText().toString());
	}

	@Test
	public void getAppAnswersTheFirstSignaturesKey() throws Exception {
		// Takes a real certificate from the default trust store and makes it the package's only
		// signature. getApp must then answer the package name, a slash and its public key.
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init((KeyStore) null);
		X509Certificate cert = ((X509TrustManager) trust.getTrustManagers()[0]).getAcceptedIssuers()[0];
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature(cert.getEncoded())};
		assertEquals("com.garnofen.protectgranary/" + cert.getPublicKey(), call("getApp"));
	}

	@Test
	public void unknownCommandAndMissingSignatureAnswerNull() {
		// No signature is set on the package here, and three arbitrary bytes are not a
		// certificate, so each call answers null.
		assertNull(call("unknown"));
		assertNull(call("getApp"));
		assertNull(ProtectMain.parseSignature(new byte[] {1, 2, 3}));
	}
}
