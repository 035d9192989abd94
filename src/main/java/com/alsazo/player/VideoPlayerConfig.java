/*
 * Shared video buffer thresholds, plus a default video URL field that other code can reassign.
 */
package com.alsazo.player;

public class VideoPlayerConfig {
    public static final int MIN_BUFFER_DURATION = 3000;
    public static final int MAX_BUFFER_DURATION =5000;
    public static final int MIN_PLAYBACK_START_BUFFER = 1500;
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 5000;
    public static String DEFAULT_VIDEO_URL="";
}
