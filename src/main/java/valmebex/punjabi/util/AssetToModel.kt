/*
 * Reads a JSON asset into a model object with Gson, and offers a helper that turns a reified type
 * argument into a reflection Type.
 */
package valmebex.punjabi.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type

class AssetToModel {

  /**
   * readLine drops line terminators, so the JSON is parsed from the lines joined with no
   * separator. A missing asset makes open throw before anything is read.
   */
  fun <T> convert(
    context: Context,
    assetpath: String,
    type: Class<T>
  ): T {
    val inputStream = context.assets.open(assetpath)
    val br = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
    val sb = StringBuilder()

    var line: String?
    // use closes the reader, and the asset stream under it, also when reading throws.
    br.use {
      while (true) {
        line = br.readLine()
        line ?: break
        sb.append(line)
      }
    }

    return Gson().fromJson(sb.toString(), type)
  }

  inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type
}
