package com.dalranix.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/** The game's web view, added hidden to the given layout over the GL view. */
public class GEWebController {
    public GEWebController(Context context, RelativeLayout layout) {
        final WebView webView = new WebView(context);
        webView.setVisibility(View.GONE);
        layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
