/*
 * Shows QuoteItem objects as rows holding their quote text, with text size and background taken
 * from ApplicationContextHolder. The list passed in becomes the live data of the adapter, and
 * allItems keeps a copy of it from construction to filter against. filter empties the live list,
 * refills it with the items whose quote text contains the query regardless of case, and notifies
 * the list view. getView reuses or inflates a row and binds the item at the requested position.
 */
package app.quotes.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.database.util.ApplicationContextHolder;

import frasi.citazioni.buongiorno.buonanotte.italiano.R;

import data.QuoteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QuoteAdapter extends ArrayAdapter<QuoteItem> {
    private int selectedPosition = -1;
    private Activity activity;
    private int layoutResource;
    private QuoteItem quote;
    ApplicationContextHolder contextHolder;
    /**
     * The caller's list, also given to ArrayAdapter; filter edits it in place, so it is what the
     * rows show.
     */
    private List<QuoteItem> items;
    /**
     * Copy of every item at construction; later additions to the live list are not in it and are
     * lost on the next filter.
     */
    private ArrayList<QuoteItem> allItems;

    public QuoteAdapter(Activity activity, int layoutResource,
                        List<QuoteItem> objects) {
        super(activity, layoutResource, objects);
        this.activity = activity;
        this.layoutResource = layoutResource;
        this.items = objects;
        allItems = new ArrayList<QuoteItem>();
        allItems.addAll(items);
        contextHolder = ApplicationContextHolder.getInstance();
    }

    /**
     * Filters on quote text rather than category name. str must be non-null; for example "notte"
     * keeps "Buona notte" and "Notte stellata" in their original order, and "" restores the full
     * list.
     */
    public void filter(String str) {
        String query = str.toLowerCase(Locale.getDefault());
        items.clear();
        if (query.length() == 0) {
            items.addAll(allItems);
        } else {
            for (QuoteItem data : allItems) {
                if (data.getQuoteText().toLowerCase(Locale.getDefault()).contains(query)) {
                    items.add(data);
                }
            }
        }
        // Needed so the list view redraws with the new contents.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        QuoteViewHolder holder = null;
        // No recycled row: inflate one and attach a new holder as its tag; otherwise the tag set
        // here before is read back.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResource, null);
            holder = new QuoteViewHolder();
            row.setTag(holder);
        } else {
            holder = (QuoteViewHolder) row.getTag();
        }
        // Acts as position < items.size(); a row asked for beyond the end is returned without
        // being bound.
        if (items != null && position + 1 <= items.size()) {
            quote =  items.get(position);
            selectedPosition = position;
            holder.textView = row.findViewById(R.id.text_quote);
            holder.layout = row.findViewById(R.id.list_bg);
            holder.textView.setText(quote.getQuoteText());
            // 0 and 16 both map to 16, any other stored value, for example 22, is used as is in
            // scaled pixels.
            int textsize = contextHolder.getTextSize();
            if (textsize == 0 || textsize==16) {
                holder.textView.setTextSize(16);
            } else {
                holder.textView.setTextSize(textsize);
            }
            // One drawable per index from 0 to 9; other values set no background, so a reused row
            // keeps its previous one.
            if (contextHolder.getThemeIndex() == 0) {
                holder.layout.setBackgroundResource(R.drawable.theme_blueviolet);
            } else if (contextHolder.getThemeIndex() == 1) {
                holder.layout.setBackgroundResource(R.drawable.theme_crimson);
            } else if (contextHolder.getThemeIndex() == 2) {
                holder.layout.setBackgroundResource(R.drawable.theme_darkcyan);
            } else if (contextHolder.getThemeIndex() == 3) {
                holder.layout.setBackgroundResource(R.drawable.theme_darkorchid);
            }else if (contextHolder.getThemeIndex() == 4) {
                holder.layout.setBackgroundResource(R.drawable.theme_dodgerblue);
            }else if (contextHolder.getThemeIndex() == 5) {
                holder.layout.setBackgroundResource(R.drawable.theme_forestgreen);
            }else if (contextHolder.getThemeIndex() == 6) {
                holder.layout.setBackgroundResource(R.drawable.theme_indigo);
            }else if (contextHolder.getThemeIndex() == 7) {
                holder.layout.setBackgroundResource(R.drawable.theme_mediumpurple);
            }else if (contextHolder.getThemeIndex() == 8) {
                holder.layout.setBackgroundResource(R.drawable.theme_orangered);
            }else if (contextHolder.getThemeIndex() == 9) {
                holder.layout.setBackgroundResource(R.drawable.theme_dimgray);
            }
        }
        return row;
    }
    /**
     * Holder set as each row's tag so recycled rows need not create a new one.
     */
    public class QuoteViewHolder {
        public TextView textView;
        public LinearLayout layout;

    }
}
