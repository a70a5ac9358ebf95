/*
 * Shows the forum site in a WebView, with three image buttons for back, home and forward.
 * onCreateView opens the "AvaForum_Prefs" preferences and then calls setUpViews, which reads them
 * to choose the first URL. The custom WebViewClient keeps forum hosts inside the WebView and
 * passes other links to outside apps. GetLink writes to the same preferences, and onClick drives
 * the WebView's history.
 */
package com.lanvetra.avakinforum;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class HomeFragment extends Fragment implements View.OnClickListener
{
	
	/**************************************************************
	 *  Variables
	 **************************************************************/
	private View parentView;
	private ResideMenu resideMenu;
	private SharedPreferences sp;
	SharedPreferences.Editor editor;

	WebView myWebView;
	ImageView bback,bforward,bhome;

	Animation clickAnimation;
	
	/*****************************************************************
	 *  Created
	 *  
	 *****************************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		parentView = inflater.inflate(R.layout.home, container, false);	
		// sp must exist before setUpViews reads "Dhome". editor is created here, so GetLink only
		// works after onCreateView has run.
		sp = getActivity().getSharedPreferences("AvaForum_Prefs", Context.MODE_PRIVATE);
		editor = sp.edit();

		setUpViews();
		return parentView;
	}

    /*****************************************************************
     *  Set up views
     *****************************************************************/
	private void setUpViews() 
	{
	    // The host activity must be a MenuActivity, or this cast fails.
	    MenuActivity parentActivity = (MenuActivity) getActivity();
	    resideMenu = parentActivity.getResideMenu();

        // One animation object is loaded once and shared by all three buttons in onClick.
        clickAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.image_click);

        bback = (ImageView) parentView.findViewById(R.id.IVbackB);
        bhome = (ImageView) parentView.findViewById(R.id.IVhomeB);
        bforward = (ImageView) parentView.findViewById(R.id.IVforwardB);

        bback.setOnClickListener(this);
        bhome.setOnClickListener(this);
        bforward.setOnClickListener(this);

        myWebView = (WebView) parentView.findViewById(R.id.wvMain);


        // If "Dhome" is missing or false, the forum home loads. If it is true, the stored
        // current_adress loads, and that falls back to the forum URL when nothing was ever saved.
        if (sp.getBoolean("Dhome",false)==true)
        {
            String current_adress = sp.getString("current_adress","http://www.avakinlifeforum.com");
            myWebView.loadUrl(current_adress);
        } else
        {
            myWebView.loadUrl("http://www.avakinlifeforum.com");
        }

        myWebView.setWebViewClient(new AvakinForumWebViewClient());
        myWebView.getSettings().setJavaScriptEnabled(true);

        FrameLayout ignoredView = (FrameLayout)parentView.findViewById(R.id.ignored_view);
        resideMenu.addIgnoredView(ignoredView);
	}

    // Keeps forum links inside the WebView and opens all other links externally when an app can take them
    private class AvakinForumWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Hosts are matched exactly. A subdomain such as forum.avakinlifeforum.com, or a URL
            // with no host (getHost returns null), counts as outside and is sent to an ACTION_VIEW
            // intent. Returning true stops the WebView from loading it. If no app can handle the
            // intent, false lets the WebView load it itself.
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!"www.avakinlifeforum.com".equals(host) && !"avakinlifeforum.com".equals(host)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public void GetLink()
    {
        // A fixed address with no scheme is stored, and commit writes it synchronously.
        String link = "www.google.com";
        editor.putString("current_adress", link);
        editor.commit();
    }
	
	@Override
	public void onClick(View v) {
		v.startAnimation(clickAnimation);

		switch (v.getId())
		{
		case R.id.IVbackB:
	        // The history check makes a press do nothing when there is no earlier page.
	        if (myWebView.canGoBack()) {
	            myWebView.goBack();
	        }
			break;
			
		case R.id.IVhomeB:
			// Home always loads the fixed forum URL and ignores "Dhome" and current_adress.
			myWebView.loadUrl("http://www.avakinlifeforum.com");
			break;
			
		case R.id.IVforwardB:
			  if (myWebView.canGoForward()) {
			        myWebView.goForward();
			    }
			break;
		}
		
	}

    @Override
    public void onStop() {
        super.onStop();
    }
	
}
