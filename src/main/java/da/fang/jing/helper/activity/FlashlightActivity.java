/*
 * Turns the device flashlight on or off from a single image button, requesting the camera
 * permission on every tap before switching. The button's image level holds the light state: 2
 * means off and 1 means on. Each switch request goes to the shared FlashlightManager with the
 * opposite state, and the level is updated when the manager calls back. A banner is shown in its
 * frame, and view lookups go through a lazily created map from id to view.
 */
package da.fang.jing.helper.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.R;
import da.fang.jing.helper.ViewIds;
import da.fang.jing.helper.ad.AdActivity;
import da.fang.jing.helper.util.FlashlightManager;

import java.util.HashMap;
import java.util.List;

public final class FlashlightActivity extends AdActivity {
	private HashMap<Integer, View> viewCache;

	private void requestCameraPermission() {
		XXPermissions permissions = XXPermissions.with(activity);
		permissions.permission("android.permission.CAMERA");
		// Partial grants and denials both end with the same short toast. The light is switched
		// only when every requested permission is granted.
		permissions.request(new OnPermissionCallback() {
			@Override
			public void onGranted(List<String> list, boolean allGranted) {
				if (allGranted) {
					toggleFlashlight();
				} else {
					Toast.makeText(FlashlightActivity.this,
							"\u6ca1\u6709\u6743\u9650\uff0c\u65e0\u6cd5\u64cd\u4f5c\u624b\u7535\u7b52\uff01", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onDenied(List<String> list, boolean neverAsk) {
				Toast.makeText(FlashlightActivity.this,
						"\u6ca1\u6709\u6743\u9650\uff0c\u65e0\u6cd5\u64cd\u4f5c\u624b\u7535\u7b52\uff01", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void toggleFlashlight() {
		ImageButton button = (QMUIAlphaImageButton) findCachedViewById(ViewIds.ib_flashlight);
		Drawable drawable = button.getDrawable();
		// image level 2 shows the light as off, so switch it on
		final boolean turnOn = drawable.getLevel() == 2;
		// turnOn is fixed before the request, so the callback sets level 1 after a switch-on and
		// level 2 after a switch-off, whatever the button shows by then.
		FlashlightManager.getInstance().switchFlashlight(turnOn, new FlashlightManager.Callback() {
			@Override
			public void onSwitched(boolean result) {
				// The callback is posted to the UI thread because the image button may only be
				// changed there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ImageButton flashlightButton = (QMUIAlphaImageButton) findCachedViewById(ViewIds.ib_flashlight);
						flashlightButton.setImageLevel(turnOn ? 1 : 2);
					}
				});
			}
		});
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_flashlight;
	}

	/**
	 * The level is set to 2 before any tap, so the first tap reads the light as off and asks to
	 * turn it on.
	 */
	@Override
	protected void init() {
		((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).setTitle("");
		((QMUITopBarLayout) findCachedViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		((QMUIAlphaImageButton) findCachedViewById(ViewIds.ib_flashlight)).setImageLevel(2);
		((QMUIAlphaImageButton) findCachedViewById(ViewIds.ib_flashlight)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestCameraPermission();
			}
		});
		showBanner((FrameLayout) findCachedViewById(ViewIds.bannerView));
	}

	public View findCachedViewById(int id) {
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}
		View view = viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
