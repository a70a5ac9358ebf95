/*
 * Hosts a forum site in an AdvancedWebView inside a two-sided slide-out ResideMenu: the left side
 * holds app actions (home, open in browser, settings, about, exit), and the right side holds links
 * to the game and its social pages. ActiveWebBool switches between browser mode and fragment mode.
 * Browser mode shows the web view and its back/home/forward bar; fragment mode hides them behind a
 * settings or profile fragment. Page callbacks from the web view drive the loading overlay. A
 * WebChromeClient routes file inputs through startActivityForResult back to onActivityResult.
 * SharedPreferences hold the overview option and, when Dhome is on, the last page, which is saved
 * in onPause and reloaded in onCreate.
 */
package com.lanvetra.avakinforum;

import adrt.ADRTLogCatReader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import im.delight.android.webview.AdvancedWebView;

public class MenuActivity extends FragmentActivity implements View.OnClickListener, AdvancedWebView.Listener  {

	private MenuActivity mContext;

	private ResideMenu resideMenu;
	private ResideMenuItem itemHome;
	private ResideMenuItem itemOpenBrowser;
	private ResideMenuItem itemAbout;
	private ResideMenuItem itemSettings;
	private ResideMenuItem itemExit;

	private ResideMenuItem itemAvakin;
	private ResideMenuItem itemLkwd;
	private ResideMenuItem itemFace;
	private ResideMenuItem itemTwitter;
	private ResideMenuItem itemInsta;
	private ResideMenuItem itemRed;

	/**
	 * True while the reside menu is open, kept in step by MenuStateListener; the back key and the
	 * options key read it to decide whether to close the menu first.
	 */
	boolean menustatus = false;
	/**
	 * Armed by the first back press when there is no web history left, and cleared 2000 ms later;
	 * a second press inside that window exits.
	 */
	boolean doubleBackToExitPressedOnce = false;

	Animation clickAnimation;
	ImageView bback;
	ImageView bhome;
	ImageView bforward;

	private SharedPreferences sp;
	SharedPreferences.Editor editor;

	LinearLayout NavLL;

	LinearLayout RLLoading;

	WebView myWebView; 

	private AdvancedWebView AdvWebView;

	/**
	 * True for browser mode, false while a menu fragment such as settings or profile is shown;
	 * showbrowser applies it to the views.
	 */
	boolean ActiveWebBool;

