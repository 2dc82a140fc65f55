/*
 * Stores the Application in a static field during onCreate, so getContext returns null before
 * that; FlashlightManager reaches system services through it.
 */
package da.fang.jing.helper;

import android.app.Application;

public class App extends Application {
    private static App context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static App getContext() {
        return context;
    }

    /**
     * The app's cache folder.
     */
    public String getCachePath() {
        return getCacheDir().getAbsolutePath();
    }
}
