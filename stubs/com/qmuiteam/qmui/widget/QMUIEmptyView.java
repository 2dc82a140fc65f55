// Stand-in for QMUI's QMUIEmptyView (the served QMUI's resources need AppCompat and Material),
// with the members the app calls: a column with a progress bar, a title, a detail and a button,
// each when given.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUIEmptyView extends LinearLayout {

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void show(boolean loading, String title, String detail, String buttonText, View.OnClickListener listener) {
        removeAllViews();
        if (loading) addView(new ProgressBar(getContext()));
        for (String text : new String[]{title, detail}) {
            if (TextUtils.isEmpty(text)) continue;
            TextView view = new TextView(getContext());
            view.setText(text);
            addView(view);
        }
        if (buttonText != null) {
            Button button = new Button(getContext());
            button.setText(buttonText);
            button.setOnClickListener(listener);
            addView(button);
        }
        setVisibility(VISIBLE);
    }

    /** Hides the view. */
    public void hide() {
        setVisibility(GONE);
    }
}
