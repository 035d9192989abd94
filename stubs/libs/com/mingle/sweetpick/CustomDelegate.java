// Stand-in for the com.mingle.sweetsheet library (not served here): what a SweetSheet shows, a
// custom view in a panel of a given height, and how the panel comes in.
package com.mingle.sweetpick;

import android.view.View;

public class CustomDelegate {

    public enum AnimationType { DuangLayoutAnimation }

    View customView;
    int contentHeight = -1;

    /**
     * The panel cannot be dragged in this stand-in (the app passes false for isDragEnable), and
     * DuangLayoutAnimation is its only way in.
     */
    public CustomDelegate(boolean isDragEnable, AnimationType animationType) {
    }

    public CustomDelegate setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /** In pixels; without it the panel wraps its content. */
    public CustomDelegate setContentHeight(int height) {
        this.contentHeight = height;
        return this;
    }
}
