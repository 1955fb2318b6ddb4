package mironia.skins.emotes.battleroyale.Fragments;

/**
 * The upcoming list, shown as the skins list is.
 */
public class UpcomingFragment extends SkinsFragment {

    @Override
    String listKey() {
        return "upcoming";
    }
}
