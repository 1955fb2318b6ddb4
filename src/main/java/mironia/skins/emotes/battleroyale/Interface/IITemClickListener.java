/*
 * Callback contract for reporting a click on a view together with its list position.
 */
package mironia.skins.emotes.battleroyale.Interface;

import android.view.View;

public interface IITemClickListener {

    void onClick(View view, int position);
}
