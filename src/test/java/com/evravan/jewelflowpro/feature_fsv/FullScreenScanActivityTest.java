/*
 * Robolectric tests for FullScreenScanActivity. In scanMode it takes a code typed into et_search
 * or delivered to its private barcode callback, starts a new instance in product_search_via_qrcode
 * mode with that code, and finishes itself; the new instance loads the product into page "f0".
 * Other tests cover the saved master tab and input switches, the running cart totals, the View
 * Products pane and back, and the menu's share, estimate print and image upload. Every test first
 * clears the static SingletonClass.lastText, gives every sound a 100 ms length and signs in.
 */
package com.evravan.jewelflowpro.feature_fsv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FullScreenScanActivityTest extends AppTestBase {

    @Before
    public void signInFresh() {
        // lastText is static, so it is cleared to keep a code scanned in an earlier test from
        // affecting the scan checks here.
        SingletonClass.lastText = null;
        // The scan beep: any sound plays for 100 ms on the device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        signIn();
    }

    /**
     * Opens the scanner titled "Scan", the title that the View Products test expects back after
     * pressing back.
     */
    private FullScreenScanActivity scanner() {
        return Robolectric.buildActivity(FullScreenScanActivity.class, new Intent(app, FullScreenScanActivity.class)
                .putExtra("mode", "scanMode").putExtra("title_text", "Scan")).setup().get();
    }

    /** Opens the scan screen that a code started, and waits for its product. */
    private static View product(Intent next) {
        FullScreenScanActivity activity = Robolectric.buildActivity(FullScreenScanActivity.class, next).setup().get();
        // The one-element array lets the lambda hand out the page it found, since a lambda can
        // only capture effectively final locals.
        View[] page = new View[1];
        idleUntil(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("f0");
            page[0] = f == null ? null : f.getView();
            return page[0] != null && page[0].findViewById(R.id.main_holder).getVisibility() == View.VISIBLE;
        });
        return page[0];
    }

    private static void scan(FullScreenScanActivity activity, String text) throws Exception {
        // The callback is a private field, so reflection reaches it and passes a QR result
        // straight in, with no camera involved.
        Field callback = FullScreenScanActivity.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(activity)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void aTypedOrScannedCodeOpensItsProductOnceWithinTheGuardTime() throws Exception {
        FullScreenScanActivity activity = scanner();
        TextView code = activity.findViewById(R.id.et_search);
        code.setText("JR-2002");
        // Pressing done on the search field submits the typed code as a scan: the started intent
        // carries it as product_id, and the scanner finishes itself.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("product_search_via_qrcode", next.getStringExtra("mode"));
        assertEquals("JR-2002", next.getStringExtra("product_id"));
        assertTrue(activity.isFinishing());
        assertEquals("SKU: JR-2002", ((TextView) product(next).findViewById(R.id.tvSkuHeader)).getText().toString());

        FullScreenScanActivity camera = scanner();
        // A fresh scanner gets BC2001 twice in a row: the first call starts the product screen,
        // and the second, arriving at once, starts nothing.
        scan(camera, "BC2001");
        assertEquals("BC2001", shadowOf(camera).getNextStartedActivity().getStringExtra("product_id"));
        scan(camera, "BC2001");
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void theMasterTabIsSavedAndRestored() {
        // Tapping the design tab saves design_master; the next scanner to open restores it into
        // the singleton, replacing the inventory_master set in between.
        scanner().findViewById(R.id.nav_design_btn).performClick();
        assertEquals("design_master", PrefManager.getIntDesScanMode(app));
        SingletonClass.getinstance().whichMaster = "inventory_master";
        scanner();
        assertEquals("design_master", SingletonClass.getinstance().whichMaster);
    }

    @Test
    public void theInputSwitchesAreSavedAndAutoAddPutsAScannedProductInTheCart() throws Exception {
        FullScreenScanActivity activity = scanner();
        // Each switch change is saved to PrefManager at once, and with auto add on, opening the
        // scanned product puts it in the cart without a tap on the cart button.
        activity.binding.switchCamera.setChecked(false);
        activity.binding.switchAutoAdd.setChecked(true);
        assertFalse(PrefManager.getCameraInputScanMode(app));
        assertTrue(PrefManager.getAutoAddScanMode(app));

        scan(activity, "JR-2002");
        product(shadowOf(activity).getNextStartedActivity());
        idleUntil(() -> server.store.cartLines("101", "temp_cart", "0").size() == 1);
        assertEquals("2002", server.store.cartLines("101", "temp_cart", "0").get(0).getString("product_id"));
    }

    @Test
    public void runningTotalsShowTheServersLabelsAndValuesOrNothing() throws Exception {
        FullScreenScanActivity activity = scanner();
        RecyclerView totals = activity.findViewById(R.id.rcyTotal);
        idleUntil(() -> totals.getAdapter() != null);
        // With no cart lines the totals list is empty; after one line with quantity 2 and gross
        // weight 3.8, four rows show, the third labelled Gross Wt with 7.600, which is 3.8 times 2
        // to three decimals.
        assertEquals(0, totals.getAdapter().getItemCount());

        server.store.cartLines("101", "temp_cart", "0").add(new org.json.JSONObject().put("product_id", "2002")
                .put("quantity", "2").put("gross_wt", "3.8").put("net_wt", "3.5").put("which_master", "design_master"));
        activity.fetchTotalCart("101", false);
        idleUntil(() -> totals.getChildCount() == 4);
        View grossWt = totals.getChildAt(2);
        assertEquals("Gross Wt", ((TextView) grossWt.findViewById(R.id.tvLabel)).getText().toString());
        assertEquals("7.600", ((TextView) grossWt.findViewById(R.id.tvValue)).getText().toString());
    }

    @Test
    public void viewProductsShowsTheProductPaneAndBackTheScanner() {
        FullScreenScanActivity activity = scanner();
        // View Products hides the left scan pane and retitles the toolbar; back then brings the
        // pane and the "Scan" title back instead of finishing the activity.
        activity.binding.btnViewProduct.performClick();
        assertEquals(View.GONE, activity.binding.layLeft.getVisibility());
        assertEquals("View Products", activity.jfToolbar.toolbar_title.getText().toString());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.binding.layLeft.getVisibility());
        assertEquals("Scan", activity.jfToolbar.toolbar_title.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theMenuSharesTheProductsLinkAndPrintsItsEstimate() throws Exception {
        // Receipts are written into a temporary folder named by a system property; the estimate
        // print counts as done once one file appears there, and the property is cleared
        // afterwards.
        File receipts = java.nio.file.Files.createTempDirectory("sunmi").toFile();
        System.setProperty("sunmi.receipts", receipts.getPath());
        // With design_master saved, show_estimate_slip on and image upload allowed, the share and
        // print estimate items are visible in the scanner's menu.
        PrefManager.saveIntDesScanMode(app, "design_master");
        SingletonClass.getinstance().show_estimate_slip = true;
        SingletonClass.getinstance().settings.put("allow_image_upload_from_app_im", "Yes");
        FullScreenScanActivity scanner = scanner();
        // The looper is idled first so the menu exists before its items are read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) scanner.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertTrue(menu.findItem(R.id.action_share).isVisible() && menu.findItem(R.id.action_print_estimate).isVisible());

        scan(scanner, "JR-2001");
        // The scanned code's intent opens the product instance, whose share item starts a chooser
        // carrying a deep link that holds the product id, master and category name.
        FullScreenScanActivity activity = Robolectric.buildActivity(FullScreenScanActivity.class, nextStarted(scanner)).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("jewelflowpro://open?mode=product_share&product_id=2001&which_master=design_master&cat_name=Rings",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_print_estimate);
        idleUntil(() -> receipts.list().length == 1);
        System.clearProperty("sunmi.receipts");
        // The PrintSlip request sends the SKU, not the numeric id, as product_id.
        assertEquals("JR-2001", server.store.requestsTo("PrintSlip").get(0).get("product_id"));
    }

    @Test
    public void aPickedImageReplacesTheProductsImage() throws Exception {
        // Image upload is allowed for design_master, userType is set to "1" and media-read
        // permission is granted before the product screen opens.
        SingletonClass.getinstance().settings.put("allow_image_upload_from_app_dm", "Yes");
        SingletonClass.getinstance().userType = "1";
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A 20 by 20 JPEG written to the public Pictures folder gives the picker a real file to
        // list.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ring_new.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FullScreenScanActivity activity = Robolectric.buildActivity(FullScreenScanActivity.class, new Intent(app, FullScreenScanActivity.class)
                .putExtra("mode", "product_search_via_qrcode").putExtra("product_id", "JR-2001").putExtra("matrix_count", 1)
                .putExtra("which_master", "design_master").putExtra("title_text", "Scan Products")).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f0") != null
                && activity.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.main_holder).getVisibility() == View.VISIBLE);
        // Add image opens a source dialog; its gallery choice starts the picker for a result,
        // which is built from that intent, has its first file picked and confirmed, and passes its
        // result back.
        shadowOf(activity).clickMenuItem(R.id.action_add_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, gallery.intent).setup().get();
        ListView files = findList((ViewGroup) picker.findViewById(android.R.id.content));
        shadowOf(files).performItemClick(0);
        ((ViewGroup) files.getParent()).getChildAt(0).performClick();
        shadowOf(activity).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ViewPager2 images = activity.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.pager);
        // Once the result arrives, the upload request names ring_new.jpg, the product enters
        // updatedImageProductList and the pager holds one image.
        idleUntil(() -> SingletonClass.getinstance().updatedImageProductList.size() == 1);
        assertEquals("ring_new.jpg", server.store.requestsTo("Design_inventory_image_upload/upload_img").get(0).get("img_name"));
        assertEquals(1, images.getAdapter().getItemCount());
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ListView found = child instanceof ListView ? (ListView) child : child instanceof ViewGroup ? findList((ViewGroup) child) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
