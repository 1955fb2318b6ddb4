// Stand-in for ExoPlayer's track selector: nothing is decoded, so there is nothing to select.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
