/*
 * Decides whether a one-time interstitial reward is available, from how the activity was launched
 * and a stored received flag. init must run first, since every other method reaches preferences
 * and the intent through the stored activity. checkInterstitialReward sets the static flag only
 * for a VIEW intent whose URI host equals the package name and whose path starts with /ktbapp. The
 * getter also requires the stored flag to be 0, and the setter writes that flag.
 */
package jp.valdefen.enherofps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

public class RewardHelper {

	/**
	 * Public, so callers can read it without the received check that getInterstitialRewardEnable
	 * adds.
	 */
	public  static boolean isInterstitialRewardEnable 				= false;
	private static final String KTBAPP_PATH_IDENTIFIER				= "/ktbapp";
	private static final String PREFS_KEY_INTER_REWARD_RECV			= "InterstitialRewardReceived";
	
	private static Activity activity									= null;
	private static Config config										= null;
	
	public static void init(Activity ac, Config conf) {
		activity = ac;
		config = conf;
	}
	
	public static void checkInterstitialReward() {
		// 独自スキーム（ホスト名がパッケージ名、パスが/ktbapp）経由で起動された場合のみ報酬を有効にする
		
		// 初期値はfalse
		isInterstitialRewardEnable = false;
		
		// インターステッシャル報酬を受け取っていなければ処理を続ける
		// 受け取っている場合は無条件に無効とする
		if( getInterstitialRewardReceived() == 1) {
			// Once the stored flag is 1, no launch URI can enable the reward again.
			return;
		}
		
		// 起動方法がandroid.intent.action.VIEWかどうかで独自スキーム経由での起動かどうかを判定
		Intent intent = activity.getIntent();
		if(intent == null) {
			return;
		}
		
		String action = intent.getAction();
		if(Intent.ACTION_VIEW.equals(action) == false) {
			return;
		}

		Uri uri = intent.getData();
		if(uri == null) {
			return;
		}
		
		// スキームのホスト名とパス情報を取り出してチェック
		String host = uri.getHost();
		String path = uri.getPath();
		Log.i("RewardHelper", "URL Scheme" + host + path);
		
		if(host == null || host == "") {
			return;
		}

		if(path == null || path == "") {
			return;
		}
		
		if(host.equals(activity.getPackageName()) == false) {
			return;
		}
		
		// Prefix match, so "/ktbapp/x" and "/ktbappz" also pass.
		if(path.startsWith(KTBAPP_PATH_IDENTIFIER) == false) {
			return;
		}
		
		Log.i("RewardHelper", "Reward is enable");
		isInterstitialRewardEnable = true;
	}
	
	public static boolean getInterstitialRewardEnable() {
		// 有効判定済みかつ未受け取りの場合のみtrue
		return isInterstitialRewardEnable && getInterstitialRewardReceived() == 0;
	}
	
	public static void setInterstitialRewardEnable(boolean flag) {
		// falseの場合は受け取り済みとして記録する
		isInterstitialRewardEnable = flag;
		
		// Passing false stores 1, which keeps the reward off on later launches until true is
		// passed.
		setInterstitialRewardReceived(flag ? 0 : 1);
	}
	
	private static int getInterstitialRewardReceived() { 
		Context context = activity.getApplicationContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns 0 when the key was never written, so a fresh install counts as not received.
		return preferences.getInt(PREFS_KEY_INTER_REWARD_RECV, 0);
	}
	
	private static void setInterstitialRewardReceived(int value) { 
		Context context = activity.getApplicationContext();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously, so the flag is stored before this method returns.
		preferences.edit().putInt(PREFS_KEY_INTER_REWARD_RECV, value).commit();
	}
	
}
