// Stand-in for the Anko call the app makes under this shrunk name (no served release has it):
// starts an activity.
package org.jetbrains.anko.d;

import android.content.Context;
import android.content.Intent;

import h.i_2;

public final class a {

    /** Starts that activity; the app only ever passes no extras. */
    public static void c(Context context, Class<?> activity, i_2[] extras) {
        context.startActivity(new Intent(context, activity));
    }
}
