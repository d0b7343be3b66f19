package data;

/**
 * A quote, as the quote pages and FavoriteDatabase hold it. Favourites are keyed by list id.
 */
public class Quote {
    private final String id;
    private final String quoteText;
    private final String catId;
    private final String listId;

    public Quote(String id, String quoteText, String catId, String listId) {
        this.id = id;
        this.quoteText = quoteText;
        this.catId = catId;
        this.listId = listId;
    }

    /** A key alone, enough to delete by list id. */
    public Quote(String listId) {
        this(null, null, null, listId);
    }

    public String getId() {
        return id;
    }

    public String getQuoteText() {
        return quoteText;
    }

    public String getCatId() {
        return catId;
    }

    public String getListId() {
        return listId;
    }
}
