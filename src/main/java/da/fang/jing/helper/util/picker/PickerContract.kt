/*
 * Wraps the launch of PickerMediaActivity for the activity result API. The same key,
 * "PickerMediaOptions", carries the parameter in and the picked list out.
 */
package da.fang.jing.helper.util.picker

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens [PickerMediaActivity]; its result code 1000 means items were picked. */
class PickerContract : ActivityResultContract<PickerMediaParameter, PickerContract.Result>() {

    class Result(val isSuccess: Boolean, val resultData: List<PickedImage>)

    override fun createIntent(context: Context, input: PickerMediaParameter): Intent =
        Intent(context, PickerMediaActivity::class.java).putExtra("PickerMediaOptions", input)

    /**
     * Any result code other than 1000 gives isSuccess false. A missing intent or list gives an
     * empty list instead of null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = Result(
        resultCode == 1000,
        intent?.getParcelableArrayListExtra<PickedImage>("PickerMediaOptions") ?: emptyList()
    )
}
