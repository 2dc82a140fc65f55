/*
 * Shows a picture from a file path passed in the intent, with the text TextRecognizer returns for
 * that file below it. start() puts the path under "path", and initViews reads it back. The image
 * is decoded on the UI thread and a placeholder is shown. A worker thread then replaces the
 * placeholder with the recognised text or an error message.
 */
package da.fang.jing.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.R;
import da.fang.jing.helper.ViewIds;
import da.fang.jing.helper.base.BaseActivity;
import ocr.TextRecognizer;

/**
 * 图片转文字：shows the picked image and the text read from it.
 */
public final class ImgTransTextActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_trans_text;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewById(ViewIds.topbar)).setTitle("图片转文字");
        ((QMUITopBarLayout) findViewById(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());
        String path = getIntent().getStringExtra("path");
        ((ImageView) findViewById(ViewIds.iv_image)).setImageBitmap(BitmapFactory.decodeFile(path));
        TextView text = (TextView) findViewById(ViewIds.tv_text);
        text.setText("识别中…");
        // Recognition takes a while, so it runs off the UI thread.
        new Thread(() -> {
            String result;
            try {
                result = TextRecognizer.recognize(path);
            } catch (Exception e) {
                // Any exception becomes visible text after the prefix, so the worker thread ends
                // normally and the placeholder is always replaced.
                result = "识别失败：" + e.getMessage();
            }
            // A separate variable is needed because result is assigned in two places, and the
            // lambda may only capture effectively final locals.
            String shown = result;
            runOnUiThread(() -> text.setText(shown));
        }).start();
    }

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ImgTransTextActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
}
