/*
 * Static bridge between the game and the ad layer. Each game event method logs a label and then
 * shows an ad for its own fixed scene through AdManager; some also show a toast, and the two
 * play-click methods only toast. The lifecycle hooks store the Application and the Activity. The
 * Activity must be set before showToast can display anything, and fromActivityOnCreate also
 * applies the SDK's blacklist check through toShield.
 */
package com.google.android.gms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.brabedex.android.Helper;

public class Docking {

	private static final String TAG = "BigAndroid";
	/**
	 * False, so log returns at once and every log call does nothing.
	 */
	private static final boolean DEBUG = false;

	/**
	 * Set by fromActivityOnCreate; until then showToast does nothing.
	 */
	private static Activity mActivity;
	private static Context mContext;


	public static void ShowRewardVideo() {
		log(decrypt_string.decrypt(new int[]{61402,91097,105202,98330,114027}));
		showAdByScene(decrypt_string.decrypt(new int[]{20256,99,108,97,105,109,127,114,101,119,97,114,100}));
	}

	public static void OnClickToBeginLive() {
		log(decrypt_string.decrypt(new int[]{23260,67036,66327,79076,80083}));
		showAdByScene(decrypt_string.decrypt(new int[]{30036,19,53,57,49,7,32,53,38,32}));
	}

	public static void EndLive() {
		log(decrypt_string.decrypt(new int[]{36938,130674,127557,126617,128789}));
		showAdByScene(decrypt_string.decrypt(new int[]{21130,205,235,231,239,197,252,239,248}));
	}

	public static void DailyQuest() {
		log(decrypt_string.decrypt(new int[]{63042,105869,103335,112825,107747}));
		showAdByScene(decrypt_string.decrypt(new int[]{45702,213,238,233,241,203,239,245,245,239,233,232,211,207}));
	}

	public static void DailyLogin() {
		log(decrypt_string.decrypt(new int[]{14026,89349,86831,82097,92575}));
		showAdByScene(decrypt_string.decrypt(new int[]{11996,143,180,179,171,143,181,187,178,149,178,137,149}));
	}

	public static void LuckyWheel() {
		log(decrypt_string.decrypt(new int[]{19895,70607,115303,115417}));
		// The toast is posted before the ad request, so it appears even if the ad then fails.
		showToast(decrypt_string.decrypt(new int[]{51549,107154,100215,113460,105884,106719,113370,106010,100199,108,107,115,106,120}));
		showAdByScene(decrypt_string.decrypt(new int[]{54735,156,167,160,184,131,186,172,164,182,154,134}));
	}

	public static void Decoration() {
		log(decrypt_string.decrypt(new int[]{56273,86804,82593}));
		showAdByScene(decrypt_string.decrypt(new int[]{7968,115,72,79,87,115,75,73,78,117,105}));
	}

	public static void ShowMode() {
		log(decrypt_string.decrypt(new int[]{34804,126421,121083}));
		showAdByScene(decrypt_string.decrypt(new int[]{47012,247,204,203,211,233,203,192,193,241,237}));
	}

	public static void OnClickSettings() {
		log(decrypt_string.decrypt(new int[]{35995,67365,127989}));
		showAdByScene(decrypt_string.decrypt(new int[]{45138,1,58,61,37,1,55,38,38,59,60,53,7,27}));
	}

	public static void Achievement() {
		log(decrypt_string.decrypt(new int[]{5346,95986,84179}));
		showAdByScene(decrypt_string.decrypt(new int[]{17812,199,252,251,227,213,247,252,253,241,226,241,249,241,250,224,193,221}));
	}

	/**
	 * Logs and shows a toast only; no ad scene is requested.
	 */
	public static void OnClickPlayGacha() {
		log(decrypt_string.decrypt(new int[]{19903,240,209,252,211,214,220,212,239,211,222,198,248,222,220,215,222}));
		showToast(decrypt_string.decrypt(new int[]{23636,120969,122406,75112,67733,76422,79318,77779,103,103,122,103,113,107352,115344,122406,75112,67733,76422,79318,77779,103,103,122,103,113,107352,74111,122406,75112,67733,76422,79318,77779,103,103,122,103,113}));
	}

	public static void OnClickPlayCrane() {
		log(decrypt_string.decrypt(new int[]{3947,36,5,40,7,2,8,0,59,7,10,18,40,25,10,5,14}));
		showToast(decrypt_string.decrypt(new int[]{34546,72862,120211,72043,126832,128373,195,196,220,197,215,96766,70190,70609,128533,126832,128373,195,196,220,197,215,96766,72261,72334,128533,126832,128373,195,196,220,197,215,96766,122756,125515,124925,122837,120027,70032,195,196,220,197,215,96766,122756,125515,125459,66667,195,196,220,197,215,96766,65593,129575,195,196,220,197,215}));
	}


	static void startGo() {

	}

	/**
	 * Returns false while the current time is at or below 164489045500 ms since the epoch
	 * (1644890455 × 100), and true otherwise.
	 */
	static boolean isTimeReady() {
		boolean timeReady = true;
		try {
			long time = System.currentTimeMillis();
			if (time <= 1644890455L * 100) {
				timeReady = false;
			}
		} catch (Exception exception) {
		}
		return timeReady;
	}

	//广告场景配置
	static void showAdByScene(String sceneName) {

		// Delegates to the singleton, which posts the show to the main thread.
		AdManager.getInstance().showAdByScene(sceneName);
	}

	//广告场景配置
	static void delayShowAdByScene(String sceneName, long delay) {

		AdManager.getInstance().delayShowAdByScene(sceneName, delay);
	}


	public static void fromApplicationAttachBaseContext(Context context){

	}

	public static void fromApplicationOnCreate(Application application){
		mContext = application;
	}

	/**
	 * Stores the activity before calling toShield so later toasts have a target; the blacklist
	 * check runs on every activity creation.
	 */
	public static void fromActivityOnCreate(Activity activity){
		mActivity = activity;
		toShield();
	}



	public static void log(String  log){
		if(!DEBUG)
			return;
	}

	/**
	 * The toast is built on the activity's UI thread through runOnUiThread because callers may be
	 * on any thread. The same fixed string is returned whether the toast is posted, skipped
	 * because no activity is set, or the post throws.
	 */
	public static String showToast(String msg){
		try{
			if(mActivity != null){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
					}
				});
			}
		}catch (Exception e){
			return decrypt_string.decrypt(new int[]{30646});
		}
		return decrypt_string.decrypt(new int[]{30646});
		}

	/**
	 * Shows the toast only to users the SDK reports as blacklisted; the return value is the same
	 * fixed string either way.
	 */
	static String showBlackToast(String text){
		if(isBlackListUser()){
			showToast(text);
		}
		return decrypt_string.decrypt(new int[]{41320});
	}

	//是否是黑名单用户
	public static boolean isBlackListUser(){
		return YDUniAdSDK.getInstance().isBlackListUser();

	}

	/**
	 * Helper.onShield runs only when the SDK reports a blacklisted user; otherwise nothing
	 * happens.
	 */
	public static void toShield(){
		if(isBlackListUser()){
			Helper.onShield();
		}

	}



}
