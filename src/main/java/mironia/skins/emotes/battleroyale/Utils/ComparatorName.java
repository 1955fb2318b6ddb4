/*
 * Orders Items by the nested item's name using String compareTo, which is case-sensitive.
 */
package mironia.skins.emotes.battleroyale.Utils;

import mironia.skins.emotes.battleroyale.Models.Items;

import java.util.Comparator;

public class ComparatorName implements Comparator<Items> {

    @Override
    public int compare(Items o1, Items o2) {
        return o1.getItem().getName().compareTo(o2.getItem().getName());
    }
}
