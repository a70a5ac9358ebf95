/*
 * Wraps the activity's content view in a FrameLayout that also holds a background, a shadow and
 * two item lists, then animates that content aside to reveal one list. attachToActivity must run
 * before any open, close or touch, because all three use viewActivity. openMenu, closeMenu and
 * dispatchTouchEvent share the opened flag and openDirection. dispatchTouchEvent watches each
 * gesture for a horizontal swipe and cancels the children's gesture once one starts. When the
 * finger lifts, it opens, closes or leaves the menu according to direction and state.
 */
package com.lanvetra.avakinforum;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu that lies behind the activity's content: opening one side shrinks the content
 * and moves it aside, uncovering that side's items.
 */
public class ResideMenu extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	public interface OnMenuListener {
		void openMenu();
		void closeMenu();
	}

	private ImageView ivBackground;
	private ImageView ivShadow;
	private View svLeftMenu;
	private View svRightMenu;
	private LinearLayout layoutLeftMenu;
	private LinearLayout layoutRightMenu;
	/**
	 * The activity's former root view, null until attachToActivity.
	 */
	private View viewActivity;

	private OnMenuListener menuListener;
	/**
	 * A gesture that starts inside any of these views never becomes a swipe. Only the down
	 * position is checked against them.
	 */
	private List<View> ignoredViews = new ArrayList<View>();
	/**
	 * Content scale when open. The shadow follows at a slightly larger scale (see moveContent).
	 */
	private float scaleValue = 0.5f;
	private boolean use3D;
	private boolean opened;
	/**
	 * The side last opened. It is kept after closing and only read while opened is true.
	 */
	private int openDirection;

	private final int touchSlop;
	/**
	 * Per-gesture state, set at ACTION_DOWN and read by the later events of the same gesture.
	 */
	private float downX;
	private float downY;
	private boolean downOnIgnoredView;
	private boolean downOnContent;
	/**
	 * Once true, every remaining event of the gesture is consumed here and not passed to children.
	 */
	private boolean swiping;

	public ResideMenu(Context context) {
		super(context);
		// Inflating into this adds the layout's views as children, so the lookups below find them.
		// The content view is added later, on top of them.
		LayoutInflater.from(context).inflate(R.layout.residemenu_custom, this);
		ivBackground = (ImageView) findViewById(R.id.iv_background);
		ivShadow = (ImageView) findViewById(R.id.iv_shadow);
		svLeftMenu = findViewById(R.id.sv_left_menu);
		svRightMenu = findViewById(R.id.sv_right_menu);
		layoutLeftMenu = (LinearLayout) findViewById(R.id.layout_left_menu);
		layoutRightMenu = (LinearLayout) findViewById(R.id.layout_right_menu);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Puts the activity's whole window content on top of the menu. */
	public void attachToActivity(Activity activity) {
		// The decor's first child is re-parented into this layout, and this layout takes its place
		// at index 0. It must be removed before addView, because a view that still has a parent
		// cannot be added elsewhere.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		viewActivity = decor.getChildAt(0);
		decor.removeView(viewActivity);
		addView(viewActivity);
		decor.addView(this, 0);
	}

	public void setBackground(int imageResource) {
		ivBackground.setImageResource(imageResource);
	}

	public void setUse3D(boolean use3D) {
		this.use3D = use3D;
	}

	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void setMenuListener(OnMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	public void addMenuItem(ResideMenuItem item, int direction) {
		(direction == DIRECTION_LEFT ? layoutLeftMenu : layoutRightMenu).addView(item);
	}

	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	public void clearIgnoredViewList() {
		ignoredViews.clear();
	}

	public void openMenu(int direction) {
		opened = true;
		openDirection = direction;
		svLeftMenu.setVisibility(direction == DIRECTION_LEFT ? VISIBLE : GONE);
		svRightMenu.setVisibility(direction == DIRECTION_RIGHT ? VISIBLE : GONE);
		// The content shrinks towards the far side, so this side's items show.
		float pivotX = direction == DIRECTION_LEFT ? getWidth() * 1.5f : getWidth() * -0.5f;
		// With a width of 1080 the pivot sits at 1620 for the left side. Scaling by 0.5 maps the
		// content's edges 0 and 1080 to 810 and 1350, uncovering 0 to 810. In 3D mode the content
		// also turns 10 degrees, with the sign set by side.
		float rotation = use3D ? (direction == DIRECTION_LEFT ? -10 : 10) : 0;
		moveContent(pivotX, scaleValue, rotation, null);
		if (menuListener != null) menuListener.openMenu();
	}

	public void closeMenu() {
		opened = false;
		// Keeps the current pivot so the content grows back along the path it shrank on.
		moveContent(viewActivity.getPivotX(), 1, 0, new Runnable() {
			public void run() {
				// Skips hiding if the menu was reopened during the 250 ms animation, which would
				// otherwise hide the newly shown list.
				if (!opened) {
					svLeftMenu.setVisibility(GONE);
					svRightMenu.setVisibility(GONE);
				}
			}
		});
		if (menuListener != null) menuListener.closeMenu();
	}

	private void moveContent(float pivotX, float scale, float rotation, Runnable endAction) {
		// The shadow shrinks a tenth as far: a scale of 0.5 gives 0.5 + 0.5 × 0.1 = 0.55, so it
		// stays a little larger than the content.
		float shadowScale = scale + (1 - scale) * 0.1f;
		for (View view : new View[] { ivShadow, viewActivity }) {
			view.setPivotX(pivotX);
			view.setPivotY(getHeight() / 2f);
		}
		ivShadow.animate().scaleX(shadowScale).scaleY(shadowScale).rotationY(rotation).setDuration(250);
		viewActivity.animate().scaleX(scale).scaleY(scale).rotationY(rotation).setDuration(250)
				.withEndAction(endAction);
	}

	/**
	 * Every touch reaches the content, except one that moves the menu or, while it is open,
	 * lands on the shrunk content, which only closes it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			swiping = false;
			downOnIgnoredView = false;
			for (View view : ignoredViews) {
				downOnIgnoredView |= isOnView(view, x, y);
			}
			// A tap on the shrunk content counts only while the menu is open.
			downOnContent = opened && isOnView(viewActivity, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = x - downX;
			// For example, a move with dx 150 and dy 0 qualifies with a slop of 24, while dx 10
			// does not. A gesture that began on an ignored view never qualifies.
			if (!swiping && !downOnIgnoredView && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY)) {
				swiping = true;
				// Children get a cancel, which ends any press or scroll they began. The action is
				// then restored, so the event still reads as a move.
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(ev);
				ev.setAction(MotionEvent.ACTION_MOVE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				// A swipe to the right uncovers the left menu; a swipe back closes it.
				int side = x > downX ? DIRECTION_LEFT : DIRECTION_RIGHT;
				// A closed menu opens on the side of the swipe. An open one closes only on a swipe
				// toward the other side; a swipe the same way does nothing.
				if (!opened) {
					openMenu(side);
				} else if (side != openDirection) {
					closeMenu();
				}
			} else if (downOnContent) {
				closeMenu();
			}
			break;
		}
		// This is why content under the open menu can't be clicked: a swiping or content-down
		// gesture stops here.
		return swiping || downOnContent || super.dispatchTouchEvent(ev);
	}

	private boolean isOnView(View view, float x, float y) {
		Rect rect = new Rect();
		// Hidden views never match. The rectangle is in root-view coordinates, and the touch point
		// is truncated to whole pixels.
		return view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) x, (int) y);
	}
}
