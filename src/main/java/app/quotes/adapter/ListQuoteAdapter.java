/*
 * Shows a list of Quote objects, one row per quote with the quote text, styled from the text size
 * and theme index kept in ApplicationContextHolder. The caller's list stays the live data behind
 * the adapter, and allItems holds a copy of its contents from construction. filter clears the live
 * list and refills it from that copy with the quotes whose text contains the query, ignoring case,
 * then signals a redraw. getView reuses or inflates a row and sets its text, size and background
 * for the position asked.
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

import data.Quote;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListQuoteAdapter extends ArrayAdapter<Quote> {
    private int selectedPosition = -1;
    private Activity activity;
    private int layoutResource;
    private Quote quote;
    ApplicationContextHolder contextHolder;
    /**
     * Shared with the ArrayAdapter superclass, so in-place changes here are what the list
     * displays.
     */
    private List<Quote> items;
    /**
     * Snapshot of the constructor's list and the only source filter reads from.
     */
    private ArrayList<Quote> allItems;

    public ListQuoteAdapter(Activity activity, int layoutResource,
                            List<Quote> objects) {
        super(activity, layoutResource, objects);
        this.activity = activity;
        this.layoutResource = layoutResource;
        this.items = objects;
        allItems = new ArrayList<Quote>();
        allItems.addAll(items);
        contextHolder = ApplicationContextHolder.getInstance();
    }

    /**
     * A null str throws on toLowerCase. Matching is on quote text anywhere in the string, so
     * "sole" keeps "Il sole sorge" and "Girasole"; an empty query puts back every quote in its
     * original order.
     */
    public void filter(String str) {
        String query = str.toLowerCase(Locale.getDefault());
        items.clear();
        if (query.length() == 0) {
            items.addAll(allItems);
        } else {
            for (Quote data : allItems) {
                if (data.getQuoteText().toLowerCase(Locale.getDefault()).contains(query)) {
                    items.add(data);
                }
            }
        }
        // Tells the attached list view the data changed so it rebinds its rows.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        QuoteViewHolder holder = null;
        // Only a freshly inflated row gets a new holder; recycled rows already carry one in their
        // tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResource, null);
            holder = new QuoteViewHolder();
            row.setTag(holder);
        } else {
            holder = (QuoteViewHolder) row.getTag();
        }
        // Guards positions at or past the end of the live list; such a row is returned unchanged.
        if (items != null && position + 1 <= items.size()) {
            quote =  items.get(position);
            selectedPosition = position;
            // The two views are looked up on every bind and kept in the holder.
            holder.textView = row.findViewById(R.id.text_quote);
            holder.layout = row.findViewById(R.id.list_bg);
            holder.textView.setText(quote.getQuoteText());
            // 0 and 16 both give size 16, so 0 acts as the default; a stored 18 gives 18 scaled
            // pixels.
            int textsize = contextHolder.getTextSize();
            if (textsize == 0 || textsize==16) {
                holder.textView.setTextSize(16);
            } else {
                holder.textView.setTextSize(textsize);
            }

            // Ten drawables for indexes 0 to 9, matching the order the theme settings store; an
            // index outside that range leaves the background as it was.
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
     * Holder kept in each row's tag so getView can find it again when the row is recycled.
     */
    public class QuoteViewHolder {
        public TextView textView;
        public LinearLayout layout;
    }
}
