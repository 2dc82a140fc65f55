// Stand-in for QMUI's QMUIRelativeLayout (the served QMUI's resources need AppCompat and
// Material): a plain RelativeLayout.
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QMUIRelativeLayout extends RelativeLayout {

    public QMUIRelativeLayout(Context context, AttributeSet attrs) {
        // QMUI's radius, border and shadow attributes are ignored here.
        super(context, attrs);
    }
}
