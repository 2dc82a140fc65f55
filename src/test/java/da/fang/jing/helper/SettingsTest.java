/*
 * Drives the settings page ("我的"). Each item should start its page, which follow then builds as a
 * real activity from the started intent. The feedback submit button toasts its thanks and finishes
 * the page, and About Us shows its title and version. The privacy and agreement items, and
 * PrivacyActivity.start with 2, each open a page. assertPage checks that page's title and loaded
 * asset URL, then taps back.
 */
package da.fang.jing.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import da.fang.jing.helper.activity.AboutUsActivity;
import da.fang.jing.helper.activity.FeedbackActivity;
import da.fang.jing.helper.activity.MineActivity;
import da.fang.jing.helper.activity.PrivacyActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Starts the screen the settings page opened, as Android would. */
    private static Activity follow(Activity from, int id) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getIntentClass gives the class the intent names; asSubclass throws ClassCastException if
        // that class is not an Activity.
        return Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void itemsOpenTheirPages() {
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertTrue(Screens.shown(mine.getWindow().getDecorView()).contains("我的"));

        Activity feedback = follow(mine, R.id.itemFeedback);
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        Activity about = follow(mine, R.id.itemAboutUs);
        assertTrue(Screens.shown(about.getWindow().getDecorView()).containsAll(java.util.List.of("关于我们", "V1.2")));

        // Each row pairs a title with the asset its web view should load; row i belongs to
        // items[i].
        String[][] pages = {{"隐私政策", "privacy_policy.html"}, {"用户协议", "user_agreement.html"}};
        int[] items = {R.id.itemPrivacyPolicy, R.id.itemUserAgreement};
        for (int i = 0; i < 2; i++) {
            Activity page = follow(mine, items[i]);
            assertPage(page, pages[i][0], pages[i][1]);
        }
    }

    @Test
    public void purchaseNoticeLoadsItsOwnPage() {
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The test expects the value 2 to give the purchase notice page, whose asset is vip.html.
        PrivacyActivity.start(mine, 2);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertPage(Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get(), "购买须知", "vip.html");
    }

    private static void assertPage(Activity page, String title, String asset) {
        assertTrue(Screens.shown(page.getWindow().getDecorView()).contains(title));
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // "返回" is the label QMUITopBarLayout.addLeftBackImageButton gives the back button in the
        // stub, so it can be found by its word.
        Screens.button(page.getWindow().getDecorView(), "返回").performClick();
        assertTrue(page.isFinishing());
    }
}
