/*
 * The three public functions pick the images, videos or audio collection and share load, which
 * turns each row's file path into one PickedImage.
 */
package da.fang.jing.helper.util.picker

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/** Reads the phone's media from MediaStore off the UI thread and answers on it, newest first. */
object PickerMediaLoader {

    fun loadImages(context: Context, callback: (ArrayList<PickedImage>) -> Unit) =
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, callback)

    fun loadVideos(context: Context, callback: (ArrayList<PickedImage>) -> Unit) =
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, callback)

    fun loadAudio(context: Context, callback: (ArrayList<PickedImage>) -> Unit) =
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, callback)

    @Suppress("DEPRECATION")
    private fun load(context: Context, uri: Uri, callback: (ArrayList<PickedImage>) -> Unit) {
        // The application context is taken before the thread starts, so the worker holds no
        // reference to an activity.
        val resolver = context.applicationContext.contentResolver
        Thread {
            val items = ArrayList<PickedImage>()
            // A null cursor skips the loop and the callback gets an empty list; use closes the
            // cursor even if reading throws.
            resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
                while (cursor.moveToNext()) items.add(PickedImage(cursor.getString(0)))
            }
            // Posting to a Handler on the main looper runs the callback on the UI thread, so it
            // may touch views.
            Handler(Looper.getMainLooper()).post { callback(items) }
        }.start()
    }
}
