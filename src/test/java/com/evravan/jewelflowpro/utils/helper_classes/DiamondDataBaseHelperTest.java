/*
 * Robolectric test of DiamondDataBaseHelper in weight-range mode. It writes diamond_v3.sqlite into
 * the app's database folder with three clarities and five weight-range rates. It then checks that
 * clarity lists and rates come only from rows whose color, shape, cut and slab match and whose
 * from_cts to to_cts range covers the weight.
 */
package com.evravan.jewelflowpro.utils.helper_classes;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.evravan.jewelflowpro.AppTestBase;
import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.utils.SingletonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DiamondDataBaseHelperTest extends AppTestBase {

    @Test
    public void clarityListAndRateComeFromTheWeightRangeTables() {
        // The helper is built only after this file is written and closed, so it reads the tables
        // made here.
        File file = app.getDatabasePath("diamond_v3.sqlite");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE clarity_master (id INTEGER, clarity TEXT)");
        db.execSQL("CREATE TABLE set_rate_diamond_wt_range (color_id INTEGER, clarity_id INTEGER, shape_id INTEGER, cut_id INTEGER, user_slab_id INTEGER, from_cts REAL, to_cts REAL, rate REAL)");
        db.execSQL("INSERT INTO clarity_master VALUES (7, 'VVS1'), (8, 'VS2'), (9, 'SI1')");
        db.execSQL("INSERT INTO set_rate_diamond_wt_range VALUES (3, 7, 1, 2, 1, 0.001, 0.100, 52000), (3, 8, 1, 2, 1, 0.001, 0.100, 41000),"
                + " (3, 7, 1, 2, 1, 0.5, 10.0, 90000), (3, 9, 1, 2, 1, 0.101, 0.300, 30000), (4, 9, 1, 2, 1, 0.001, 0.100, 20000)");
        db.close();
        // Resets the singleton before the rate mode is set, so no setting from earlier tests
        // remains.
        SingletonClass.initinstance();
        SingletonClass.getinstance().settings.put("diamond_rate_based_on", "wt_range");
        DiamondDataBaseHelper helper = new DiamondDataBaseHelper(app);

        // At weight 0.05 with color 3, only clarities 7 and 8 have a 0.001 to 0.100 range. Clarity
        // 9 starts at 0.101, the 0.5 to 10 row is out of range, and the color 4 row is excluded.
        // The test expects VS2 listed first.
        ArrayList<Products.Diamond> clarities = helper.getClarity("3", "0.05", "0.05", "0", "1", "2");
        assertEquals(2, clarities.size());
        assertEquals("VS2", clarities.get(0).clarity_name);
        assertEquals("7", clarities.get(1).clarity_id);

        // A weight of 0.05 picks the 52000 row and a weight of 2 picks the 90000 row. Slab 2
        // matches no row (all are slab 1), so the rate is 0.
        assertEquals(52000, helper.getRate("3", "7", "1", "2", "1", "0.05", "0.05", "0"), 0);
        assertEquals(90000, helper.getRate("3", "7", "1", "2", "1", "2", "2", "0"), 0);
        assertEquals(0, helper.getRate("3", "7", "1", "2", "2", "0.05", "0.05", "0"), 0);
    }
}
