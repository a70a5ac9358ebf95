/*
 * Robolectric tests that open a ResideMenu side, click an item by position and check what
 * MenuActivity does. The effects checked are fragment swaps in main_fragment, showing or hiding
 * the forum view, opened links, the game launch and settings switches. start() gives each test a
 * freshly started activity. Because click() picks items by index, these tests fix the order. On
 * the left it is forum, browser, settings, about and exit; on the right it is the game, then five
 * links.
 */
package com.lanvetra.avakinforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuItemsTest {

	private MenuActivity activity;
	private WebView forum;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		forum = (WebView) activity.findViewById(R.id.AdvWebview);
	}

	/** Opens the side that holds the item and clicks it. */
	private void click(int direction, int index) {
		// Opening first makes that side's list visible, as it would be before a real click.
		activity.getResideMenu().openMenu(direction);
		int side = direction == ResideMenu.DIRECTION_LEFT ? R.id.layout_left_menu : R.id.layout_right_menu;
		((ViewGroup) activity.getWindow().getDecorView().findViewById(side)).getChildAt(index).performClick();
		// Lets fragment transactions and posted work from the click finish before asserting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	/**
	 * Returns the next started activity's address, failing unless the intent is ACTION_VIEW.
	 */
	private String nextViewed() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	/**
	 * Reports the drawable resource a switch's background came from, so on and off compare by
	 * resource id.
	 */
	private int shownSwitch(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void leftItemsSwitchScreensOpenTheBrowserAndExit() {
		forum.loadUrl("http://www.community-board.example/t/3");
		// The browser item opens the page the forum view is currently showing.
		click(ResideMenu.DIRECTION_LEFT, 1);
		assertEquals("http://www.community-board.example/t/3", nextViewed());

		// Settings and about replace the fragment and hide the forum view and its navigation bar.
		click(ResideMenu.DIRECTION_LEFT, 2);
		assertTrue(shown() instanceof SettingsFragment);
		assertEquals(View.GONE, forum.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.LLnavigationMenu).getVisibility());

		click(ResideMenu.DIRECTION_LEFT, 3);
		assertTrue(shown() instanceof ProfileFragment);
		assertEquals(View.GONE, forum.getVisibility());

		// Going back to the forum restores the view and bar and leaves the menu closed.
		click(ResideMenu.DIRECTION_LEFT, 0);
		assertTrue(shown() instanceof BlankFragment);
		assertEquals(View.VISIBLE, forum.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LLnavigationMenu).getVisibility());
		assertFalse(activity.menustatus);

		// Exit closes the menu and finishes the activity.
		click(ResideMenu.DIRECTION_LEFT, 4);
		assertFalse(activity.menustatus);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rightItemsOpenTheirLinksAndTheGameOrItsStorePage() {
		// Right items 1 to 5 open these addresses in order. Item 0 is tested separately below.
		String[] links = { "https://www.avakin.com/", "https://m.facebook.com/AvakinOfficial",
				"https://mobile.twitter.com/avakinofficial", "https://instagram.com/avakinofficial/",
				"https://www.reddit.com/r/AvakinOfficial/" };
		for (int i = 0; i < links.length; i++) {
			click(ResideMenu.DIRECTION_RIGHT, i + 1);
			assertEquals(links[i], nextViewed());
		}

		// While activity checks are off, item 0 starts the game's activity by class name.
		click(ResideMenu.DIRECTION_RIGHT, 0);
		assertEquals("com.lockwoodpublishing.game.UnityPlayerNativeActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		String store = "https://play.google.com/store/apps/details?id=com.lockwoodpublishing.avakinlife";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		// With checks on, the game activity can't be resolved, so item 0 falls back to the store
		// page, which now has a resolvable browser.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		click(ResideMenu.DIRECTION_RIGHT, 0);
		assertEquals(store, nextViewed());
	}

	@Test
	public void settingsSwitchesShowAndFlipTheStoredValues() {
		SharedPreferences prefs = activity.getSharedPreferences("AvaForum_Prefs", Context.MODE_PRIVATE);
		// Set before settings opens, so the switch shows the stored value when the fragment is
		// built.
		prefs.edit().putBoolean("Dhome", true).commit();
		click(ResideMenu.DIRECTION_LEFT, 2);
		assertEquals(R.drawable.switch_on, shownSwitch(R.id.ivHomeSwitch));
		assertEquals(R.drawable.switch_off, shownSwitch(R.id.ivOverviewSwitch));

		// Each click flips both the stored value and the switch image.
		activity.findViewById(R.id.ivHomeSwitch).performClick();
		assertFalse(prefs.getBoolean("Dhome", true));
		assertEquals(R.drawable.switch_off, shownSwitch(R.id.ivHomeSwitch));

		activity.findViewById(R.id.ivOverviewSwitch).performClick();
		assertTrue(prefs.getBoolean("OverView_mode", false));
		assertEquals(R.drawable.switch_on, shownSwitch(R.id.ivOverviewSwitch));
		// The overview setting reaches the forum view only at the next menu open, not at the
		// click.
		assertFalse(forum.getSettings().getUseWideViewPort());
		activity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
		assertTrue(forum.getSettings().getLoadWithOverviewMode());
		assertTrue(forum.getSettings().getUseWideViewPort());

		activity.findViewById(R.id.ivOverviewSwitch).performClick();
		assertFalse(prefs.getBoolean("OverView_mode", true));
		activity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
		assertFalse(forum.getSettings().getLoadWithOverviewMode());
	}

	@Test
	public void aboutShowsTheAppInfo() {
		click(ResideMenu.DIRECTION_LEFT, 3);
		// support-v4 wraps the fragment's own view in a frame.
		ViewGroup profile = (ViewGroup) ((ViewGroup) shown().getView()).getChildAt(0);
		// The three texts are checked in order: name, info, then credits.
		assertEquals(activity.getString(R.string.info_name), ((TextView) profile.getChildAt(0)).getText().toString());
		assertEquals(activity.getString(R.string.info), ((TextView) profile.getChildAt(1)).getText().toString());
		assertEquals(activity.getString(R.string.info_credits), ((TextView) profile.getChildAt(2)).getText().toString());
	}
}
