// Stand-in for the banner-ad service, which is not rebuilt here: a plain labelled placeholder
// in the container it is given.
package adstub;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class BannerAd {

    public static void show(FrameLayout container) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("广告位");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.DKGRAY);
        container.removeAllViews();
        container.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
