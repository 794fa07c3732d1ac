package com.jalmetec.stereomatchvc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the preloaded page's load: a loaded page is scaled for the density, shown and marked
 * preloaded; a failed one drops the preload.
 */
class ShowUrlWebViewClient extends WebViewClient
{
	final WebView webView;
	final float density;
	private boolean failed = false;

	ShowUrlWebViewClient(Activity activity, WebView webView, float density)
	{
		this.webView = webView;
		this.density = density;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		failed = false;
		UtilityShowUrlActivity.postShowProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		// Android reports a failed page as finished too, after the error.
		if (!failed)
		{
			webView.setInitialScale((int) (100 * density));
			webView.setVisibility(View.VISIBLE);
			UtilityShowUrlActivity.preloaded = true;
		}
		UtilityShowUrlActivity.endPreloading();
		UtilityShowUrlActivity.postHideProgress();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		failed = true;
		UtilityShowUrlActivity.clearPreloaded();
		UtilityShowUrlActivity.endPreloading();
		UtilityShowUrlActivity.postHideProgress();
	}
}
