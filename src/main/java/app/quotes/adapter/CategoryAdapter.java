/*
 * Shows a list of QuoteItem categories, one row per item with the category name as text, styled
 * from the shared settings in ApplicationContextHolder. The constructor keeps the caller's list as
 * the live data and copies it into allItems as the full set. filter rebuilds the live list from
 * that copy with a case-insensitive substring match, then asks the list view to redraw. getView
 * inflates or reuses a row, fills it from the item at its position, and applies the stored text
 * size and one of ten theme drawables.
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

public class CategoryAdapter extends ArrayAdapter<QuoteItem> {
    private int selectedPosition = -1;
    private Activity activity;
    private int layoutResource;
    private QuoteItem category;
    ApplicationContextHolder contextHolder;
    /**
     * The same list handed to ArrayAdapter, so clearing and refilling it in filter changes the
     * rows the adapter shows.
     */
    private List<QuoteItem> items;
    /**
     * Full copy taken once in the constructor; items added to the live list later are not in it,
     * so the next filter call drops them.
     */
    private ArrayList<QuoteItem> allItems;

    public CategoryAdapter(Activity activity, int layoutResource,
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
     * str must not be null. Both sides are lowercased with the default locale and matching items
     * keep their original order; for example "Amo" keeps "Amore" and "L'amore" but not "Vita". An
     * empty string restores every item.
     */
    public void filter(String str) {
        String query = str.toLowerCase(Locale.getDefault());
        items.clear();
        if (query.length() == 0) {
            items.addAll(allItems);
        } else {
            for (QuoteItem data : allItems) {
                if (data.getCategoryName().toLowerCase(Locale.getDefault()).contains(query)) {
                    items.add(data);
                }
            }
        }
        // Without this call the list view keeps drawing rows for the old contents.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CategoryViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and
        // given a fresh holder as its tag; a recycled row returns the holder stored earlier.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResource, null);
            holder = new CategoryViewHolder();
            row.setTag(holder);
        } else {
            holder = (CategoryViewHolder) row.getTag();
        }
        // Same as position < items.size(); an out-of-range position returns the row without new
        // content.
        if (items != null && position + 1 <= items.size()) {
            category =  items.get(position);
            selectedPosition = position;
            holder.textView = row.findViewById(R.id.textViewcat);
            holder.layout = row.findViewById(R.id.lay_cat);
            holder.textView.setText(category.getCategoryName());
            // A stored size of 0 and a stored 16 both give 16; any other value, for example 20,
            // goes straight to setTextSize, which reads it as scaled pixels.
            int textsize = contextHolder.getTextSize();
            if (textsize == 0 || textsize==16) {
                holder.textView.setTextSize(16);
            } else {
                holder.textView.setTextSize(textsize);
            }
            // Indexes 0 to 9 follow the order of the theme dialog's entries; any other index sets
            // nothing, so a recycled row keeps its earlier background.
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
     * Stored as the row's tag so a recycled row can get its holder back without a new object.
     */
    public class CategoryViewHolder {
        public TextView textView;
        public LinearLayout layout;

    }
}
