// Stand-in for ExoPlayer's player: it keeps its media's Uri and whether it plays when ready;
// nothing is decoded or drawn.
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

public class SimpleExoPlayer {
    Uri uri;
    boolean playWhenReady;

    public void prepare(ExtractorMediaSource mediaSource) {
        uri = mediaSource.uri;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void release() {
        uri = null;
    }
}
