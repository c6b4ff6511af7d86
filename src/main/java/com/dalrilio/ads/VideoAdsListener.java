package com.dalrilio.ads;

public interface VideoAdsListener {
    // watched: true only when the reward was earned before the ad closed.
    void onVideoView(boolean watched);
}
