/*
 * Measures sound level from the microphone. The record button asks for RECORD_AUDIO permission
 * and, once it is granted, toggles recording; starting creates temp.amr in the cache path, starts
 * AudioRecorder and posts the first sample message. sampleHandler then reposts itself every 100 ms
 * while recording is true, turning each amplitude reading into decibels, updating the minimum and
 * maximum labels and refreshing DecibelsView. Setting recording to false, on a second tap or in
 * onDestroy, ends the loop because the handler returns before reposting.
 */
package da.fang.jing.helper.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.App;
import da.fang.jing.helper.R;
import da.fang.jing.helper.ViewIds;
import da.fang.jing.helper.base.BaseActivity;
import da.fang.jing.helper.utils.AudioRecorder;
import da.fang.jing.helper.utils.FileUtils;
import da.fang.jing.helper.view.magnifier.DecibelsView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 分贝测量 Activity
 */
public final class DecibelsActivity extends BaseActivity {

    private final AudioRecorder recorder = new AudioRecorder();

    /**
     * Overwritten with the recorder's reading on every sample; the initial value is never used for
     * a calculation.
     */
    private float amplitude = 10000.0f;
    /**
     * Zero means no value yet, so the first valid sample sets it; neither extreme is reset when
     * recording stops and starts again.
     */
    private float maxDecibels;
    private float minDecibels;

    /**
     * Read by sampleHandler on each message to decide whether to keep sampling; it becomes true
     * only after the recorder reports it has started.
     */
    private boolean recording;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decibels;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar))
                .setTitle("分贝测量");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar))
                .addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        ((QMUIAlphaImageButton) findCachedView(ViewIds.btnRecord))
                .setImageLevel(1);

        ((QMUIAlphaImageButton) findCachedView(ViewIds.btnRecord))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestRecordPermission();
                    }
                });
    }

    private HashMap<Integer, View> hashMap;

    public View findCachedView(int i) {
        if (this.hashMap == null) {
            this.hashMap = new HashMap<>();
        }

        View view = this.hashMap.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.hashMap.put(i, view);
        }

        return view;
    }

    /**
     * 申请录音权限
     */
    private void requestRecordPermission() {
        XXPermissions request = XXPermissions.with(this);
        request.permission("android.permission.RECORD_AUDIO");
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean isGranted) {
                // isGranted comes from XXPermissions and is false when only part of the request
                // was granted, which gets the same message as a denial.
                if (isGranted) {
                    toggleRecording();
                } else {
                    Toast.makeText(DecibelsActivity.this, "没有权限，无法进行分贝测量！",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean isNeverAsk) {
                Toast.makeText(DecibelsActivity.this, "没有权限，无法进行分贝测量！",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 开始或停止录制
     */
    private void toggleRecording() {
        // Stopping only clears the flag and resets the icon; a message already queued still
        // arrives, sees recording is false and does not repost.
        if (recording) {
            recording = false;
            recorder.delete();
            ((QMUIAlphaImageButton) findCachedView(ViewIds.btnRecord))
                    .setImageLevel(1);
        } else {
            // FileUtils.createFile returns null on failure, which is reported here instead of
            // passing null to the recorder.
            File file = FileUtils.createFile(App.getContext()
                    .getCachePath() + "/temp.amr");
            if (file == null) {
                Toast.makeText(activity, "创建文件失败", Toast.LENGTH_LONG).show();
            } else {
                startRecording(file);
            }
        }
    }

    /**
     * 启动录制音频
     *
     * @param file 音频文件
     */
    private void startRecording(File file) {
        try {
            // start may throw when the microphone is busy or access is refused, so isStarted is
            // checked and exceptions are caught separately.
            recorder.start(file);
            if (recorder.isStarted()) {
                // Posted before setting recording; the flag is set in the same main-thread call,
                // so it is already true when the message is handled 100 ms later.
                sampleHandler.sendEmptyMessageDelayed(sampleWhat, sampleIntervalMs);
                recording = true;
                ((QMUIAlphaImageButton) findCachedView(ViewIds.btnRecord))
                        .setImageLevel(2);
            } else {
                Toast.makeText(activity, "启动录音失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "录音机已被占用或录音权限被禁止", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 抽样消息
     */
    private final int sampleWhat = 4097;

    /**
     * 抽样间隔时间
     */
    private final long sampleIntervalMs = 100;

    /**
     * 处理抽样消息
     */
    private final Handler sampleHandler = new Handler() {
        // Built without a Looper argument during construction, so it runs on the thread that
        // created the activity, which is where views may be touched.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 如果存在其他sampleWhat的消息，则终止本条处理
            if (hasMessages(sampleWhat)) return;

            // 如果当前是停止录制状态，则终止本条处理
            if (!recording) return;

            // 获取录音的振幅取值，并刷新分贝视图
            amplitude = recorder.getAmplitude();
            // Readings of zero would make log10 return negative infinity; readings outside the
            // range skip the update but the loop still reposts.
            if ((amplitude > 0) && (amplitude < 1000000)) {
                // 由振幅换算分贝值
                float decibels = 20 * (float) Math.log10(amplitude);
                // The value shown and compared below is AudioRecorder.decibels as set by this
                // call, not the raw decibels computed here.
                AudioRecorder.computeDecibels(decibels);

                // 最小分贝
                if ((minDecibels == 0) || (minDecibels > AudioRecorder.decibels)) {
                    minDecibels = AudioRecorder.decibels;
                    TextView tvDecibels1 = (TextView) findCachedView(ViewIds.tv_decibels1);
                    tvDecibels1.setText(String.valueOf((int) minDecibels));
                }
                // 最大分贝
                if ((maxDecibels == 0) || (maxDecibels < AudioRecorder.decibels)) {
                    maxDecibels = AudioRecorder.decibels;
                    TextView tvDecibels2 = (TextView) findCachedView(ViewIds.tv_decibels2);
                    tvDecibels2.setText(String.valueOf((int) maxDecibels));
                }

                ((DecibelsView) findCachedView(ViewIds.decibelsView)).refresh();
            }

            // 发送下一条延迟消息
            sendEmptyMessageDelayed(sampleWhat, sampleIntervalMs);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag here stops the sampling loop at its next message, since the handler
        // returns before reposting.
        if (recording) {
            recording = false;
            recorder.delete();
            ((QMUIAlphaImageButton) findCachedView(ViewIds.btnRecord))
                    .setImageLevel(1);
        }
    }
}
