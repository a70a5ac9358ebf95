/*
 * Robolectric tests of MenuActivity's main forum WebView. They drive the lifecycle, the navigation
 * buttons, the WebViewClient, the file chooser and the back key, then check the views, started
 * intents and stored preferences. Each test calls start(), which must run before forum is used.
 * Preferences written before start() decide the first page loaded. The shadow WebView counts
 * history moves so those can be asserted.
 */
package com.lanvetra.avakinforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ForumViewTest {

	/**
	 * Home address the activity is expected to load; test pages are paths under it.
	 */
	private static final String HOME = "http://www.community-board.example";

	/**
	 * The same preferences file the activity reads. It is written before start(), so creation sees
	 * the values.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AvaForum_Prefs", Context.MODE_PRIVATE);
	/**
	 * Built but not yet run, so a test can set preferences before setup() creates and resumes it.
	 */
	private ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class);
	private MenuActivity activity;
	private WebView forum;

	private void start() {
		activity = controller.setup().get();
		forum = (WebView) activity.findViewById(R.id.AdvWebview);
	}

	@Test
	public void lastPageIsSavedAndReopenedWhileDhomeIsOn() {
		// With Dhome on, the saved address is opened at start instead of home.
		prefs.edit().putBoolean("Dhome", true).putString("current_adress", HOME + "/t/7").commit();
		start();
		assertEquals(HOME + "/t/7", forum.getUrl());

		forum.loadUrl(HOME + "/t/8");
		// Pausing stores the current address while Dhome is on.
		controller.pause();
		assertEquals(HOME + "/t/8", prefs.getString("current_adress", null));

		// With Dhome off, a pause leaves the stored address at /t/8 even though /t/9 is showing.
		prefs.edit().putBoolean("Dhome", false).commit();
		controller.resume();
		forum.loadUrl(HOME + "/t/9");
		controller.pause();
		assertEquals(HOME + "/t/8", prefs.getString("current_adress", null));
	}

	@Test
	public void navBarMovesInHistoryOnlyWhenItCanAndHomeReloads() {
		start();
		ShadowWebView web = shadowOf(forum);
		// With no history neither button moves. The click still plays the 150 ms image_click
		// animation.
		activity.findViewById(R.id.IVbackB).performClick();
		activity.findViewById(R.id.IVforwardB).performClick();
		assertEquals(0, web.getGoBackInvocations() + web.getGoForwardInvocations());
		assertEquals(150, activity.findViewById(R.id.IVbackB).getAnimation().getDuration()); // image_click played

		// Two history entries let each button act once.
		web.pushEntryToHistory(HOME + "/a");
		web.pushEntryToHistory(HOME + "/b");
		activity.findViewById(R.id.IVbackB).performClick();
		assertEquals(1, web.getGoBackInvocations());
		activity.findViewById(R.id.IVforwardB).performClick();
		assertEquals(1, web.getGoForwardInvocations());

		forum.loadUrl(HOME + "/c");
		// Home loads the bare address, dropping the /c path.
		activity.findViewById(R.id.IVhomeB).performClick();
		assertEquals(HOME, forum.getUrl());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void forumLinksStayAndOthersOpenOutside() {
		start();
		WebViewClient client = shadowOf(forum).getWebViewClient();
		// Forum links stay in the view and start no activity.
		assertFalse(client.shouldOverrideUrlLoading(forum, HOME + "/t/1"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Other hosts go to an ACTION_VIEW intent for the same address, and the view's own load is
		// cancelled.
		assertTrue(client.shouldOverrideUrlLoading(forum, "https://elsewhere.example/x"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://elsewhere.example/x", intent.getDataString());

		// An address without the www prefix is also kept in the view.
		assertFalse(client.shouldOverrideUrlLoading(forum, "http://community-board.example/t/2"));
		// With activity checks on, starting an unresolvable intent fails. The unknown scheme
		// therefore shows that such a failure is absorbed and the link stays in the view.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertFalse(client.shouldOverrideUrlLoading(forum, "unknown-scheme:x"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void pageEventsShowLoadingAndErrorHidesTheView() {
		start();
		WebViewClient client = shadowOf(forum).getWebViewClient();
		View loading = activity.findViewById(R.id.RL_loading);
		// Page start shows the loading overlay; finish hides it and shows the view.
		client.onPageStarted(forum, HOME, null);
		assertEquals(View.VISIBLE, loading.getVisibility());
		client.onPageFinished(forum, HOME);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, forum.getVisibility());

		client.onPageStarted(forum, HOME, null);
		// An error hides both the page and the overlay but keeps the navigation bar visible.
		client.onReceivedError(forum, WebViewClient.ERROR_HOST_LOOKUP, "no host", HOME);
		assertEquals(View.GONE, forum.getVisibility());
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LLnavigationMenu).getVisibility());
	}

	@Test
	public void fileChooserHandsThePickedFileToThePageOnce() {
		start();
		// The installed chrome client is the activity's own FileChooserClient, so its overloads
		// can be called directly.
		MenuActivity.FileChooserClient chooser = (MenuActivity.FileChooserClient) shadowOf(forum).getWebChromeClient();
		final List<Uri> received = new ArrayList<Uri>();
		ValueCallback<Uri> page = new ValueCallback<Uri>() {
			public void onReceiveValue(Uri value) {
				received.add(value);
			}
		};
		Uri picked = Uri.parse("content://files/1");

		// All three overloads start a chooser with request code 1. Each result reaches the page
		// once, in order: picked, null for the cancel, then picked.
		chooser.openFileChooser(page);
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));

		chooser.openFileChooser(page, "image/*");
		request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

		chooser.openFileChooser(page, "image/*", "camera");
		assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		// The second result finds no pending callback, so received stays at three entries. This
		// shows the callback is cleared after use.
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
		activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));

		assertEquals(3, received.size());
		assertEquals(picked, received.get(0));
		assertNull(received.get(1));
		assertEquals(picked, received.get(2));
	}

	@Test
	public void backKeyClosesMenuThenGoesBackThenAsksTwiceToExit() {
		start();
		// Back first closes an open menu without navigating.
		activity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
		activity.onBackPressed();
		assertFalse(activity.menustatus);

		shadowOf(forum).pushEntryToHistory(HOME + "/a");
		shadowOf(forum).pushEntryToHistory(HOME + "/b");
		// With history, back steps the view back once and shows no toast.
		activity.onBackPressed();
		assertEquals(1, shadowOf(forum).getGoBackInvocations());
		assertEquals(0, ShadowToast.shownToastCount());

		// Without more history, the first press only warns. After the window of over 2 seconds a
		// press warns again, and a second press within the window finishes the activity.
		activity.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		activity.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
