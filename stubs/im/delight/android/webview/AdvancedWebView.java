// Small working replacement of the AdvancedWebView library, which no reachable registry serves.
// Written from the app's calls: a WebView that reports page events and downloads to one Listener
// while the app's own WebViewClient keeps deciding where links go.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {

	public interface Listener {
		void onPageStarted(String url, Bitmap favicon);
		void onPageFinished(String url);
		void onPageError(int errorCode, String description, String failingUrl);
		void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
		void onExternalPageRequest(String url);
	}

	private Listener mListener;

	public AdvancedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The activity is ignored here; the real library keeps it for file uploads.
	 */
	public void setListener(Activity activity, final Listener listener) {
		mListener = listener;
		setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				listener.onDownloadRequested(url, userAgent, contentDisposition, mimeType, contentLength);
			}
		});
	}

	@Override
	public void setWebViewClient(final WebViewClient client) {
		// Events reach the listener only after this call; the real library installs its own client
		// on construction.
		super.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (mListener != null) mListener.onPageStarted(url, favicon);
				client.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (mListener != null) mListener.onPageFinished(url);
				client.onPageFinished(view, url);
			}

			@Override
			@SuppressWarnings("deprecation")
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (mListener != null) mListener.onPageError(errorCode, description, failingUrl);
				client.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			@SuppressWarnings("deprecation")
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return client.shouldOverrideUrlLoading(view, url);
			}
		});
	}
}
