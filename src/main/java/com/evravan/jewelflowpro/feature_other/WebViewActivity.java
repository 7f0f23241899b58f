/*
 * Shows a web page in a WebView, taking the title, url, mode and voucher number from the launching
 * intent. The url gets a company_code query parameter. In orderPDF mode it is instead replaced by
 * a Google Docs viewer address around the order URL, a toolbar button downloads and shares that
 * PDF, and a JavaScript bridge opens the enquiry screen. Pages titled Payment use a client that
 * cancels on SSL errors; all others use customWebViewClient, which sends most links to outside
 * apps. The back button steps through WebView history first.
 */
package com.evravan.jewelflowpro.feature_other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnPdfDownloadedListener;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;
import com.evravan.jewelflowpro.utils.jflib.JfToolbar;
import com.evravan.jewelflowpro.utils.jflib.fileDownloader.PDFTools;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

public class WebViewActivity extends AppCompatActivity {

    String title = "", url = "";
    WebView view;
    NetworkCommunication net;
    String mode;
    String voucher_no;
    String orderURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.init().adjustFontScale(this);
        setContentView(R.layout.activity_web_view);
        Intent i = getIntent();
        title = i.getStringExtra("title");
        url = i.getStringExtra("url");
        mode = i.getStringExtra("mode");
        voucher_no = i.getStringExtra("voucher_no");
        // orderURL keeps the url extra unmodified, because url itself is rewritten below.
        orderURL = i.getStringExtra("url");
        JfToolbar jfToolbar = new JfToolbar();
        jfToolbar.setUp(this, null, title);
        if (mode != null && mode.equalsIgnoreCase("orderPDF")) {
            jfToolbar.ivClose.setVisibility(View.VISIBLE);
            jfToolbar.ivClose.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_pdf));
            jfToolbar.ivClose.setColorFilter(JfColors.get("nav_bar_foreground_color"), PorterDuff.Mode.SRC_ATOP);
            jfToolbar.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadPDF(orderURL);
                }
            });
        }
        net = new NetworkCommunication(this);
        view = findViewById(R.id.webAbout);
        view.getSettings().setLoadsImagesAutomatically(true);
        view.getSettings().setJavaScriptEnabled(true);
        // For the Google Docs viewer, zoom is enabled for pinch gestures only, with the on-screen
        // zoom buttons hidden.
        if (url.toLowerCase().contains("docs.google.com/gview")) {
            view.zoomIn();
            view.getSettings().setBuiltInZoomControls(true);
            view.getSettings().setDisplayZoomControls(false);
        }

        // Only the one contact-page address is fitted to the screen width. In landscape it also
        // gets device=android_tab appended, before company_code is added.
        if (url.equalsIgnoreCase("http://client2019.example/frontend/Contact_Us")) {
            view.getSettings().setLoadWithOverviewMode(true);
            view.getSettings().setUseWideViewPort(true);

            if (ViewUtil.init().isLandScapeMode(this)) {
                url = url + "?device=android_tab";
            }
        }
        // appendQueryParameter encodes the code and keeps any query already present, such as the
        // tablet flag added above.
        url = Uri.parse(url).buildUpon().appendQueryParameter("company_code", Constants.getCompanyCode()).build().toString();


        if (mode != null && mode.equalsIgnoreCase("orderPDF")) {
            // This replaces the url built above entirely, so company_code is not sent in this
            // mode; the order URL is encoded so it travels as one parameter. The blank page loaded
            // here is replaced by the loadUrl call below.
            url = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(orderURL);
            view.addJavascriptInterface(new webViewElementClickListener(), "jf_android");
            view.zoomIn();
            view.getSettings().setBuiltInZoomControls(true);
            view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }

        JfLogger.logD("webview", url);
        // The Payment check is an exact, case-insensitive title match. That client overrides no
        // URL loading, so every link on a payment page stays inside the WebView.
        if (title.equalsIgnoreCase("Payment")) {
            view.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
            });
        } else {
            view.setWebViewClient(new customWebViewClient());
        }
        view.loadUrl(url);
        view.setScrollContainer(true);
        view.setVerticalScrollBarEnabled(true);
        view.setHorizontalScrollBarEnabled(true);
    }

    private void downloadPDF(String url) {

        // The file name is voucher_no, an underscore, and the company name with spaces turned into
        // underscores; for example, voucher 42 and company Gold Star give 42_Gold_Star.pdf. The
        // loader stays up until the download listener reports a Uri, which is then shared.
        String comp_name = SingletonClass.getinstance().settings.get("company_name");
        Log.e("TAG", "Company Name = > " + comp_name);
        comp_name = comp_name.trim().replaceAll(" ", "_");
        String file_name = voucher_no + "_" + comp_name + ".pdf";
        JfLoader.getInstance().showLoader(this);
        new PDFTools().showPDFUrl(this, url, file_name, new OnPdfDownloadedListener() {
            @Override
            public void onPdfDownloaded(Uri uri) {
                JfLoader.getInstance().hideLoader(WebViewActivity.this);
                JfLogger.logD("PDFTool_Url", uri.toString());
                PDFTools.sharePDF(WebViewActivity.this, uri);
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (view.canGoBack()) {
            view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    class customWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Map links open in an outside app, URLs containing examplevendor load in place, and
            // all other links also go to an outside app; returning true stops the WebView from
            // loading them itself. If no app can handle a link, the failure is only logged.
            if (url.contains("https://goo.gl/maps/") ||
                    url.contains("https://www.google.com/maps")) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.contains("examplevendor")) {
                return false;
            } else {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
    }

    class webViewElementClickListener {


        @JavascriptInterface
        public void performClick(String message) {
            Intent intent = new Intent(WebViewActivity.this, EnquireFromActivity.class);
            startActivity(intent);

        }
    }
}
