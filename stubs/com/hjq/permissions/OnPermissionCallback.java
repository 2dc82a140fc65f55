// Stand-in for XXPermissions' runtime-permission callback (XXPermissions is not served here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions granted, and whether that is all that were asked. */
    void onGranted(List<String> granted, boolean all);

    /** The permissions denied, and whether the system will no longer ask for them. */
    void onDenied(List<String> denied, boolean neverAskAgain);
}
