// Stand-in for the com.yarolegovich:discrete-scrollview library (not served here): changes an
// item's look by its distance from the centre of a DiscreteScrollView.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    /** position is 0 for the centred item, -1 or 1 (and beyond) for items one step away. */
    void transformItem(View item, float position);
}
