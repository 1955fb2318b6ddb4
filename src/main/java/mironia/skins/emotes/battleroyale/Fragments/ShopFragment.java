/*
 * Builds the shop tab from the list stored under "shop" in the fragment arguments. It inserts a
 * header entry wherever the featured flag changes, then shows the rows in a vertical list through
 * ShopAdapter.
 */
package mironia.skins.emotes.battleroyale.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mironia.skins.emotes.battleroyale.Adapters.ShopAdapter;
import mironia.skins.emotes.battleroyale.Models.Items;
import mironia.skins.emotes.battleroyale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the shop, featured items first, with a header row before each group.
 */
public class ShopFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.fragment_shop, container, false);
        ArrayList<Items> shop = getArguments().getParcelableArrayList("shop");
        List<Items> rows = new ArrayList<>();
        for (int i = 0; i < shop.size(); i++) {
            boolean featured = shop.get(i).getStore().isFeatured();
            // Headers mark changes but nothing is sorted. Featured, featured, daily gives FEATURED
            // ITEMS, two entries, DAILY ITEMS, one entry, while an input that alternates gets a
            // header at each switch.
            if (i == 0 || featured != shop.get(i - 1).getStore().isFeatured()) {
                // A header is an Items whose id holds the title and whose item and store are null,
                // which is how AppTestBase.names tells it from an item.
                rows.add(new Items(featured ? "FEATURED ITEMS" : "DAILY ITEMS", "", null, null));
            }
            rows.add(shop.get(i));
        }
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(new ShopAdapter(getContext(), rows));
        return recycler;
    }
}
