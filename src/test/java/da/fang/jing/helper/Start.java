/*
 * Opens the app's first screen the way the launcher would. launch reads the package's launch
 * intent, loads the class it names and builds that activity through setup with the same intent.
 * HomeTest and ImgTransTextTest get the home screen from launch; the start test only prints what
 * that screen shows.
 */
package da.fang.jing.helper;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and prints what its first screen shows. Not part of the
 * test run: `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static Activity launch() throws ClassNotFoundException {
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next line would then throw NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("da.fang.jing.helper");
        // Loaded by name, because the launcher activity is only known from the manifest.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Screens.shown(launch().getWindow().getDecorView()).forEach(System.out::println);
    }
}