	/**
	 * Pending file-input callback from the web page, set by a FileChooserClient overload and
	 * completed once in onActivityResult; only one pick can be pending at a time.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code used to match the chooser's result in onActivityResult.
	 */
	private static int FILECHOOSER_RESULTCODE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,	Intent intent) {
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage) return;
			// A cancelled pick, or a result without an intent, yields null, so the page still gets
			// an answer and its file input stays empty.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			// Cleared so that a later result with the same code cannot reach a callback that
			// already received its value.
			mUploadMessage = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		mContext = this;
		ActiveWebBool = true;

		// The same preferences file that onPause writes the last address into and that webSettings
		// reads for the overview option.
		sp = getSharedPreferences("AvaForum_Prefs", MODE_PRIVATE);
		editor = sp.edit();

		setUpMenu();
		// On a restore the fragment manager brings back the previous fragment itself, so a
		// BlankFragment is only added on a fresh start.
		if( savedInstanceState == null ){
			changeFragment(new BlankFragment());
		}

	}

	private void setUpMenu(){

		clickAnimation = AnimationUtils.loadAnimation(this, R.anim.image_click);

		bback = (ImageView) findViewById(R.id.IVbackB);
		bhome = (ImageView) findViewById(R.id.IVhomeB);
		bforward = (ImageView) findViewById(R.id.IVforwardB);

		NavLL = (LinearLayout) findViewById(R.id.LLnavigationMenu);

		RLLoading = (LinearLayout) findViewById(R.id.RL_loading);

		bback.setOnClickListener(this);
		bhome.setOnClickListener(this);
		bforward.setOnClickListener(this);

		myWebView = (WebView) findViewById(R.id.wvMain);

		AdvWebView = (AdvancedWebView) findViewById(R.id.AdvWebview);
		AdvWebView.setListener(this, this);
		// With Dhome on, start at the address saved by the last onPause; if nothing is saved yet,
		// the forum home is the default.
		if(sp.getBoolean("Dhome", false)){
			String loadHomePage = sp.getString("current_adress", "http://www.community-board.example");
			AdvWebView.loadUrl(loadHomePage);		
		}else{
			AdvWebView.loadUrl("http://www.community-board.example");
		}

		AdvWebView.setWebViewClient(new AvakinForumWebViewClient());
		AdvWebView.setWebChromeClient(new FileChooserClient());
		AdvWebView.getSettings().setJavaScriptEnabled(true);

		webSettings();

		resideMenu = new ResideMenu(this);
		resideMenu.setUse3D(true);
		resideMenu.setBackground(R.drawable.menu_background);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(menuListener);
		resideMenu.setScaleValue(0.6f);

		itemHome     = new ResideMenuItem(this, R.drawable.icon_home,  "Home");
		itemOpenBrowser     = new ResideMenuItem(this, R.drawable.icon_browser,  "Open in browser");
		itemSettings     = new ResideMenuItem(this, R.drawable.icon_settings,  "Settings");
		itemAbout = new ResideMenuItem(this, R.drawable.icon_info,  "About Me");
		itemExit    = new ResideMenuItem(this, R.drawable.icon_exit,    "Exit");

		itemAvakin    = new ResideMenuItem(this, R.drawable.icon_avakin,  "Avakin Life");
		itemLkwd    = new ResideMenuItem(this, R.drawable.icon_lkwd,  "Avakin Website");
		itemFace     = new ResideMenuItem(this, R.drawable.icon_face,  "FaceBook");
		itemTwitter    = new ResideMenuItem(this, R.drawable.icon_twit,    "Twitter");
		itemInsta    = new ResideMenuItem(this, R.drawable.icon_insta, "Instagram");
		itemRed     = new ResideMenuItem(this, R.drawable.icon_red,  "Reddit");

		itemHome.setOnClickListener(this);
		itemOpenBrowser.setOnClickListener(this);
		itemAbout.setOnClickListener(this);
		itemSettings.setOnClickListener(this);
		itemExit.setOnClickListener(this);
		itemAvakin.setOnClickListener(this);
		itemLkwd.setOnClickListener(this);
		itemFace.setOnClickListener(this);
		itemTwitter.setOnClickListener(this);
		itemInsta.setOnClickListener(this);
		itemRed.setOnClickListener(this);

		// The left side holds app actions and the right side holds external links.
		resideMenu.addMenuItem(itemHome, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemOpenBrowser, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemSettings, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemAbout, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemExit, ResideMenu.DIRECTION_LEFT);

		resideMenu.addMenuItem(itemAvakin, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(itemLkwd, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(itemFace, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(itemTwitter, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(itemInsta, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(itemRed, ResideMenu.DIRECTION_RIGHT);

		// ActiveWebBool was set true in onCreate, so the browser views and navigation bar show
		// first.
		showbrowser();


		findViewById(R.id.IVmenuB).setOnClickListener(new MenuButtonListener());
		findViewById(R.id.IVavakinB).setOnClickListener(new AvakinButtonListener());
	} 


	public void webSettings(){
		// Overview mode with a wide viewport zooms pages out to fit the screen width. Both are
		// reset explicitly when the option is off, because this method runs again after each menu
		// open.
		if(sp.getBoolean("OverView_mode", false)){	
			AdvWebView.getSettings().setLoadWithOverviewMode(true);
			AdvWebView.getSettings().setUseWideViewPort(true);
		}else{
			AdvWebView.getSettings().setLoadWithOverviewMode(false);
			AdvWebView.getSettings().setUseWideViewPort(false);
		}

		AdvWebView.getSettings().setBuiltInZoomControls(true);
		// Hiding the on-screen zoom buttons keeps the pinch zoom enabled above; any exception from
		// this call is swallowed so the remaining setting still applies.
		try {
			AdvWebView.getSettings().setDisplayZoomControls(false);
		} catch (Exception e) {
		}
		AdvWebView.getSettings().setAllowFileAccess(true);
	}

	/**
	 * Every touch on the activity is handed to resideMenu and its result is returned, so the menu
	 * sees swipes before any child view does.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return resideMenu.dispatchTouchEvent(ev);
	}

	private void showbrowser(){		
		// Browser mode shows the navigation bar and AdvWebView. Otherwise everything, including
		// the loading overlay, is hidden so the fragment screen stands alone. myWebView stays
		// hidden in both modes.
		if(ActiveWebBool == true){
			myWebView.setVisibility(View.GONE);
			NavLL.setVisibility(View.VISIBLE);
			AdvWebView.setVisibility(View.VISIBLE);
		}else{
			myWebView.setVisibility(View.GONE);
			NavLL.setVisibility(View.GONE);
			AdvWebView.setVisibility(View.GONE);
			RLLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * After a load error the page is hidden but the navigation bar stays, so back, home or forward
	 * can retry a load.
	 */
	private void noconnection(){
		myWebView.setVisibility(View.GONE);
		NavLL.setVisibility(View.VISIBLE);
		AdvWebView.setVisibility(View.GONE);
		RLLoading.setVisibility(View.GONE);
	}

	@SuppressWarnings("deprecation")
	public void onPageStarted(String url, Bitmap favicon) {
		// Any page load shows the overlay and puts the screen back into browser mode, even if a
		// fragment screen was up.
		RLLoading.setVisibility(View.VISIBLE);

		ActiveWebBool = true;
		showbrowser();
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onPageFinished(String url) {
		// Hides the overlay once the page has loaded and re-applies browser mode.
		RLLoading.setVisibility(View.GONE);

		ActiveWebBool = true;
		showbrowser();
	}

	@SuppressWarnings("deprecation")
	public void onPageError(int errorCode, String description, String failingUrl) {
		noconnection();
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity against the stored fields. Back and forward do nothing
		// when there is no history in that direction.
		if (view == bback) {
			view.startAnimation(clickAnimation);
			if(AdvWebView.canGoBack()){
				AdvWebView.goBack();
			}
		} else if (view == bhome) {
			view.startAnimation(clickAnimation);
			// Home always loads the forum front page, ignoring any address saved under Dhome.
			AdvWebView.loadUrl("http://www.community-board.example");

		} else if (view == bforward) {
			view.startAnimation(clickAnimation);
			if(AdvWebView.canGoForward()){
				AdvWebView.goForward();
			}
		} else if (view == itemHome){
			ActiveWebBool = true;
			showbrowser();
			changeFragment(new BlankFragment());
			resideMenu.closeMenu();
		} else if (view == itemOpenBrowser){
			// Hands the page currently shown to whatever app handles a plain view intent.
			String url = AdvWebView.getUrl();
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
			resideMenu.closeMenu();
		} else if (view == itemSettings){
			// Settings and About switch to fragment mode first, hiding the web views before the
			// new fragment is put in.
			ActiveWebBool = false;
			showbrowser();
			changeFragment(new SettingsFragment());
			resideMenu.closeMenu();
		} else if (view == itemAbout){
			ActiveWebBool = false;
			showbrowser();
			changeFragment(new ProfileFragment());
			resideMenu.closeMenu();
		} else if (view == itemExit){
			resideMenu.closeMenu();
			finish();
		} else if (view == itemLkwd){
			// External links go to other apps through view intents; these items leave the menu
			// open.
			Intent lkwd = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.avakin.com/"));
			startActivity(lkwd);		
		} else if (view == itemFace){
			Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/AvakinOfficial"));
			startActivity(facebook);				
		} else if (view == itemTwitter){
			Intent twitter = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile.twitter.com/avakinofficial"));
			startActivity(twitter);			
		} else if (view == itemInsta){
			Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/avakinofficial/"));
			startActivity(instagram);		
		} else if (view == itemRed){
			Intent reddit = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.reddit.com/r/AvakinOfficial/"));
			startActivity(reddit);

		} else if (view == itemAvakin){


			// Launch the game if installed, otherwise open its store page
			try {
				// The explicit package and class target the game's activity. If the game is not
				// installed, startActivity throws and the catch opens the store page instead.
				// NEW_TASK runs the game in its own task.
				Intent intent = new Intent();
				intent.setClassName("com.lockwoodpublishing.avakinlife", "com.lockwoodpublishing.game.UnityPlayerNativeActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				startActivity(intent);
			} catch (Exception e) {
				Intent avakin = new Intent(Intent.ACTION_VIEW);
				avakin.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.lockwoodpublishing.avakinlife"));
				startActivity(avakin);
			}

		}
	}

	private void changeFragment(Fragment targetFragment){
		// The ignore list is reset on every swap, so a fragment that needs views ignored must
		// register them again through getResideMenu.
		resideMenu.clearIgnoredViewList();
		// replace removes whatever fragment sits in main_fragment, so at most one menu screen is
		// shown, tagged "fragment".
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.main_fragment, targetFragment, "fragment")
		.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
		.commit();
	}

	/**
	 * Lets other code, such as the fragments placed in main_fragment, reach the menu.
	 */
	public ResideMenu getResideMenu(){
		return resideMenu;
	}

	class MenuStateListener implements ResideMenu.OnMenuListener {
		/**
		 * Re-reads the preferences on every menu open, so an overview option changed in settings
		 * applies without a restart.
		 */
		public void openMenu() {
			menustatus = true;
			webSettings();
		}
		public void closeMenu() {
			menustatus = false;
		}
	}
	private ResideMenu.OnMenuListener menuListener = new MenuStateListener();




	@Override
	protected void onPause() {
		// Remembers the address shown when leaving, but only when Dhome is on; commit writes it
		// synchronously before the activity pauses.
		if(sp.getBoolean("Dhome", false)){
			String current_adress = AdvWebView.getUrl();
			editor.putString("current_adress", current_adress);
			editor.commit();
		}
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		// The hardware menu key toggles the left menu; returning false means no options menu is
		// shown.
		if(menustatus){
			resideMenu.closeMenu();
		}else{
			resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
		}
		return false;	
	}

	@Override
	public void onBackPressed() {
		// Back closes an open menu first, then walks web history, and only with no history left
		// uses the two-press exit. Example: a press at t=0 shows the toast and a second press at
		// t=1500 ms exits, while a second press at t=2500 ms only re-arms the exit.
		if (menustatus){
			resideMenu.closeMenu();
		} else if(AdvWebView.canGoBack()){
			AdvWebView.goBack();
		} else if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce=false;                       
				}
			}, 2000);
		}
	}

	/**
	 * Page-link and download events from AdvancedWebView are ignored.
	 */
	@Override public void onExternalPageRequest(String url) {}
	@Override public void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {}



	class MenuButtonListener implements View.OnClickListener {
		/**
		 * The menu opens 600 ms after the click animation starts rather than at once.
		 */
		public void onClick(View view){
			view.startAnimation(clickAnimation);
			new Handler().postDelayed(new MenuButtonOpenTask(), 600);
		}

		class MenuButtonOpenTask implements Runnable {
			public void run(){
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}
		}
	}

	class AvakinButtonListener implements View.OnClickListener {
		/**
		 * Uses the same 600 ms delay, but opens the right-hand link menu.
		 */
		public void onClick(View view){
			view.startAnimation(clickAnimation);
			new Handler().postDelayed(new AvakinButtonOpenTask(), 600);
		}

		class AvakinButtonOpenTask implements Runnable {
			public void run(){
				resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
			}
		}
	}


	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {           

			super.onPageFinished(view, url);
		}
	}	

	class MyWebChromeClient extends WebChromeClient {
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			MenuActivity.this.startActivityForResult(
					Intent.createChooser(i, "Image Browser"),
					FILECHOOSER_RESULTCODE);
		}
	}

	/**
	 * The WebView picks an overload by its signature. Each overload stores the callback for
	 * onActivityResult and opens a chooser. The two-argument form offers any file type; the others
	 * offer images only.
	 */
	class FileChooserClient extends WebChromeClient {
		public void openFileChooser(ValueCallback<Uri> uploadFile) {
			mUploadMessage = uploadFile;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser( ValueCallback<?> uploadMsg, String acceptType ) {
			mUploadMessage = (ValueCallback<Uri>) uploadMsg;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(
					Intent.createChooser(i, "File Browser"),
					FILECHOOSER_RESULTCODE);
		}

		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
			mUploadMessage = uploadFile;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
		}
	}


	// Keeps forum pages in the app and hands every other link to an external app when one can take it
	private class AvakinForumWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only an exact match of the forum host, with or without www, stays in the WebView;
			// returning false lets the WebView load the page itself.
			String host = Uri.parse(url).getHost();
			if ("www.community-board.example".equals(host) || "community-board.example".equals(host)) {
				return false;
			}else{
				// Other hosts go to an outside app; if no app can take the intent, returning false
				// makes the WebView load the page in the app instead.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					return false;
				}
				return true;
			}
		}
	}	


}
