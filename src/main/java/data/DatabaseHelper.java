package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the quote database that ships in assets: tables category (_id, name) and quote (_id,
 * cat_id, text). Quote ids are unique across categories, so a quote's id is its list id too.
 */
public class DatabaseHelper {
    private static final String DB_NAME = "quotes.db";

    private final Context context;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    /** Copies the shipped database into the app's database folder once; a copy already there is kept. */
    public void createDatabase() throws IOException {
        File target = context.getDatabasePath(DB_NAME);
        if (target.exists()) {
            return;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public List<QuoteItem> getCategories() {
        List<QuoteItem> categories = new ArrayList<>();
        try (SQLiteDatabase db = open();
             Cursor cursor = db.rawQuery("SELECT _id, name FROM category ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                categories.add(new QuoteItem(cursor.getString(0), cursor.getString(1)));
            }
        }
        return categories;
    }

    /** The quotes of one category in id order. */
    public List<QuoteItem> getQuotes(String categoryId, String categoryName) {
        List<QuoteItem> quotes = new ArrayList<>();
        try (SQLiteDatabase db = open();
             Cursor cursor = db.rawQuery("SELECT _id, text, cat_id FROM quote WHERE cat_id = ? ORDER BY _id",
                     new String[]{categoryId})) {
            while (cursor.moveToNext()) {
                quotes.add(new QuoteItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(0), categoryName));
            }
        }
        return quotes;
    }

    private SQLiteDatabase open() {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }
}
