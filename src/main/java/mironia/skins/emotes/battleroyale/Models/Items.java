/*
 * Parcelable list entry carrying an id, a release date, an Item and a Store between screens.
 * writeToParcel and the Parcel constructor must keep the same field order, and item and store
 * travel as Serializable.
 */
package mironia.skins.emotes.battleroyale.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A list entry: the item with its id and release date, and its shop data (null outside the shop).
 */
public class Items implements Parcelable {

    private String itemId;
    private String releaseDate;
    private Item item;
    private Store store;

    public Items(String itemId, String releaseDate, Item item, Store store) {
        this.itemId = itemId;
        this.releaseDate = releaseDate;
        this.item = item;
        this.store = store;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * garbles lists passed through arguments or intents.
     */
    protected Items(Parcel in) {
        itemId = in.readString();
        releaseDate = in.readString();
        // A null item or store round-trips as null, as header rows and entries outside the shop
        // have them.
        item = (Item) in.readSerializable();
        store = (Store) in.readSerializable();
    }

    public static final Creator<Items> CREATOR = new Creator<Items>() {
        @Override
        public Items createFromParcel(Parcel in) {
            return new Items(in);
        }

        @Override
        public Items[] newArray(int size) {
            return new Items[size];
        }
    };

    public String getItemId() {
        return itemId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Item getItem() {
        return item;
    }

    public Store getStore() {
        return store;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(releaseDate);
        dest.writeSerializable(item);
        dest.writeSerializable(store);
    }
}
