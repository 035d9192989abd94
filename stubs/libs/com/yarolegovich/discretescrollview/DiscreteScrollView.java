// Stand-in for the com.yarolegovich:discrete-scrollview library (not served here): a RecyclerView
// that scrolls one item at a time, snaps the nearest item to its centre, lets a transformer style
// the items by their distance from the centre and reports the item that comes to rest there.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final List<OnItemChangedListener<ViewHolder>> itemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int transitionTimeMillis = 300;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        new Snapper().attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformer();
    }

    /** The time one snap to the next item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        currentPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (padEnds()) {
            super.onLayout(changed, l, t, r, b);
        }
        applyItemTransformer();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            notifyIfItemChanged();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformer();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            notifyIfItemChanged();
        }
    }

    private View findCentreView() {
        View closest = null;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(distanceFromCentre(child));
            if (distance < closestDistance) {
                closest = child;
                closestDistance = distance;
            }
        }
        return closest;
    }

    /** In item widths: 0 when the child is centred, 1 when it is one item further on. */
    private float distanceFromCentre(View child) {
        float centre = (child.getLeft() + child.getRight()) / 2f;
        return (centre - getWidth() / 2f) / Math.max(1, child.getWidth());
    }

    /**
     * Pads both ends by half the free width, so that the first and last items can be centred too;
     * true when the padding changed and the items need laying out again.
     */
    private boolean padEnds() {
        if (getChildCount() == 0) {
            return false;
        }
        int pad = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
        if (pad != getPaddingLeft() || pad != getPaddingRight()) {
            int centred = getChildAdapterPosition(findCentreView());
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
            layoutManager.scrollToPositionWithOffset(centred, 0);
            return true;
        }
        return false;
    }

    private void applyItemTransformer() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, distanceFromCentre(child));
        }
    }

    private void notifyIfItemChanged() {
        View centre = findCentreView();
        if (centre == null) {
            return;
        }
        ViewHolder holder = getChildViewHolder(centre);
        int position = holder.getAdapterPosition();
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            for (OnItemChangedListener<ViewHolder> listener : itemChangedListeners) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }

    /** Snaps one item at a time, taking the set transition time for the snap. */
    private class Snapper extends PagerSnapHelper {
        @Override
        protected SmoothScroller createScroller(final LayoutManager lm) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(View targetView, State state, Action action) {
                    int[] distance = calculateDistanceToFinalSnap(lm, targetView);
                    action.update(distance[0], distance[1], transitionTimeMillis, new DecelerateInterpolator());
                }
            };
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
