package com.ralreVik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/** One stats tab: shows the HTML text given as "webViewData" in a WebView. */
public class CommonFragmentViewPager extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        String data = (String) getArguments().getSerializable("webViewData");
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        return webView;
    }
}
