// Stand-in for QMUI's QMUITopBarLayout (the served QMUI's resources need AppCompat and Material),
// with the members the app calls: a row with an optional back button, the title, then the
// right-hand buttons.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class QMUITopBarLayout extends LinearLayout {
    private final TextView title;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#3F51B5"));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** Sets the title. */
    public TextView setTitle(String text) {
        title.setText(text);
        return title;
    }

    /** Adds the back button at the left. */
    public Button addLeftBackImageButton() {
        // QMUI returns an arrow QMUIAlphaImageButton here; this stub returns a text Button
        // labelled 返回.
        Button back = button("返回");
        addView(back, 0);
        return back;
    }

    /** Adds an image button at the right. */
    public QMUIAlphaImageButton addRightImageButton(int drawableRes, int id) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setImageResource(drawableRes);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setId(id);
        addView(button);
        return button;
    }

    /** Adds a text button at the right. */
    public Button addRightTextButton(String text, int id) {
        Button button = button(text);
        button.setId(id);
        addView(button);
        return button;
    }

    private Button button(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }
}
