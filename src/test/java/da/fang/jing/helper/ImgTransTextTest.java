/*
 * Follows the image-to-text path end to end. The home button starts the picker for a result, and
 * the test answers it with one PickedImage pointing at the test resource ocr.png. The home screen
 * then starts ImgTransTextActivity, which the test builds from that intent. The test checks the
 * title and the image, then waits for the recognised text.
 */
package da.fang.jing.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import da.fang.jing.helper.activity.ImgTransTextActivity;
import da.fang.jing.helper.util.picker.PickedImage;

@RunWith(RobolectricTestRunner.class)
public class ImgTransTextTest {

    @Test
    public void pickedImageShowsWithItsText() throws Exception {
        Activity home = Start.launch();
        home.findViewById(R.id.btnImgTransText).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // Resolved to a file path because PickedImage is built from a path.
        String path = new File(getClass().getResource("/ocr.png").toURI()).getPath();
        // The picked list goes back under the same "PickerMediaOptions" key the request used, with
        // result code 1000.
        Intent picked = new Intent().putExtra("PickerMediaOptions", new ArrayList<>(List.of(new PickedImage(path))));
        shadowOf(home).receiveResult(picker.intent, 1000, picked);

        Intent intent = shadowOf(home).getNextStartedActivity();
        ImgTransTextActivity screen = Robolectric.buildActivity(ImgTransTextActivity.class, intent).setup().get();
        assertTrue(Screens.shown(screen.getWindow().getDecorView()).contains("图片转文字"));
        assertTrue(((ImageView) screen.findViewById(R.id.iv_image)).getDrawable() != null);
        TextView text = screen.findViewById(R.id.tv_text);
        // Waits because the text only appears once recognition is done.
        Screens.waitFor(() -> text.getText().toString().contains("Hello World"));
        // Spaces are removed first, so the check does not depend on spacing between the recognised
        // characters.
        assertTrue(text.getText().toString().replace(" ", "").contains("你好世界"));
    }
}
