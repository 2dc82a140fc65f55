// Stand-in for XXPermissions' runtime-permission request (XXPermissions is not served here): asks
// through the activity's ActivityResultRegistry.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private static int requests;
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    /** Answers at once when all are granted, otherwise asks the user. */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted(permissions, true);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("XXPermissions#" + requests++,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> denied = new ArrayList<>();
                    boolean neverAskAgain = false;
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            denied.add(permission);
                            neverAskAgain |= !activity.shouldShowRequestPermissionRationale(permission);
                        }
                    }
                    // onGranted is only ever called with all set to true here. On a partial grant
                    // this stub calls only onDenied, while XXPermissions also reports the granted
                    // part through onGranted with all false.
                    if (denied.isEmpty()) callback.onGranted(permissions, true);
                    else callback.onDenied(denied, neverAskAgain);
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    /** Opens the app's settings page, where the permission can be granted. */
    public static void startPermissionActivity(Activity activity, String permission) {
        // The permission argument is ignored, so this always opens the app-details page;
        // XXPermissions picks a settings page to suit the permission.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
