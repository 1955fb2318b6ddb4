package mironia.skins.emotes.battleroyale.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import mironia.skins.emotes.battleroyale.Interface.IITemClickListener;
import mironia.skins.emotes.battleroyale.ItemActivity;
import mironia.skins.emotes.battleroyale.Models.Item;
import mironia.skins.emotes.battleroyale.Models.Items;
import mironia.skins.emotes.battleroyale.R;
import mironia.skins.emotes.battleroyale.Utils.CustomFilter;

import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.MyViewHolder> implements Filterable {
    public List<Items> itemsList, filterList;
    private Context context;
    CustomFilter filter;
    private InterstitialAd adIntersG;

    public ItemsAdapter(Context context, List<Items> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        this.filterList = itemsList;

        //Interstitial
        adIntersG = new InterstitialAd(context);
        adIntersG.setAdUnitId(context.getString(R.string.ad_id_ing));
        if(!adIntersG.isLoading() && !adIntersG.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adIntersG.loadAd(adRequest);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the item Layout
        View v = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

      final Item item = itemsList.get(position).getItem();
        String imageURL = item.getImages().getFull_background();
        if(imageURL.equals("null") || imageURL.equals("")) {
            imageURL = item.getImages().getBackground();
            if (imageURL.equals("null") || imageURL.equals("")) {
                imageURL = item.getImages().getIcon();
            }
        }
       if (!imageURL.isEmpty()) {
            final String cacheImage = imageURL;
            Picasso.get().load(imageURL).into(holder.itemImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    Picasso.get().load(cacheImage).into(holder.itemImage);
                }
            });
        }

        Animation animation = AnimationUtils.loadAnimation(context,
                android.R.anim.slide_in_left);
        holder.itemView.startAnimation(animation);
        holder.setiItemClickListener(new IITemClickListener() {
            @Override
            public void onClick(View view, int position) {

                SharedPreferences sharedPref = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                int x = sharedPref.getInt("num_c",0);
                int y = sharedPref.getInt("clicks",3);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("num_c", x+1);
                editor.apply();
                if (x % y == 0 && adIntersG.isLoaded()){
                    adIntersG.show();
                } else {
                    Intent intent = new Intent(context, ItemActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", itemsList.get(position).getItemId());
                    bundle.putSerializable("item", itemsList.get(position).getItem());
                    bundle.putSerializable("store", itemsList.get(position).getStore());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                adIntersG.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Load the next interstitial.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adIntersG.loadAd(adRequest);

                        Intent intent = new Intent(context, ItemActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", itemsList.get(position).getItemId());
                        bundle.putSerializable("item", itemsList.get(position).getItem());
                        bundle.putSerializable("store", itemsList.get(position).getStore());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
        {
            filter = new CustomFilter(filterList, this);
        }
        return filter;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView itemImage;
        IITemClickListener iItemClickListener;

        public void setiItemClickListener(IITemClickListener iItemClickListener) {
            this.iItemClickListener = iItemClickListener;
        }

        public MyViewHolder(View itemView) {

            super(itemView);

            itemImage = itemView.findViewById(R.id.item_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            iItemClickListener.onClick(view, getAdapterPosition());

        }
    }
}
