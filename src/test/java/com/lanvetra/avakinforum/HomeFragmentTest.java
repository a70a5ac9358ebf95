/*
 * Robolectric test of HomeFragment placed in MenuActivity's main_fragment. The fragment's own
 * wvMain opens the saved address and ignores swipes on its ignored view. It also handles home,
 * back and link routing without touching the activity's AdvWebview.
 */
package com.lanvetra.avakinforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	@SuppressWarnings("deprecation")
	public void placedHomeScreenBrowsesOnItsOwnView() {
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Preferences are written after the activity starts but before the fragment is created, so
		// the fragment reads them on creation.
		activity.getSharedPreferences("AvaForum_Prefs", Context.MODE_PRIVATE).edit()
				.putBoolean("Dhome", true).putString("current_adress", "http://www.avakinlifeforum.com/t/5").commit();
		HomeFragment home = new HomeFragment();
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, home).commit();
		// Fragment commits are asynchronous; idling runs the transaction so getView is non-null.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = home.getView();
		WebView web = (WebView) screen.findViewById(R.id.wvMain);
		assertEquals("http://www.avakinlifeforum.com/t/5", web.getUrl());

		// A 150-pixel swipe starting on the fragment's ignored view must leave the menu closed.
		ResideMenuTest.drag(activity, screen.findViewById(R.id.ignored_view), 150);
		assertFalse(activity.menustatus);

		screen.findViewById(R.id.IVhomeB).performClick();
		assertEquals("http://www.avakinlifeforum.com", web.getUrl());
		shadowOf(web).pushEntryToHistory("http://www.avakinlifeforum.com/a");
		shadowOf(web).pushEntryToHistory("http://www.avakinlifeforum.com/b");
		screen.findViewById(R.id.IVbackB).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// Back moves only the fragment's view, not the activity's forum view.
		assertEquals(0, shadowOf((WebView) activity.findViewById(R.id.AdvWebview)).getGoBackInvocations());

		WebViewClient client = shadowOf(web).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(web, "http://www.avakinlifeforum.com/t/6"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/y"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://elsewhere.example/y", intent.getDataString());

		// As with the forum view, the host without www stays in the view. With activity checks on,
		// an unhandled scheme opens nothing.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://avakinlifeforum.com/t/7"));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertFalse(client.shouldOverrideUrlLoading(web, "unknown-scheme:x"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
