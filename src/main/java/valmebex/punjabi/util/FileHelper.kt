package valmebex.punjabi.util

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

object FileHelper {

  const val JPG = ".jpg"
  const val PNG = ".png"

  /**
   * Check fileExist or not
   *
   * @param path
   *
   * @return true if it do, otherwise return false
   */
  fun isFileExist(path: String): Boolean {
    if (File(path).exists()) {
      return true
    }

    return false
  }

  /**
   * Returns only a path in the cache dir and never creates the file. Names have one-second
   * resolution, so two calls in the same second give the same path, e.g. V20240101_120000.jpg.
   */
  fun createStringFileNew(
    context: Context,
    fileType: String
  ): String {

    // timestamped file name
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val fileName = "V$timeStamp"

    // delete any existing file with the same name in the cache dir
    val cacheDir = context.cacheDir
    val file = File(cacheDir, fileName + fileType)
    // A stale file at that path is removed so the caller writes a new one.
    if (file.exists()) {
      file.delete()
    }

    Timber.d("Save to new imagepath")
    Timber.d(file.path)

    return file.path
  }
}
