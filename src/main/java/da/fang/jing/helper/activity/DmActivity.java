/*
 * Shows one line of text that scrolls sideways across the screen without end, with a typing field
 * and a settings panel that change its text, speed, size and colours. The init hook wires the tap
 * listeners and starts the animator, then attaches the text watcher and the radio-group listeners.
 * The watcher and every radio listener end by recomputing the scroll range and calling start() on
 * the shared animator. The settings field holds the current choices, and applySettings copies all
 * of them onto the text view at once. View lookups go through a lazily created map from id to
 * view.
 */
package da.fang.jing.helper.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import da.fang.jing.helper.R;
import da.fang.jing.helper.ViewIds;
import da.fang.jing.helper.ad.AdActivity;
import da.fang.jing.helper.entity.SettingsBean;
import da.fang.jing.helper.util.SimpleTextWatcher;
import da.fang.jing.helper.view.BulletTextView;

import org.jetbrains.anko.Sdk27PropertiesKt;

import java.util.HashMap;

public final class DmActivity extends AdActivity {
	/**
	 * Set once by startAnimator; the text watcher, applySettings and onDestroy check it for null
	 * before use.
	 */
	private ObjectAnimator animator;
	/**
	 * Created on the first lookup in findCachedViewById, with view ids as keys.
	 */
	private HashMap<Integer, View> viewCache;
	// duration, text size, text color (white), background color (black)
	private SettingsBean settings = new SettingsBean(10000, 200, Color.WHITE, Color.BLACK);

	/** Scrolls the bullet text endlessly from the right edge past the left edge. */
	private void startAnimator() {
		// The range runs from the screen width to minus (text width plus screen width). With a
		// 1080-pixel screen and 600-pixel text, translationX goes from 1080 to -1680 on each pass.
		BulletTextView bullet = (BulletTextView) findCachedViewById(ViewIds.tv_bullet);
		float[] values = new float[2];
		Resources resources = getResources();
		values[0] = resources.getDisplayMetrics().widthPixels * 1.0F;
		// The text width is read only once here. Later changes to the text or its size reach the
		// animator through the watcher and applySettings, which recompute the range.
		float textEnd = -((BulletTextView) findCachedViewById(ViewIds.tv_bullet)).getTextWidth();
		values[1] = textEnd - getResources().getDisplayMetrics().widthPixels * 1.0F;
		ObjectAnimator animator = ObjectAnimator.ofFloat(bullet, "translationX", values);
		animator.setInterpolator(new LinearInterpolator());
		// The duration is the time for one full pass, so a smaller value scrolls faster. 2000 ms
		// is used only if settings is null.
		animator.setDuration(settings != null ? settings.getDuration() : 2000L);
		// With INFINITE and RESTART, the text jumps back to the right edge after each pass instead
		// of reversing.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		this.animator = animator;
		animator.start();
	}

