/*
 * Shows a feedback screen whose top bar has an empty title and a back button that closes it. The
 * submit button shows a long toast and then also closes the screen. Views are looked up through a
 * lazily created map from id to view.
 */
package da.fang.jing.helper.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.R;
import da.fang.jing.helper.ViewIds;
import da.fang.jing.helper.base.BaseActivity;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
	private HashMap<Integer, View> viewCache;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initViews() {
		((QMUITopBarLayout) getCachedView(ViewIds.topbar)).setTitle("");
		((QMUITopBarLayout) getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		((Button) getCachedView(ViewIds.btn_submit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(FeedbackActivity.this, "\u8c22\u8c22\u60a8\u7684\u5b9d\u8d35\u610f\u89c1~", Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}

	/**
	 * A null lookup result is stored but counts as a miss, so the next call for that id searches
	 * the layout again.
	 */
	public View getCachedView(int id) {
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
}
