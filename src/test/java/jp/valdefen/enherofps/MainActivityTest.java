/*
 * Robolectric tests that start MainActivity with various intents and then read RewardHelper's
 * interstitial flag. A view intent for the app's deep link turns the flag on. Clearing the flag
 * records a receipt in default shared preferences, and after that the same link no longer enables
 * it.
 */
package jp.valdefen.enherofps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	private static final String LINK = "enherofps://jp.valdefen.enherofps/ktbapp";
	
	private static Intent view(String uri) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}
	
	/**
	 * Creating the activity runs init and the reward check, so the flag read afterwards reflects
	 * how this intent was handled.
	 */
	private static boolean start(Intent intent) {
		Robolectric.buildActivity(MainActivity.class, intent).create();
		return RewardHelper.getInterstitialRewardEnable();
	}
	
	@Test
	public void linkEnablesRewardUntilReceived() {
		assertTrue(start(view(LINK)));
		RewardHelper.setInterstitialRewardEnable(false);
		assertFalse(RewardHelper.getInterstitialRewardEnable());
		// After the flag is cleared, the receipt count in default preferences is expected to be
		// exactly 1.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("InterstitialRewardReceived", 0));
		// With the receipt stored, starting again through the same link leaves the flag off.
		assertFalse(start(view(LINK)));
		RewardHelper.setInterstitialRewardEnable(true);
		assertTrue(RewardHelper.getInterstitialRewardEnable());
	}
	
	@Test
	public void otherStartsLeaveRewardOff() {
		assertFalse(start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
		assertFalse(start(new Intent(Intent.ACTION_VIEW)));
		// Both host and path must match the link; a wrong host or path leaves the flag off.
		assertFalse(start(view("enherofps://example.com/ktbapp")));
		assertFalse(start(view("enherofps://jp.valdefen.enherofps/other")));
	}
	
	@Test
	public void linkResolvesToMainActivity() {
		assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view(LINK), 0).activityInfo.name);
	}
	
}
