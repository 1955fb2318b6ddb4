package mironia.skins.emotes.battleroyale.Models;

/**
 * The oEmbed answer for a 3D model; html holds the embed code.
 */
public class SkinModel3D {

    private String html;

    public String getHtml() {
        return html;
    }
}
