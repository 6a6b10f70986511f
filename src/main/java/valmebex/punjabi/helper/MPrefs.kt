/*
 * Wraps one private SharedPreferences file with typed setters, key removal, a full clear and
 * checks for string presence. Each setter opens its own editor and applies it, then returns this
 * so writes can be chained.
 */
package valmebex.punjabi.helper

import android.content.Context
import android.content.SharedPreferences

/**
 * Every instance opens the same private "tbPrefs" file, so instances share state.
 */
class MPrefs(val context: Context) {

    private val name = "tbPrefs"

    private var mode = Context.MODE_PRIVATE

    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences(name, mode)

    val prefs: SharedPreferences
        get() {
            return sharedPreferences
        }

    fun setData(keyName: String, value: String): MPrefs {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later read sees the new value immediately.
        sharedPreferences.edit().putString(keyName, value).apply()
        return this
    }

    fun setData(keyName: String, value: Int): MPrefs {
        sharedPreferences.edit().putInt(keyName, value).apply()
        return this
    }

    fun setData(keyName: String, value: Boolean): MPrefs {
        sharedPreferences.edit().putBoolean(keyName, value).apply()
        return this
    }

    fun setData(ctx: Context, keyName: String, value: Int): MPrefs {
        sharedPreferences.edit().putInt(keyName, value).apply()
        return this
    }

    fun setData(keyName: String, value: Long): MPrefs {
        sharedPreferences.edit().putLong(keyName, value).apply()
        return this
    }

    fun deleteData(keyName: String): MPrefs {
        sharedPreferences.edit().remove(keyName).apply()
        return this
    }

    /**
     * Removes every key in the file, not only the keys written through this class.
     */
    fun destroy(){
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Only string values are checked: a missing key gives true, and a key holding a non-string
     * type makes getString throw ClassCastException.
     */
    fun isNull(keyName: String): Boolean {
        return sharedPreferences.getString(keyName, null) == null
    }

    fun isNotNull(keyName: String): Boolean {
        return sharedPreferences.getString(keyName, null) != null
    }
}
