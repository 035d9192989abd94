// Stand-in for the com.mingle.sweetsheet library (not served here): a bottom sheet over a
// RelativeLayout. show() dims the parent and slides the delegate's view up from the bottom;
// dismiss() takes both away again.
package com.mingle.sweetpick;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SweetSheet {

    private final RelativeLayout parent;
    private final View background;
    private final FrameLayout panel;
    private CustomDelegate delegate;
    private boolean backgroundClickEnable = true;
    private boolean showing;

    public SweetSheet(RelativeLayout parent) {
        this.parent = parent;
        background = new View(parent.getContext());
        background.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backgroundClickEnable) {
                    dismiss();
                }
            }
        });
        panel = new FrameLayout(parent.getContext());
        panel.setClickable(true);
    }

    public void setDelegate(CustomDelegate delegate) {
        this.delegate = delegate;
    }

    /** Whether a tap on the dimmed background dismisses the sheet. */
    public void setBackgroundClickEnable(boolean enable) {
        backgroundClickEnable = enable;
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        parent.addView(background, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.addView(delegate.customView);
        int height = delegate.contentHeight > 0 ? delegate.contentHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(panel, params);
        // DuangLayoutAnimation: the panel springs up from below the parent's bottom edge.
        panel.setTranslationY(parent.getHeight());
        panel.animate().translationY(0).setDuration(400).setInterpolator(new OvershootInterpolator(1.2f)).start();
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        panel.animate().cancel();
        panel.removeAllViews();
        parent.removeView(panel);
        parent.removeView(background);
    }
}
