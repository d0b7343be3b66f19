package data;

/**
 * One row of the quote database: a category (id and name) or a quote of a category.
 */
public class QuoteItem {
    private final String id;
    private final String detail;
    private final String catId;
    private final String listId;
    private final String categoryName;

    /** A category row. */
    public QuoteItem(String id, String categoryName) {
        this(id, null, null, null, categoryName);
    }

    /** A quote row; listId is unique across categories. */
    public QuoteItem(String id, String detail, String catId, String listId, String categoryName) {
        this.id = id;
        this.detail = detail;
        this.catId = catId;
        this.listId = listId;
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public String getDetail() {
        return detail;
    }

    /** The same text as getDetail. */
    public String getQuoteText() {
        return detail;
    }

    public String getCatId() {
        return catId;
    }

    public String getListId() {
        return listId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
