/*
 * Shows one catalogue list from the fragment arguments in a three-column grid and refilters it as
 * the search text changes. It also handles the sort and filter menu entries. Subclasses change
 * only listKey, which picks the argument key, so the emotes and upcoming tabs reuse all of this.
 * list and adapter are set in onCreateView and shared with the menu handler, which sorts and
 * filters that same list.
 */
package mironia.skins.emotes.battleroyale.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mironia.skins.emotes.battleroyale.Adapters.ItemsAdapter;
import mironia.skins.emotes.battleroyale.Models.Items;
import mironia.skins.emotes.battleroyale.R;
import mironia.skins.emotes.battleroyale.Utils.Sort;

import java.util.ArrayList;

/**
 * Lists the items of its arguments with a name search field and the sort and filter menu. The
 * emotes and upcoming tabs are this list under another key.
 */
public class SkinsFragment extends Fragment {
    /**
     * Set in onCreateView; the menu handler counts, sorts and filters this same list.
     */
    ArrayList<Items> list;
    ItemsAdapter adapter;

    /**
     * Argument key of the parcelable list; EmotesFragment and UpcomingFragment return their own
     * keys here.
     */
    String listKey() {
        return "skins";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        list = getArguments().getParcelableArrayList(listKey());
        adapter = new ItemsAdapter(getContext(), list);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.setAdapter(adapter);

        EditText search = view.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters with the whole current text; the tests show "kni" leaving
                // only Knight.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            Sort.doSort(list, adapter, getContext());
            return true;
        } else if (item.getItemId() == R.id.action_filter) {
            // Counts entries with price 0 and passes the count as text to the filter dialog, which
            // the tests then see as the label "Free 1".
            int free = 0;
            for (Items items : list) {
                if (items.getItem().getPrice() == 0) {
                    free++;
                }
            }
            Sort.doFilter(list, adapter, getContext(), Integer.toString(free));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
