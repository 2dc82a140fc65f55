/*
 * One eagerly built instance, reached through getInstance, holds a flag written by setShowDialog;
 * init accepts an activity and returns at once.
 */
package da.fang.jing.helper.common;

import android.app.Activity;

public final class ConsentManager {
    private static final ConsentManager INSTANCE = new ConsentManager();
    private boolean showDialog;

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    /** No caller asks for the consent dialog, so AppConfig.consentAccepted stays as it is. */
    public void init(Activity activity) {
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
