/*
 * Robolectric tests for the web page screen. The first opens a URL with a title, checks the URL
 * that was actually loaded, and uses a shadow history to show that back navigates inside the page
 * before it closes the screen. The second opens an order PDF in `orderPDF` mode, which loads it
 * through an embedded viewer, and checks that the PDF button saves the file to the cache and
 * shares it.
 */
package com.evravan.jewelflowpro.feature_other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends AppTestBase {

    /**
     * Callers pass only extras; the target class is set here.
     */
    private WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent.setClass(app, WebViewActivity.class)).setup().get();
    }

    @Test
    public void pageLoadsWithTheCompanyCodeAndBackGoesBackInIt() {
        WebViewActivity web = open(new Intent().putExtra("title", "About Us").putExtra("url", "http://127.0.0.1/frontend/about"));
        WebView view = web.findViewById(R.id.webAbout);
        assertEquals("About Us", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // The screen appends a `company_code` query parameter to the given URL before loading it.
        assertEquals("http://127.0.0.1/frontend/about?company_code=V0lOSkVXRUxMRVJZ", shadowOf(view).getLastLoadedUrl());

        // Two history entries make `canGoBack` true, so the first back calls `goBack` once and
        // keeps the screen. With one entry left, the second back finishes it.
        shadowOf(view).pushEntryToHistory("http://127.0.0.1/frontend/about?company_code=V0lOSkVXRUxMRVJZ");
        shadowOf(view).pushEntryToHistory("http://127.0.0.1/frontend/terms");
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void orderPdfShowsInTheViewerAndItsButtonDownloadsAndSharesIt() throws Exception {
        SingletonClass.getinstance().settings.put("company_name", "Win Jewellery");
        String url = server.serverUrl() + "public/order_pdf/SO-17.pdf";
        WebViewActivity web = open(new Intent().putExtra("title", "Order").putExtra("url", url)
                .putExtra("mode", "orderPDF").putExtra("voucher_no", "SO-17"));
        // In `orderPDF` mode the PDF URL is encoded with `Uri.encode` and loaded through the
        // Google Docs viewer.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url), shadowOf((WebView) web.findViewById(R.id.webAbout)).getLastLoadedUrl());

        // In this mode `ivClose` is shown and acts as the PDF button.
        View pdfButton = web.findViewById(R.id.ivClose);
        assertEquals(View.VISIBLE, pdfButton.getVisibility());
        pdfButton.performClick();
        Intent chooser = nextStarted(web);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri pdf = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file name is the voucher number, then the company name with its space replaced by
        // `_`: "Win Jewellery" gives `SO-17_Win_Jewellery.pdf`.
        assertEquals("SO-17_Win_Jewellery.pdf", pdf.getLastPathSegment());
        String text = new String(Files.readAllBytes(new File(web.getCacheDir(), "SO-17_Win_Jewellery.pdf").toPath()));
        assertTrue(text.startsWith("%PDF") && text.contains("Order SO-17"));
    }
}
