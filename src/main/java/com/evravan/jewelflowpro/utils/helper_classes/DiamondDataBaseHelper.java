/*
 * Serves diamond rate data from a prebuilt SQLite file, diamond_v3.sqlite, kept in the app's
 * databases directory. replaceDb copies a supplied file into place and checkDataBase reports
 * whether it exists, both through the static DB_PATH that the constructor sets. Each lookup,
 * getClarity or getRate, opens the file through openDataBase and runs one parameterized query on
 * the table chosen by the diamond_rate_based_on setting. It then closes the handle before
 * returning, so the static sqliteDataBase is open only during a lookup.
 */
package com.evravan.jewelflowpro.utils.helper_classes;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evravan.jewelflowpro.common.models.Products;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.JfNumberFormatter;
import com.evravan.jewelflowpro.utils.SingletonClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DiamondDataBaseHelper extends SQLiteOpenHelper {

    /**
     * Static so the static file methods can use it without an instance; until a helper is
     * constructed it holds this fixed package path.
     */
    private static String DB_PATH = "/data/data/com.evravan.jewelflowpro.winjewellery/databases/";

    private static final String DATABASE_NAME = "diamond_v3.sqlite";
    private static final int DATABASE_VERSION = 3;

    /**
     * Shared by every instance: openDataBase assigns it and close releases it, so the most recent
     * openDataBase call on any helper decides which handle close releases.
     */
    static SQLiteDatabase sqliteDataBase;


    public Context context;

    public DiamondDataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // DB_PATH is static; GlobalApplication constructs a helper at start, so replaceDb, DeleteDb
        // and checkDataBase use the context's data directory.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
    }


    /**
     * No tables are created here, and onUpgrade does nothing either; the queries rely on the
     * tables already present in the file placed by replaceDb.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Copies the given file byte for byte to DB_PATH + DATABASE_NAME in 1 KB chunks;
     * FileOutputStream truncates any existing file first, so the result matches the source. Any
     * IOException from opening, reading or writing propagates to the caller.
     */
    public static void replaceDb(File file) throws IOException {
        DeleteDb();

        JfLogger.logD("REPLACING_DB", DATABASE_NAME);

        InputStream mInputStream = new FileInputStream(file);


        String outFilename = DB_PATH + DATABASE_NAME;

        OutputStream mOutputStream = new FileOutputStream(outFilename);

        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at end of stream, and the > 0 test ends the loop there.
        while ((mLength = mInputStream.read(mBuffer)) > 0) {
            mOutputStream.write(mBuffer, 0, mLength);
        }
        mOutputStream.flush();
        mOutputStream.close();
        mInputStream.close();

    }

    /**
     * File.deleteOnExit only schedules deletion for when the virtual machine exits, so the file is
     * still present when replaceDb writes over it right after this call.
     */
    public static void DeleteDb() {
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        dbFile.deleteOnExit();
    }

    /**
     * getWritableDatabase lets SQLiteOpenHelper create or open the file first; a second handle is
     * then opened directly by path with flags 0 (read-write, no create) and stored in the static
     * field that the query methods use.
     */
    public void openDataBase() throws SQLException {
        getWritableDatabase();
        String path = DB_PATH + DATABASE_NAME;
        sqliteDataBase = SQLiteDatabase
                .openDatabase(path, null, 0);
    }

    /**
     * Closes the directly opened handle and then the helper's own one. Both query methods call
     * this at the end, so openDataBase must run again before the next query.
     */
    @Override
    public synchronized void close() {
        if (sqliteDataBase != null)
            sqliteDataBase.close();
        super.close();
    }

    /**
     * Returns the distinct clarities that have a rate for the given color, sorted by clarity name,
     * or an empty list when nothing matches. The carat range decides the match in one mode, and
     * sieve size, shape and cut decide it in the other.
     */
    public ArrayList<Products.Diamond> getClarity(String color_id, String cts, String cts2, String seive_size_id, String shape_id, String cut_id) {
        // getRate formats the carat values the same way, so both lookups bind carats in one form.
        cts = JfNumberFormatter.decimalFormat(cts, "3");
        cts2 = JfNumberFormatter.decimalFormat(cts2, "3");
        String selectQuery;
        String[] selectionArgs;
        Cursor c;
        ArrayList<Products.Diamond> diamonds = new ArrayList<>();

        openDataBase();

        // In wt_range mode a row matches when its range encloses both bounds: from_cts <= cts and
        // to_cts >= cts2. For cts 0.100 and cts2 0.200, a row 0.050–0.250 matches, but 0.150–0.300
        // does not because 0.150 > 0.100. The other mode ignores carats and matches sieve size,
        // shape and cut exactly; wt_range mode ignores shape and cut.
        if (SingletonClass.getinstance().settings.get("diamond_rate_based_on").equalsIgnoreCase("wt_range")) {
            selectQuery = "SELECT id AS clarity_id, clarity AS clarity_name FROM clarity_master WHERE id IN (SELECT DISTINCT(clarity_id) FROM set_rate_diamond_wt_range " +
                    "WHERE color_id " +
                    "= ? AND from_cts <= ? AND to_cts >= ?)" +
                    " ORDER BY clarity ASC";
            selectionArgs = new String[]{String.valueOf(color_id), String.valueOf(cts), String.valueOf(cts2)};
        } else {
            selectQuery = "SELECT id AS clarity_id, clarity AS clarity_name FROM clarity_master WHERE id IN (SELECT DISTINCT(clarity_id) FROM set_rate_diamond " +
                    "WHERE color_id " +
                    "= ? AND seive_size_id = ? AND shape_id = ? AND cut_id = ?)" + " ORDER BY clarity ASC";
            selectionArgs = new String[]{String.valueOf(color_id), String.valueOf(seive_size_id), String.valueOf(shape_id), String.valueOf(cut_id)};
        }

        JfLogger.logD("Diamond_DB", selectQuery);


        c = sqliteDataBase.rawQuery(selectQuery, selectionArgs);
        // Column 0 is the clarity id and column 1 its name, following the aliases in the SELECT.
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    Products.Diamond diamond = new Products.Diamond();
                    diamond.clarity_id = c.getString(0);
                    diamond.clarity_name = c.getString(1);
                    diamonds.add(diamond);
                } while (c.moveToNext());
            }
        } else {
            JfLogger.logD("Diamond_DB", "error");
        }
        c.close();
        close();
        return diamonds;
    }

    /**
     * Looks up one rate for a full diamond specification plus user_slab_id, using the same mode
     * switch and carat rule as getClarity. With no matching row the result stays 0.
     */
    public double getRate(String color_id, String clarity_id, String shape_id, String cut_id, String user_slab_id, String cts, String cts2, String seive_size_id) {
        cts = JfNumberFormatter.decimalFormat(cts, "3");
        cts2 = JfNumberFormatter.decimalFormat(cts2, "3");
        String selectQuery;
        String[] selectionArgs;
        Cursor c;
        double rate = 0;

        openDataBase();

        if (SingletonClass.getinstance().settings.get("diamond_rate_based_on").equalsIgnoreCase("wt_range")) {
            selectQuery = "SELECT rate FROM set_rate_diamond_wt_range " +
                    "WHERE color_id " +
                    "= ? AND clarity_id = ? " +
                    "AND shape_id = ? " +
                    "AND cut_id = ? " +
                    "AND user_slab_id = ? " +
                    "AND from_cts <= ?" +
                    " AND to_cts >= ?";
            selectionArgs = new String[]{String.valueOf(color_id), String.valueOf(clarity_id), String.valueOf(shape_id),
                    String.valueOf(cut_id), String.valueOf(user_slab_id), String.valueOf(cts), String.valueOf(cts2)};
        } else {
            selectQuery = "SELECT rate FROM set_rate_diamond " +
                    "WHERE color_id " +
                    "= ? AND clarity_id = ? " +
                    "AND shape_id = ? " +
                    "AND cut_id = ? " +
                    "AND user_slab_id = ? " +
                    "AND seive_size_id = ?";
            selectionArgs = new String[]{String.valueOf(color_id), String.valueOf(clarity_id), String.valueOf(shape_id),
                    String.valueOf(cut_id), String.valueOf(user_slab_id), String.valueOf(seive_size_id)};
        }

        JfLogger.logD("Diamond_DB", selectQuery);

        Log.d("Diamond_DB", selectQuery);


        c = sqliteDataBase.rawQuery(selectQuery, selectionArgs);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    // The rate is read as text and parsed, and each row overwrites the previous
                    // value, so when several rows match, the last one returned wins.
                    rate = Double.parseDouble(c.getString(0));
                    JfLogger.logD("Diamond_DB", "" + rate);
                } while (c.moveToNext());
            }
        }
        c.close();
        close();

        return rate;
    }


    /**
     * Tests only that the file exists at DB_PATH; it does not open or check the database.
     */
    public static boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DATABASE_NAME);

        return dbFile.exists();
    }


}
