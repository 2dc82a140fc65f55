// Stand-in for the Anko call the app makes under this shrunk name (no served release has it):
// sets a view's background colour.
package org.jetbrains.anko;

import android.view.View;

public final class c {

    public static void a(View view, int color) {
        view.setBackgroundColor(color);
    }
}
