/*
 * Serializable holder for an item's five image references (icon, full size, featured, background,
 * full background), each a String set through the full constructor or a setter.
 */
package mironia.skins.emotes.battleroyale.Models;

import java.io.Serializable;

public class ItemImages implements Serializable {

    private String icon;
    private String full_size;
    private String featured;
    private String background;
    private String full_background;

    /**
     * Leaves every image field null until a setter runs, so callers must expect null from any
     * getter.
     */
    public ItemImages() {

    }

    /**
     * Arguments are assigned in the same order as the fields are declared, so swapping two Strings
     * at a call site compiles silently.
     */
    public ItemImages(String icon, String full_size, String featured, String background, String full_background) {
        this.icon = icon;
        this.full_size = full_size;
        this.featured = featured;
        this.background = background;
        this.full_background = full_background;
    }

    public String getFull_size() {
        return full_size;
    }

    public void setFull_size(String full_size) {
        this.full_size = full_size;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getFull_background() {
        return full_background;
    }

    public void setFull_background(String full_background) {
        this.full_background = full_background;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }
}
