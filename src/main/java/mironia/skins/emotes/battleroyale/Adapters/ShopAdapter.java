package mironia.skins.emotes.battleroyale.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import mironia.skins.emotes.battleroyale.Interface.IITemClickListener;
import mironia.skins.emotes.battleroyale.ItemActivity;
import mironia.skins.emotes.battleroyale.Models.Items;
import mironia.skins.emotes.battleroyale.R;

import java.util.Calendar;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    public List<Items> itemsList;
    private Context context;
    LayoutInflater inflater;
    private InterstitialAd adIntersG;


    public final int VIEW_TYPE_TEXTVIEW = 0;
    public final int VIEW_TYPE_ITEM =  1;

    public ShopAdapter(Context context, List<Items> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        inflater = LayoutInflater.from(context);

        //Interstitial
        adIntersG = new InterstitialAd(context);
        adIntersG.setAdUnitId(context.getString(R.string.ad_id_ing));
        if(!adIntersG.isLoading() && !adIntersG.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adIntersG.loadAd(adRequest);
        }
    }

    @Override
    public int getItemViewType(int position) {
        boolean isGroupHeader = itemsList.get(position).getItemId().equals("FEATURED ITEMS") || itemsList.get(position).getItemId().equals("DAILY ITEMS");
        return isGroupHeader ? VIEW_TYPE_TEXTVIEW : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_TEXTVIEW) {
            // inflate the header Layout
            view = inflater.inflate(R.layout.group_item, parent, false);

            final HeaderViewHolder header = new HeaderViewHolder(view);
            // Stop the countdown when the list leaves the window
            parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    header.countDown.cancel();
                }
            });
            return header;
        }
        // inflate the item Layout
        view = inflater.inflate(R.layout.list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HeaderViewHolder){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            String headerTitle = itemsList.get(position).getItemId();
            if (headerTitle.equals("FEATURED ITEMS")){
                headerTitle = context.getString(R.string.shop_featured);
            } else if (headerTitle.equals("DAILY ITEMS")){
                headerTitle = context.getString(R.string.shop_daily);
            }
            headerViewHolder.itemHeaderGroup.setText(headerTitle);
        } else {
            final MyViewHolder itemHolder  = (MyViewHolder) holder;
            final String cacheImage;
                cacheImage = itemsList.get(position).getItem().getImages().getFull_background();
                Picasso.get().load(cacheImage).into(itemHolder.itemImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(cacheImage).into(itemHolder.itemImage);
                    }
                });

            Animation animation = AnimationUtils.loadAnimation(context,
                    android.R.anim.slide_in_left);
            itemHolder.itemView.startAnimation(animation);
            itemHolder.setiItemClickListener(new IITemClickListener() {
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

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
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

    //ViewHolder for Header View
    private class HeaderViewHolder extends RecyclerView.ViewHolder{
        TextView itemHeaderGroup;
        TextView itemHeaderCounter;
        CountDownTimer countDown;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            itemHeaderGroup = itemView.findViewById(R.id.item_group_header);
            itemHeaderCounter = itemView.findViewById(R.id.item_group_counter);
            //Item Header Counter
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 1);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 999);
            long diff = cal.getTimeInMillis() - System.currentTimeMillis();
            countDown = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    long totalSeconds = millisUntilFinished / 1000;
                    long totalMinutes = totalSeconds / 60;
                    long totalHours = totalMinutes / 60;
                    long seconds = totalMinutes > 0 ? totalSeconds % 60 : totalSeconds;
                    long minutes = totalHours > 0 ? totalMinutes % 60 : totalMinutes;
                    long hours = totalHours >= 24 ? 0 : totalHours;

                    String time = formatNumber(hours) + ":" + formatNumber(minutes) + ":" + formatNumber(seconds);

                    itemHeaderCounter.setText(time);
                    if (time.equals("00:00:00")) {
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    SharedPreferences sharedPref = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("num_o", 0);
                    editor.apply();
                    start();

                }
            };
            countDown.start();
        }
    }

    //Format Item Header Counter
    private String formatNumber(long number) {
        return number < 10 ? "0" + number : "" + number;
    }
}
