/*
 * A TextView with one extra query: the pixel width of its whole text, measured with its current
 * paint so size and typeface changes are reflected.
 */
package da.fang.jing.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The scrolling text. */
public class BulletTextView extends TextView {

    public BulletTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The width of the text as drawn. */
    public float getTextWidth() {
        return getPaint().measureText(getText().toString());
    }
}
