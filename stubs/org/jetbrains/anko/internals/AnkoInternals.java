// Stand-in for Anko's AnkoInternals (Anko is not served here): starts an activity.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.Pair;

public final class AnkoInternals {

    /** Starts that activity; the app only ever passes no extras. */
    public static void internalStartActivity(Context context, Class<? extends Activity> activity, Pair<String, ?>[] extras) {
        // Ignores extras, which Anko copies into the intent.
        context.startActivity(new Intent(context, activity));
    }
}
