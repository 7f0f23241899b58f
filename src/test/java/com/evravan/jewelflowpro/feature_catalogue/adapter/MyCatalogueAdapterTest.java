/*
 * Checks the my-catalogue list adapter with both kinds of data, hosting it in a RecyclerView
 * placed inside a started activity. With catalogue entries, the adapter adds one loader row after
 * them and shows each product count. Each row's card and buttons call their own listener method,
 * and updateData(true) brings the item count down to the entries alone. With PDF entries it hides
 * the admin options, and a row click starts the PDF viewer with a URL built from the cdn setting.
 */
package com.evravan.jewelflowpro.feature_catalogue.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.MyCatalogueListItemClickListener;
import com.evravan.jewelflowpro.common.models.DrawerItem;
import com.evravan.jewelflowpro.common.models.PdfCatalogueItem;
import com.evravan.jewelflowpro.feature_other.PdfViewActivity;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCatalogueAdapterTest extends AppTestBase {

    /**
     * Builds a catalogue entry that sets only a name and a product count string.
     */
    private static DrawerItem catalogue(String name, String count) {
        DrawerItem item = new DrawerItem();
        item.catalogueName = name;
        item.catalogueProductCount = count;
        return item;
    }

    /**
     * Exact 1000 by 3000 measure specs and a layout of the same size give each of the few rows
     * used here a bound view holder.
     */
    private static RecyclerView show(Activity activity, MyCatalogueAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void rowsCallTheirActionsAndPdfRowsOpenTheViewer() {
        // The singleton is reset and given the values the adapter reads: the cdn base URL, a
        // my_catalogue_push_to value and permission to use my catalogue.
        SingletonClass.initinstance();
        SingletonClass.getinstance().settings.put("cdn", "http://127.0.0.1/cdn/");
        SingletonClass.getinstance().settings.put("my_catalogue_push_to", "Category-Subcategory");
        SingletonClass.getinstance().isAllowMyCatalogue = true;
        // PdfViewActivity only serves as a host here; the viewer intent checked at the end comes
        // from the adapter's row click.
        Activity activity = Robolectric.buildActivity(PdfViewActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        ArrayList<DrawerItem> catalogues = new ArrayList<>(Arrays.asList(catalogue("Bridal", "12"), catalogue("Daily wear", "30")));
        MyCatalogueAdapter adapter = new MyCatalogueAdapter(activity, catalogues, new MyCatalogueListItemClickListener() {
            public void sendCatalogue(DrawerItem item) { calls.add("send " + item.catalogueName); }
            public void copyCatalogue(DrawerItem item) { calls.add("copy " + item.catalogueName); }
            public void manageCatalogue(DrawerItem item) { calls.add("manage " + item.catalogueName); }
            public void openCatalogue(DrawerItem item) { calls.add("open " + item.catalogueName); }
            public void editCatalogue(DrawerItem item) { calls.add("edit " + item.catalogueName); }
        });
        RecyclerView list = show(activity, adapter);
        // Two catalogues give three items, and the extra last position holds the ll_loader view.
        assertEquals(3, adapter.getItemCount());
        assertNotNull(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_loader));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("30 Product(s)", ((android.widget.TextView) row.findViewById(R.id.cat_count)).getText().toString());
        // Clicking card, duplicate, send, manage and edit in turn records open, copy, send, manage
        // and edit for that row's catalogue.
        for (int id : new int[]{R.id.item_card, R.id.btnduplicate, R.id.btnsend, R.id.btnmanage, R.id.btnEdit})
            row.findViewById(id).performClick();
        assertEquals(Arrays.asList("open Daily wear", "copy Daily wear", "send Daily wear", "manage Daily wear", "edit Daily wear"), calls);
        adapter.updateData(true);
        assertEquals(2, adapter.getItemCount());

        // The second constructor takes a mode string. The item's last argument is the file name,
        // which is appended to cdn plus uploads/pdf_catalogue/ to form the viewer URL.
        ArrayList<PdfCatalogueItem> pdfs = new ArrayList<>(Arrays.asList(new PdfCatalogueItem("Diwali 2026", "", "diwali_2026.pdf")));
        list = show(activity, new MyCatalogueAdapter(activity, pdfs, "pdf"));
        row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.ll_admin_option).getVisibility());
        row.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://127.0.0.1/cdn/uploads/pdf_catalogue/diwali_2026.pdf", viewer.getStringExtra("url"));
    }
}
