/*
 * Activity that, on each creation, initialises RewardHelper with a fresh Config, then has it check
 * the interstitial reward.
 */
package jp.valdefen.enherofps;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RewardHelper.init(this, new Config());
		RewardHelper.checkInterstitialReward();
	}
	
}
