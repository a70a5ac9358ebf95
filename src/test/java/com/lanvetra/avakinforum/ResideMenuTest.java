/*
 * Robolectric tests of ResideMenu inside MenuActivity. The top buttons open a side after a delay,
 * and the options key toggles the left side. Swipes open and close the menu. While the menu is
 * open, a tap either picks an item or, on the shrunk content, only closes the menu. Gestures are
 * real MotionEvents sent through the activity's dispatchTouchEvent, so they take a finger's path.
 * HomeFragmentTest also uses drag().
 */
package com.lanvetra.avakinforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ResideMenuTest {

	private MenuActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	private View menuView(int id) {
		return activity.getWindow().getDecorView().findViewById(id);
	}

	/**
	 * Only action and position matter to ResideMenu's handler, so both times are simply now.
	 */
	private static void touch(MenuActivity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Touches the middle of the view and moves dx sideways before lifting: a tap when dx is 0. */
	static void drag(MenuActivity activity, View from, float dx) {
		Rect rect = new Rect();
		// Fails early if the view isn't on screen, since its center would mean nothing.
		assertTrue(from.getGlobalVisibleRect(rect));
		touch(activity, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
		// One move of the whole distance is enough, because ResideMenu checks distance only.
		touch(activity, MotionEvent.ACTION_MOVE, rect.centerX() + dx, rect.centerY());
		touch(activity, MotionEvent.ACTION_UP, rect.centerX() + dx, rect.centerY());
		// Lets menu animations and posted clicks run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void topButtonsOpenTheirSideAfterTheDelayAndTheOptionsKeyToggles() {
		// The menu button opens the left side only after a delay between 500 and 700 ms.
		activity.findViewById(R.id.IVmenuB).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(activity.menustatus);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(activity.menustatus);
		assertEquals(View.VISIBLE, menuView(R.id.sv_left_menu).getVisibility());
		assertEquals(View.GONE, menuView(R.id.sv_right_menu).getVisibility());

		// Here onCreateOptionsMenu acts as the options key; with the menu open it closes it.
		activity.onCreateOptionsMenu(new RoboMenu(activity));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.menustatus);
		assertEquals(View.GONE, menuView(R.id.sv_left_menu).getVisibility());

		// The other top button opens the right side, also after a delay.
		activity.findViewById(R.id.IVavakinB).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertTrue(activity.menustatus);
		assertEquals(View.VISIBLE, menuView(R.id.sv_right_menu).getVisibility());

		// Starting with the right side open, the first toggle closes and the second opens the left
		// side.
		activity.onCreateOptionsMenu(new RoboMenu(activity));
		activity.onCreateOptionsMenu(new RoboMenu(activity));
		assertTrue(activity.menustatus);
		assertEquals(View.VISIBLE, menuView(R.id.sv_left_menu).getVisibility());
	}

	@Test
	public void swipeMovesTheMenuUnlessItStartsOnAnIgnoredView() {
		View topBar = (View) activity.findViewById(R.id.IVmenuB).getParent();
		// A swipe from an ignored view is not treated as a swipe.
		drag(activity, activity.findViewById(R.id.blankignoredviews), 150);
		assertFalse(activity.menustatus);

		// A right swipe opens the left side. A left swipe closes it, and a second left swipe opens
		// the right side.
		drag(activity, topBar, 150);
		assertTrue(activity.menustatus);
		assertEquals(View.VISIBLE, menuView(R.id.sv_left_menu).getVisibility());

		drag(activity, topBar, -150);
		assertFalse(activity.menustatus);

		drag(activity, topBar, -150);
		assertTrue(activity.menustatus);
		assertEquals(View.VISIBLE, menuView(R.id.sv_right_menu).getVisibility());
	}

	@Test
	public void tapsReachTheOpenSideItemsAndTheShrunkContentClosesTheMenu() {
		activity.onCreateOptionsMenu(new RoboMenu(activity));
		shadowOf(Looper.getMainLooper()).idle();
		// A tap on a visible item reaches it: settings opens and the menu closes.
		drag(activity, ((ViewGroup) menuView(R.id.layout_left_menu)).getChildAt(2), 0);
		assertFalse(activity.menustatus);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof SettingsFragment);

		activity.onCreateOptionsMenu(new RoboMenu(activity));
		shadowOf(Looper.getMainLooper()).idle();
		// A tap on the shrunk content only closes the menu; the fragment stays settings.
		drag(activity, activity.findViewById(R.id.main_fragment), 0);
		assertFalse(activity.menustatus);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof SettingsFragment);
	}
}
