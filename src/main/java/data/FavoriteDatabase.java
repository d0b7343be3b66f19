/*
 * Keeps the user's favourite quotes in a SQLite database of their own, whose one table
 * SQLiteOpenHelper creates on first open. Rows are matched by list id, the primary key, and both
 * reads go through one query helper that sorts by id.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite quotes, in a database of their own, keyed by list id.
 */
public class FavoriteDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "favorite";

    public FavoriteDatabase(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column has INTEGER affinity, so a numeric string such as "12" is stored as the
        // number 12 and sorting by id is numeric: 3 comes before 12.
        db.execSQL("CREATE TABLE " + TABLE
                + " (list_id TEXT PRIMARY KEY, id INTEGER, text TEXT, cat_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(Quote quote) {
        ContentValues values = new ContentValues();
        values.put("list_id", quote.getListId());
        values.put("id", quote.getId());
        values.put("text", quote.getQuoteText());
        values.put("cat_id", quote.getCatId());
        // A second insert of a list id already stored breaks the primary key;
        // SQLiteDatabase.insert reports that by returning -1 rather than throwing, and the first
        // row stays.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(Quote quote) {
        // A list id that is not stored removes nothing.
        getWritableDatabase().delete(TABLE, "list_id = ?", new String[]{quote.getListId()});
    }

    public List<Quote> findByListId(String listId) {
        return query("list_id = ?", new String[]{listId});
    }

    /** Every favourite, in id order. */
    public List<Quote> getAll() {
        return query(null, null);
    }

    private List<Quote> query(String selection, String[] selectionArgs) {
        List<Quote> quotes = new ArrayList<>();
        // Columns come in the order of Quote's constructor; getString on the integer id gives it
        // back as text, e.g. "12".
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "text", "cat_id", "list_id"},
                selection, selectionArgs, null, null, "id")) {
            while (cursor.moveToNext()) {
                quotes.add(new Quote(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3)));
            }
        }
        return quotes;
    }
}
