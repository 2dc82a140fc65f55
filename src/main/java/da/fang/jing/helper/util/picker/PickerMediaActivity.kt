/*
 * Lets the user pick images, videos or audio from device storage in a four-column grid and returns
 * the chosen items to the caller. initViews reads a PickerMediaParameter from the intent, builds
 * the adapter with any preselected items, then requests MANAGE_EXTERNAL_STORAGE. Only when every
 * requested permission is granted does dispatchLoad call PickerMediaLoader; its callback fills the
 * adapter and switches the empty view. The shared title field is set in initViews before any load,
 * tip or empty-view text uses it. confirmSelection checks the selection count and then finishes
 * with the result.
 */
package da.fang.jing.helper.util.picker

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import da.fang.jing.helper.R
import da.fang.jing.helper.ViewIds
import da.fang.jing.helper.base.BaseActivity

@Suppress("DEPRECATION")
class PickerMediaActivity : BaseActivity() {

    private lateinit var pickerMediaParameter: PickerMediaParameter
    private lateinit var adapter: PickerMediaAdapter
    private lateinit var title : String

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addRightTextButton("确定", R.id.qmui_dialog_edit_right_icon).setOnClickListener {
            confirmSelection()
        }

        // Without the extra, a default PickerMediaParameter supplies type, maxCount and minCount.
        pickerMediaParameter = intent.getParcelableExtra("PickerMediaOptions") ?: PickerMediaParameter()
        // Any type other than 1 or 2 falls to the audio label, the same split dispatchLoad uses,
        // so labels and loaded media stay consistent.
        title = when (pickerMediaParameter.type) {
            1 -> "图片"
            2 -> "视频"
            else -> "音频"
        }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("选择$title")

        val selectedImages: ArrayList<PickedImage>? = intent.getParcelableArrayListExtra("PickerMedia")
        // Null and empty preselection lists both take the two-argument constructor; only a
        // non-empty list is passed on.
        adapter = if (selectedImages.isNullOrEmpty()) {
            PickerMediaAdapter(ArrayList(), pickerMediaParameter.maxCount)
        } else {
            PickerMediaAdapter(ArrayList(), pickerMediaParameter.maxCount, selectedImages)
        }

        // The tip states the maxCount limit, with a different unit word for images (type 1) than
        // for other media.
        adapter.setSelectionListener {
            val t = if (pickerMediaParameter.type == 1) "张" else "个"
            this.showTip(findViewById(ViewIds.top_bar), "最多${pickerMediaParameter.maxCount}$t$title")
        }

        findViewById<RecyclerView>(ViewIds.recycler_picker_media).apply {
            layoutManager = GridLayoutManager(this@PickerMediaActivity, 4)
            // Qualified with the activity name because inside apply a bare adapter would refer to
            // the RecyclerView's own property.
            adapter = this@PickerMediaActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // Media is only loaded once storage access has been granted
        val permissionRequest = XXPermissions.with(this@PickerMediaActivity)
        permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE")
        permissionRequest.request(object : OnPermissionCallback {
            override fun onGranted(list: MutableList<String>?, isAll: Boolean) {
                // A partial grant (isAll false) is handled exactly like a denial.
                if (isAll) {
                    dispatchLoad()
                } else {
                    showPermissionDeniedMessage()
                }
            }

            override fun onDenied(list: MutableList<String>?, never: Boolean) {
                showPermissionDeniedMessage()
            }
        })
        // Runs whatever the permission outcome.
        this@PickerMediaActivity.loadBanner(findViewById(ViewIds.banner_container))
    }

    override fun getLayoutId(): Int = R.layout.activity_picker_media

    // Type 1 is images, type 2 is videos, anything else is audio
    private fun dispatchLoad() = when (pickerMediaParameter.type) {
        1 -> loadImages()
        2 -> loadVideos()
        else -> loadAudio()
    }

    private fun loadImages() {
        PickerMediaLoader.loadImages(this) { images ->
            adapter.setData(images)
            updateEmptyView()
        }
    }

    private fun loadVideos() {
        PickerMediaLoader.loadVideos(this) { videos ->
            adapter.setData(videos)
            updateEmptyView()
        }
    }


    private fun loadAudio() {
        PickerMediaLoader.loadAudio(this) { audio ->
            adapter.setData(audio)
            updateEmptyView()
        }
    }

    private fun updateEmptyView() {
        // Checked after setData, so the count reflects the new data; the empty branch leaves the
        // RecyclerView's visibility untouched.
        if (adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(ViewIds.empty_view).hide()
            findViewById<RecyclerView>(ViewIds.recycler_picker_media).visibility = View.VISIBLE
        } else {
            findViewById<QMUIEmptyView>(ViewIds.empty_view).show(false, "暂无$title", null, null, null)
        }
    }

    private fun confirmSelection() {
        // An empty selection is always rejected, even when minCount is 0. With minCount 3, two
        // selected items show the minimum tip and three are accepted.
        if (adapter.getSelectedItems().isEmpty()) {
            showTip(findViewById(ViewIds.top_bar), "请选择$title")
            return
        }
        if (adapter.getSelectedItems().size < pickerMediaParameter.minCount) {
            val t = if (pickerMediaParameter.type == 1) "张" else "个"
            showTip(findViewById(ViewIds.top_bar), "最少${pickerMediaParameter.minCount}$t$title")
            return
        }

        val resultIntent = Intent().apply {
            putExtra("PickerMediaOptions", adapter.getSelectedItems())
        }
        // The result code is 1000 rather than RESULT_OK, and the selection goes back under the
        // same key the options came in on.
        setResult(1000, resultIntent)
        finish()
    }

    private fun showPermissionDeniedMessage() {
        // The button opens the permission screen for the same permission that was requested.
        findViewById<QMUIEmptyView>(ViewIds.empty_view).show(
            false,
            "未授予访问存储权限，无法访问本地$title！",
            "",
            "去授权"
        ) {
            XXPermissions.startPermissionActivity(this@PickerMediaActivity, "android.permission.MANAGE_EXTERNAL_STORAGE")
        }
    }
}
