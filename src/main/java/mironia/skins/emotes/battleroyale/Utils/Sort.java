/*
 * Static helpers that open dialogs offering sort or filter choices for an ItemsAdapter. Each
 * builds an AlertDialog around list_dialog, fills its ListView with a CustomArrayAdapter of
 * labels, shows it, and attaches a click handler keyed by row position. doSort reorders the given
 * list in place and notifies the adapter. doFilter passes a keyword to the adapter's filter, whose
 * format CustomFilter interprets, and its extra button clears the filter.
 */
package mironia.skins.emotes.battleroyale.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import mironia.skins.emotes.battleroyale.Adapters.ItemsAdapter;
import mironia.skins.emotes.battleroyale.Models.Items;
import mironia.skins.emotes.battleroyale.R;

import java.util.ArrayList;
import java.util.Collections;

public class Sort {

    public static void doSort(final ArrayList<Items> list, final ItemsAdapter mAdapter, final Context context) {

        // Row order is significant: position 0 and 1 map to the switch cases in the click handler.
        final String[] values = {

                context.getString(R.string.sort_updated),
                context.getString(R.string.sort_name),

        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.sort_by));
        builder.setIcon(R.drawable.ic_action_sort);

        LayoutInflater inflater = LayoutInflater.from(context);

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.list_dialog, null);
        ListView listDialog = view.findViewById(R.id.listDialog);
        Button buttonDialog = view.findViewById(R.id.buttonDialog);

        // Sort has no reset action, so the dialog button is hidden; INVISIBLE still keeps its
        // space in the layout.
        buttonDialog.setVisibility(View.INVISIBLE);

        CustomArrayAdapter adapter = new CustomArrayAdapter(context, values);
        listDialog.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.show();

        listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 sorts newest first, 1 by name; any other position falls back to the
                // date order.
                switch (position) {
                    case 0:
                        // Sorting happens in place, and notifyDataSetChanged redraws from whatever
                        // list the adapter currently holds, so the new order shows only when that
                        // is this same list object.
                        Collections.sort(list, new ComparatorCustom());
                        break;
                    case 1:
                        Collections.sort(list, new ComparatorName());
                        break;
                    default:
                        Collections.sort(list, new ComparatorCustom());
                        break;
                }

                mAdapter.notifyDataSetChanged();

                dialog.dismiss();


            }
        });

    }

    /**
     * total is appended to the first label after a space, for example "12" gives "<free label>
     * 12".
     */
    public static void doFilter(final ArrayList<Items> list, final ItemsAdapter mAdapter, final Context context, String total) {

        // Positions line up with the click handler: 0 is the price filter, and 1 to 5 are rarities
        // from legendary down to common.
        final String[] values = {

                context.getString(R.string.free) + " " + total,
                context.getString(R.string.legendary),
                context.getString(R.string.epic),
                context.getString(R.string.rare),
                context.getString(R.string.uncommon),
                context.getString(R.string.common),

        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.filter_by));
        builder.setIcon(R.drawable.ic_action_filter);

        LayoutInflater inflater = LayoutInflater.from(context);

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.list_dialog, null);
        ListView listDialog = view.findViewById(R.id.listDialog);
        Button buttonDialog = view.findViewById(R.id.buttonDialog);

        CustomArrayAdapter adapter = new CustomArrayAdapter(context, values);
        listDialog.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.show();

        listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Keywords follow CustomFilter's rules: "free" selects items priced 0, and the
                // underscore forms lose their underscore and must equal the lowercased rarity
                // exactly.
                switch (position) {
                    case 0:
                        mAdapter.getFilter().filter("free");
                        break;
                    case 1:
                        mAdapter.getFilter().filter("_legendary");
                        break;
                    case 2:
                        mAdapter.getFilter().filter("_epic");
                        break;
                    case 3:
                        mAdapter.getFilter().filter("_rare");
                        break;
                    case 4:
                        mAdapter.getFilter().filter("_uncommon");
                        break;
                    case 5:
                        mAdapter.getFilter().filter("_common");
                        break;
                    default:
                        // Empty constraint makes CustomFilter return its whole source list.
                        mAdapter.getFilter().filter("");
                        break;
                }

                // Android's Filter.filter runs asynchronously, so this notify fires before new
                // results arrive; publishResults notifies again once they are published.
                mAdapter.notifyDataSetChanged();

                dialog.dismiss();


            }
        });

        buttonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset button: the empty constraint restores the full source list, after which
                // the dialog closes.
                mAdapter.getFilter().filter("");
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });


    }

}
