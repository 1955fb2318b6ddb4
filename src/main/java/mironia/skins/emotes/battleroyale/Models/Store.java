/*
 * Serializable record of an item's store data: featured and refundable flags, an integer cost and
 * an occurrence count.
 */
package mironia.skins.emotes.battleroyale.Models;

import java.io.Serializable;

public class Store implements Serializable {

    private boolean isFeatured;
    private boolean isRefundable;
    private int cost;
    private int ocurrences;

    /**
     * Leaves both flags false and both counts zero.
     */
    public Store() {

    }

    public Store(boolean isFeatured, boolean isRefundable, int cost, int ocurrences) {
        this.isFeatured = isFeatured;
        this.isRefundable = isRefundable;
        this.cost = cost;
        this.ocurrences = ocurrences;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    /**
     * The parameter is named featured but writes the isFeatured field, pairing with isFeatured()
     * as one boolean property.
     */
    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public boolean isRefundable() {
        return isRefundable;
    }

    public void setRefundable(boolean refundable) {
        isRefundable = refundable;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getOcurrences() {
        return ocurrences;
    }

    public void setOcurrences(int ocurrences) {
        this.ocurrences = ocurrences;
    }
}
