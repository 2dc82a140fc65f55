// Stand-in for Anko's view properties (Anko is not served here): sets a view's background colour.
package org.jetbrains.anko;

import android.view.View;

public final class Sdk27PropertiesKt {

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }
}
