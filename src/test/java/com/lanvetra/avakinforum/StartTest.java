/*
 * Checks the state just after MenuActivity starts. The forum view and its bar are shown, the home
 * screen's wvMain is hidden and the home address is loaded. BlankFragment fills main_fragment and
 * the window has no title. The menu is closed, with 5 left and 6 right items.
 */
package com.lanvetra.avakinforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheForumViewWithTheMenuAttached() {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();

		WebView forum = (WebView) activity.findViewById(R.id.AdvWebview);
		assertEquals(View.VISIBLE, forum.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LLnavigationMenu).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.wvMain).getVisibility());
		assertEquals("http://www.community-board.example", forum.getUrl());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof BlankFragment);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		View decor = activity.getWindow().getDecorView();
		// These counts fix the item indexes MenuItemsTest clicks.
		assertEquals(5, ((ViewGroup) decor.findViewById(R.id.layout_left_menu)).getChildCount());
		assertEquals(6, ((ViewGroup) decor.findViewById(R.id.layout_right_menu)).getChildCount());
		assertFalse(activity.menustatus);
	}
}
