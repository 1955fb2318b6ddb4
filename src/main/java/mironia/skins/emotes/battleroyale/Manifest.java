package mironia.skins.emotes.battleroyale;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="mironia.skins.emotes.battleroyale.permission.C2D_MESSAGE";
    }
}