	private void initClickListeners() {
		View bullet = findCachedViewById(ViewIds.tv_bullet);
		if (bullet != null) {
			bullet.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// toggle the input footer and always hide the settings panel
					View foot = findCachedViewById(ViewIds.foot);
					foot.setVisibility(foot.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
					View settingPanel = findCachedViewById(ViewIds.nsv_setting);
					if (settingPanel.getVisibility() == View.VISIBLE) {
						settingPanel.setVisibility(View.GONE);
					}
				}
			});
		}
		((QMUIAlphaImageButton) findCachedViewById(ViewIds.ib_close)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				View settingPanel = findCachedViewById(ViewIds.nsv_setting);
				settingPanel.setVisibility(View.GONE);
			}
		});
	}

	private void initInput() {
		EditText input = (EditText) findCachedViewById(ViewIds.et_content);
		if (input != null) {
			// Each edit copies the whole field into the text view and then recomputes the end
			// point from the new text width. For example, text growing from 600 to 900 pixels on a
			// 1080-pixel screen moves the end from -1680 to -1980.
			input.addTextChangedListener(new SimpleTextWatcher() {
				@Override
				public void afterTextChanged(Editable editable) {
					BulletTextView bullet = (BulletTextView) findCachedViewById(ViewIds.tv_bullet);
					if (bullet != null) {
						bullet.setText(String.valueOf(editable));
					}
					if (animator != null) {
						float[] values = new float[2];
						Resources resources = getResources();
						values[0] = resources.getDisplayMetrics().widthPixels * 1.0F;
						values[1] = -((BulletTextView) findCachedViewById(ViewIds.tv_bullet)).getTextWidth() - resources.getDisplayMetrics().widthPixels * 1.0F;
						animator.setFloatValues(values);
					}
					if (animator != null) {
						// start() runs after every keystroke, so the pass restarts from its first
						// value, the right edge, while the user types.
						animator.start();
					}
				}
			});
		}
	}

	/**
	 * Each radio group maps its checked id to a fixed value in settings and then calls
	 * applySettings. An id that matches no case leaves settings unchanged but still reapplies
	 * them. The speed and text-colour groups are used without a null check, so the layout must
	 * contain them. The size and background groups are skipped if they are absent.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initSettings() {
		ImageView settingButton = (ImageView) findCachedViewById(ViewIds.iv_setting);
		if (settingButton != null) {
			settingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The panel is hidden again by the close button, a tap on the scrolling text,
					// or Back.
					FrameLayout settingPanel = (NestedScrollView) findCachedViewById(ViewIds.nsv_setting);
					settingPanel.setVisibility(View.VISIBLE);
				}
			});
		}
		((RadioGroup) findCachedViewById(ViewIds.rg_speed)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// text1 to text5 map to 10000 down to 2000 ms per pass in 2000 ms steps, so text5
				// crosses the screen five times faster than text1. The default in settings matches
				// text1.
				SettingsBean bean = settings;
				if (bean != null) {
					switch (checkedId) {
						case R.id.text1:
							bean.setDuration(10000);
							break;
						case R.id.text2:
							bean.setDuration(8000);
							break;
						case R.id.text3:
							bean.setDuration(6000);
							break;
						case R.id.text4:
							bean.setDuration(4000);
							break;
						case R.id.text5:
							bean.setDuration(2000);
							break;
						default:
							break;
					}
				}
				applySettings();
			}
		});
		RadioGroup sizeGroup = (RadioGroup) findCachedViewById(ViewIds.rg_size);
		if (sizeGroup != null) {
			sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The sizes rise from 200 for size1 to 1000 for size5 in steps of 200. 200
					// matches the default in settings.
					SettingsBean bean = settings;
					if (bean != null) {
						switch (checkedId) {
							case R.id.size1:
								bean.setSize(200);
								break;
							case R.id.size2:
								bean.setSize(400);
								break;
							case R.id.size3:
								bean.setSize(600);
								break;
							case R.id.size4:
								bean.setSize(800);
								break;
							case R.id.size5:
								bean.setSize(1000);
								break;
							default:
								break;
						}
					}
					applySettings();
				}
			});
		}
		((RadioGroup) findCachedViewById(ViewIds.rg_text_color)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Color.parseColor turns each #RRGGBB string into an opaque ARGB int.
				SettingsBean bean = settings;
				if (bean != null) {
					switch (checkedId) {
						case R.id.textwrite:
							bean.setTextcolor(Color.WHITE);
							break;
						case R.id.textblack:
							bean.setTextcolor(Color.BLACK);
							break;
						case R.id.textblue:
							bean.setTextcolor(Color.parseColor("#2196F3"));
							break;
						case R.id.textgreen:
							bean.setTextcolor(Color.parseColor("#4CAF50"));
							break;
						case R.id.texthh:
							bean.setTextcolor(Color.parseColor("#FF6A00"));
							break;
						case R.id.textll:
							bean.setTextcolor(Color.parseColor("#00A0A0"));
							break;
						case R.id.textred:
							bean.setTextcolor(Color.parseColor("#E00000"));
							break;
						case R.id.textsh:
							bean.setTextcolor(Color.parseColor("#555555"));
							break;
						case R.id.textyellow:
							bean.setTextcolor(Color.parseColor("#FFD600"));
							break;
						default:
							break;
					}
				}
				applySettings();
			}
		});
		RadioGroup bgColorGroup = (RadioGroup) findCachedViewById(ViewIds.rg_bg_color);
		if (bgColorGroup != null) {
			bgColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Uses the same nine colours as the text-colour group, listed in a different
					// order.
					SettingsBean bean = settings;
					if (bean != null) {
						switch (checkedId) {
							case R.id.bgblack:
								bean.setBgcolor(Color.BLACK);
								break;
							case R.id.bgblue:
								bean.setBgcolor(Color.parseColor("#2196F3"));
								break;
							case R.id.bggreen:
								bean.setBgcolor(Color.parseColor("#4CAF50"));
								break;
							case R.id.bghh:
								bean.setBgcolor(Color.parseColor("#FF6A00"));
								break;
							case R.id.bgll:
								bean.setBgcolor(Color.parseColor("#00A0A0"));
								break;
							case R.id.bgred:
								bean.setBgcolor(Color.parseColor("#E00000"));
								break;
							case R.id.bgsh:
								bean.setBgcolor(Color.parseColor("#555555"));
								break;
							case R.id.bgwrite:
								bean.setBgcolor(Color.WHITE);
								break;
							case R.id.bgyellow:
								bean.setBgcolor(Color.parseColor("#FFD600"));
								break;
							default:
								break;
						}
					}
					applySettings();
				}
			});
		}
	}

	/** Applies the current settings to the bullet text and restarts the animation. */
	private void applySettings() {
		// If settings is null, text colour, size and background fall back to the values settings
		// starts with: white, 200 and black. The duration falls back to 2000 ms rather than the
		// starting 10000.
		BulletTextView bullet = (BulletTextView) findCachedViewById(ViewIds.tv_bullet);
		if (bullet != null) {
			bullet.setTextColor(settings != null ? settings.getTextcolor() : Color.WHITE);
		}
		BulletTextView bullet1 = (BulletTextView) findCachedViewById(ViewIds.tv_bullet);
		if (bullet1 != null) {
			bullet1.setTextSize(settings != null ? settings.getSize() : 200.0F);
		}
		BulletTextView bullet2 = (BulletTextView) findCachedViewById(ViewIds.tv_bullet);
		if (bullet2 != null) {
			Sdk27PropertiesKt.setBackgroundColor(bullet2, settings != null ? settings.getBgcolor() : Color.BLACK);
		}
		if (animator != null) {
			animator.setDuration(settings != null ? settings.getDuration() : 2000L);
		}
		// getTextWidth is read only after the text size has been set above, so the new range
		// includes any width change caused by the new size.
		if (animator != null) {
			float[] values = new float[2];
			Resources resources = getResources();
			values[0] = resources.getDisplayMetrics().widthPixels * 1.0F;
			float textEnd = -((BulletTextView) findCachedViewById(ViewIds.tv_bullet)).getTextWidth();
			values[1] = textEnd - getResources().getDisplayMetrics().widthPixels * 1.0F;
			animator.setFloatValues(values);
		}
		if (animator != null) {
			// Calling start() again restarts the pass from the right edge with the new duration
			// and range.
			animator.start();
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_dm;
	}

	/**
	 * startAnimator runs before the watcher and the radio listeners are attached, so animator is
	 * already set whenever any of them fires.
	 */
	@Override
	protected void init() {
		initClickListeners();
		startAnimator();
		initInput();
		initSettings();
		showBanner((FrameLayout) findCachedViewById(ViewIds.bannerView));
	}

	/**
	 * A missing id stores null, and a stored null counts as a miss, so the next call searches the
	 * layout again. For example, the first call for tv_bullet runs findViewById and later calls
	 * return the stored view.
	 */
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

	/** Back closes the settings panel first if it is open. */
	@Override
	protected void handleBack() {
		// Scrolling to 0,0 while hiding makes the panel reopen at its top. The base Back handling
		// runs only when the panel is already hidden.
		FrameLayout settingPanel = (NestedScrollView) findCachedViewById(ViewIds.nsv_setting);
		if (settingPanel.getVisibility() == View.VISIBLE) {
			settingPanel.setVisibility(View.GONE);
			((NestedScrollView) findCachedViewById(ViewIds.nsv_setting)).scrollTo(0, 0);
		} else {
			super.handleBack();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The animator repeats without end, so it is cancelled here to stop it updating the text
		// view after the activity is destroyed.
		if (animator != null) {
			animator.cancel();
		}
	}
}
