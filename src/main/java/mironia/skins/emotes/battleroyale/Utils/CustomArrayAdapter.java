/*
 * ArrayAdapter that turns a String array into dialog rows, each inflated from list_dialog_item,
 * drawn in the burbank font and colored by its label. Sort builds one for each of its option
 * dialogs. A label exactly equal to Legendary, Epic, Rare, Uncommon or Common gets that rarity's
 * color; any other label gets colorPrimary.
 */
package mironia.skins.emotes.battleroyale.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mironia.skins.emotes.battleroyale.R;

public class CustomArrayAdapter extends ArrayAdapter<String> {

    private final Context context;
    /**
     * Same array handed to the superclass, kept here so getView can test the label at a position
     * directly.
     */
    private final String[] values;

    public CustomArrayAdapter(Context context, String[] values) {
        super(context, R.layout.list_dialog_item, values);
        this.context = context;
        this.values = values;

    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The font is read from assets again on every getView call.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/burbank.otf");

        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh row is inflated each call and convertView is ignored, so rows are never
        // recycled.
        @SuppressLint("ViewHolder") View row = inflater.inflate(R.layout.list_dialog_item, parent, false);
        TextView txtDialog = row.findViewById(R.id.textItemDialog);
        // Text comes from getItem and color from values; both read the same array, so they always
        // agree for a position.
        txtDialog.setText(getItem(position));

        // Matching is exact and case-sensitive: "legendary" or a label such as "Free 12" falls
        // through to colorPrimary.
        if (values[position].equals("Legendary")) {
            txtDialog.setTextColor(context.getResources().getColor(R.color.color_legendary));
        } else if (values[position].equals("Epic")) {
            txtDialog.setTextColor(context.getResources().getColor(R.color.color_epic));
        } else if (values[position].equals("Rare")) {
            txtDialog.setTextColor(context.getResources().getColor(R.color.color_rare));
        } else if (values[position].equals("Uncommon")) {
            txtDialog.setTextColor(context.getResources().getColor(R.color.color_uncommon));
        } else if (values[position].equals("Common")) {
            txtDialog.setTextColor(context.getResources().getColor(R.color.color_common));
        } else {
            txtDialog.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        txtDialog.setTypeface(tf);

        return row;
    }
}
