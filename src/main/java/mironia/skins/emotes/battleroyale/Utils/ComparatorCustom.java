/*
 * Orders Items newest first by comparing the second item's release date against the first's,
 * reversing the date's natural order.
 */
package mironia.skins.emotes.battleroyale.Utils;

import mironia.skins.emotes.battleroyale.Models.Items;

import java.util.Comparator;

public class ComparatorCustom implements Comparator<Items> {

    @Override
    public int compare(Items o1, Items o2) {
        return o2.getReleaseDate().compareTo(o1.getReleaseDate());
    }
}
