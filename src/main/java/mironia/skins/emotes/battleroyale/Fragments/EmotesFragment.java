package mironia.skins.emotes.battleroyale.Fragments;

/**
 * The emotes list, shown as the skins list is.
 */
public class EmotesFragment extends SkinsFragment {

    @Override
    String listKey() {
        return "emotes";
    }
}
