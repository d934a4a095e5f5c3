/*
 * Hosts a Cocos2d-x game activity and turns string commands from the native library into ad,
 * offer-wall and help-screen actions. Most commands are queued as message codes 1 to 5 on a
 * handler created with the activity, so the SDK and activity calls run on that handler's thread.
 * The points field caches the offer balance: it is refreshed in onCreate and onResume, read by
 * "getNum", then deducted and zeroed by message 2. onCreate also caches the package name plus
 * signing public key text for "getApp".
 */
package com.garnofen.protectgranary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.appoffers.OffersManager;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ProtectMain extends Cocos2dxActivity{

	/**
	 * Cached offer-wall balance, reset to 0 once message 2 has deducted it.
	 */
	int points = 0;
	InterstitialAd iad;
	/**
	 * Codes: 1 shows the offer wall, 2 deducts the cached points, 3 opens Help, 4 loads an
	 * interstitial, 5 shows it if it is ready.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				
				OffersManager.showOffers(ProtectMain.this);
			} else if (msg.what == 2) {
				
				OffersManager.subPoints(ProtectMain.this,points);
				// Until onResume re-reads the balance, a repeat "getNum" returns "0" and deducts
				// 0.
				points = 0;
			}else if(msg.what == 3){
				Intent it = new Intent(ProtectMain.this,Help.class);
				startActivity(it);
			}
			else if (msg.what == 4) {
				// Created once and reused, so message 5 shows whatever the latest load produced.
				if (iad == null) {
					iad = new InterstitialAd(ProtectMain.this);
				}
				iad.loadAd();
			}
			else if(msg.what == 5){                                                                                                    
				// Does nothing if no load was requested yet or the ad is still loading.
				if(iad != null && iad.isAdReady())iad.showAd(ProtectMain.this);
				
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		points = OffersManager.getPoints(this);
		// Computed once; "getApp" returns this cached value, which is null if the lookup threw.
		signInfo = getSignInfo(this);
		AdView.setAppSec(this, "YOUR_APP_SEC"); // 您在百度联盟的APP SECURE KEY
		AdView.setAppSid(this, "YOUR_APP_SID"); // 您在百度联盟的APP SSID
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
				
	}
	
	
	private View vAd;
	String signInfo;

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
				this);
		
		// Asks for 5-6-5 colour bits, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	public void initExtView(FrameLayout mFrameLayout) {
	}	
	
	@Override
	public String doSomethingCallByNative(String str) {
		// Commands match ignoring case; queued and unknown commands return null.
		if (str.equalsIgnoreCase("showAd"))
			handler.sendEmptyMessage(1);
		else if (str.equalsIgnoreCase("getNum")) {
			// Built before message 2 is queued, so the native side gets the amount that it deducts.
			String num = points+"";
			handler.sendEmptyMessage(2);
			return num;
		}
		else if(str.equalsIgnoreCase("showHelp")){
			handler.sendEmptyMessage(3);
		}
		else if (str.equalsIgnoreCase("loadAd"))
			handler.sendEmptyMessage(4);
		else if (str.equalsIgnoreCase("showCP"))
			handler.sendEmptyMessage(5);
		else if(str.equalsIgnoreCase("getApp")){
			return signInfo; 
		}
		return null;
	}
	static {
		// Runs when the class loads, so the native game code is present before any of its
		// callbacks.
		System.loadLibrary("granary");
	}

	
	@Override
	protected void onResume() {		
		super.onResume();
		// Picks up points gained while the activity was paused.
		points = OffersManager.getPoints(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Builds "packageName/publicKeyText" from the first signing certificate, or returns null on
	 * any exception.
	 */
	public static String getSignInfo(Context context) {
        String signInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            signInfo = context.getPackageName()  + "/" + parseSignature(sign.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signInfo;
    }
	//转化成完整公钥
	public static String parseSignature(byte[] signature) {
		// Stays null when the bytes do not parse as an X.509 certificate.
		String signInfo = null;
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            Certificate cert = certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            signInfo = cert.getPublicKey().toString();//截取公钥
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return signInfo;
    }	

}
