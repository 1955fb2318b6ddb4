/*
 * Comparator over Items whose compare returns 1 for every pair of arguments.
 */
package mironia.skins.emotes.battleroyale.Utils;

import mironia.skins.emotes.battleroyale.Models.Items;

import java.util.Comparator;

public class ComparatorRatings implements Comparator<Items> {

    @Override
    public int compare(Items o1, Items o2) {
        return 1;
    }
}
