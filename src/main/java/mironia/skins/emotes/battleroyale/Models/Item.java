package mironia.skins.emotes.battleroyale.Models;

import java.io.Serializable;

/**
 * One catalogue entry. The model is the 3D model id looked up in the config; the video is the
 * emote's URL slug. Either is "" where it does not apply.
 */
public class Item implements Serializable {

    private String name;
    private String description;
    private int price;
    private String type;
    private String rarity;
    private ItemImages images;
    private String model;
    private String video;

    public Item(String name, String description, int price, String type, String rarity, ItemImages images, String model, String video) {
        this.name = name;
        this.description = description;
        this.price = price;
        this.type = type;
        this.rarity = rarity;
        this.images = images;
        this.model = model;
        this.video = video;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getRarity() {
        return rarity;
    }

    public ItemImages getImages() {
        return images;
    }

    public String getModel() {
        return model;
    }

    public String getVideo() {
        return video;
    }
}
