package data;

/**
 * One row of the quote database: a category (id and name) or a quote of a category.
 */
public class QuoteItem extends Quote {
    private final String categoryName;

    /** A category row. */
    public QuoteItem(String id, String categoryName) {
        this(id, null, null, null, categoryName);
    }

    /** A quote row; listId is unique across categories. */
    public QuoteItem(String id, String detail, String catId, String listId, String categoryName) {
        super(id, detail, catId, listId);
        this.categoryName = categoryName;
    }

    /** The same text as getQuoteText. */
    public String getDetail() {
        return getQuoteText();
    }

    public String getCategoryName() {
        return categoryName;
    }
}
