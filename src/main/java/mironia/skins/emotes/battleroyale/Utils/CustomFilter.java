/*
 * Filter for ItemsAdapter that narrows a fixed source list by a text constraint and swaps the
 * result into the adapter. performFiltering lowercases the constraint and chooses a mode: a
 * leading underscore means exact rarity match, text containing free means price zero, and anything
 * else means a name substring match. A null or empty constraint returns the whole source list.
 * publishResults stores the result in the adapter's itemsList and notifies it.
 */
package mironia.skins.emotes.battleroyale.Utils;

import android.widget.Filter;

import mironia.skins.emotes.battleroyale.Adapters.ItemsAdapter;
import mironia.skins.emotes.battleroyale.Models.Items;

import java.util.ArrayList;
import java.util.List;

public class CustomFilter extends Filter {

    private ItemsAdapter adapter;
    /**
     * Source every pass reads from; filtering never modifies it, so an empty constraint restores
     * the full set.
     */
    private List<Items> filterList;

    public CustomFilter(List<Items> filterList, ItemsAdapter adapter) {
        this.adapter = adapter;
        this.filterList = filterList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        FilterResults results = new FilterResults();

        if (constraint != null && constraint.length() > 0) {

            constraint = constraint.toString().toLowerCase();
            // "_" prefix filters by rarity, "free" by price, anything else by name
            int type;
            if (constraint.toString().startsWith("_")) {
                // replace strips every underscore, not only the prefix: "_legendary" becomes
                // "legendary".
                constraint = constraint.toString().replace("_", "");
                type = 2;
            } else if (constraint.toString().toLowerCase().contains("free")) {
                type = 3;
            } else {
                type = 1;
            }

            List<Items> filteredItems = new ArrayList<>();

            for (int i = 0; i < filterList.size(); i++) {

                if (type == 2) {
                    // contentEquals needs the whole lowercased rarity to match, so "_rare" does
                    // not select items whose rarity merely contains "rare".
                    if (filterList.get(i).getItem().getRarity().toLowerCase().contentEquals(constraint)) {
                        filteredItems.add(filterList.get(i));
                    }
                } else if (type == 3) {
                    if (filterList.get(i).getItem().getPrice() == 0) {
                        filteredItems.add(filterList.get(i));
                    }
                } else {
                    if (filterList.get(i).getItem().getName().toLowerCase().contains(constraint)) {
                        filteredItems.add(filterList.get(i));
                    }
                }

            }

            results.count = filteredItems.size();
            results.values = filteredItems;

        } else {

            results.count = filterList.size();
            // The source list object itself is returned, so the adapter ends up holding that same
            // list rather than a copy.
            results.values = filterList;

        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // Unchecked cast; every path in performFiltering stores a List of Items in values.
        adapter.itemsList = (List<Items>) results.values;

        adapter.notifyDataSetChanged();

    }
}
