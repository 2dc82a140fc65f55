/*
 * Gathers view ids as static fields copied from R.id under the same names. Screens and adapters
 * call findViewById with ViewIds.x, while the tests use R.id directly for the same ids.
 */
package da.fang.jing.helper;

/**
 * The view ids the screens look up.
 */
public final class ViewIds {
    public static final int adLayoutMagnifier = R.id.adLayoutMagnifier;
    public static final int adLayoutMain = R.id.adLayoutMain;
    public static final int bannerView = R.id.bannerView;
    public static final int banner_container = R.id.banner_container;
    public static final int btnAgenum = R.id.btnAgenum;
    public static final int btnCalculate = R.id.btnCalculate;
    public static final int btnDm = R.id.btnDm;
    public static final int btnFlash = R.id.btnFlash;
    public static final int btnFlashlight = R.id.btnFlashlight;
    public static final int btnFreeze = R.id.btnFreeze;
    public static final int btnImgTransText = R.id.btnImgTransText;
    public static final int btnMagnifier = R.id.btnMagnifier;
    public static final int btnRecord = R.id.btnRecord;
    public static final int btn_submit = R.id.btn_submit;
    /**
     * cb_pick, iv_media and tv_name are looked up inside each item_picker_media cell by
     * PickerMediaAdapter. They hold the checkbox state, the thumbnail and the file name.
     */
    public static final int cb_pick = R.id.cb_pick;
    public static final int container = R.id.container;
    public static final int decibelsView = R.id.decibelsView;
    public static final int empty_view = R.id.empty_view;
    public static final int et_content = R.id.et_content;
    public static final int fmCamera = R.id.fmCamera;
    public static final int foot = R.id.foot;
    public static final int ib_close = R.id.ib_close;
    public static final int ib_flashlight = R.id.ib_flashlight;
    public static final int itemAboutUs = R.id.itemAboutUs;
    public static final int itemFeedback = R.id.itemFeedback;
    public static final int itemPrivacyPolicy = R.id.itemPrivacyPolicy;
    public static final int itemUserAgreement = R.id.itemUserAgreement;
    /**
     * iv_image and tv_text are the picked picture and its recognised text in ImgTransTextActivity.
     */
    public static final int iv_image = R.id.iv_image;
    public static final int iv_media = R.id.iv_media;
    public static final int iv_setting = R.id.iv_setting;
    public static final int nsv_setting = R.id.nsv_setting;
    public static final int recycler_picker_media = R.id.recycler_picker_media;
    public static final int rg_bg_color = R.id.rg_bg_color;
    public static final int rg_size = R.id.rg_size;
    public static final int rg_speed = R.id.rg_speed;
    public static final int rg_text_color = R.id.rg_text_color;
    public static final int seekBar = R.id.seekBar;
    public static final int sun = R.id.sun;
    /**
     * topBar, top_bar and topbar are three distinct ids, and ImgTransTextActivity looks up topbar
     * for its title and back button.
     */
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    public static final int topbar = R.id.topbar;
    public static final int tvVersion = R.id.tvVersion;
    /**
     * tv_bullet, et_content, foot, nsv_setting, iv_setting and ib_close are the views DmTest
     * drives: the scrolling text, its input, the bar that a tap on the text hides, and the
     * settings panel with its opener and close button.
     */
    public static final int tv_bullet = R.id.tv_bullet;
    /**
     * tv_decibels1 and tv_decibels2 show the lowest and highest readings of a recording, as
     * DecibelsTest expects.
     */
    public static final int tv_decibels1 = R.id.tv_decibels1;
    public static final int tv_decibels2 = R.id.tv_decibels2;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_text = R.id.tv_text;
    public static final int tv_time = R.id.tv_time;
}
