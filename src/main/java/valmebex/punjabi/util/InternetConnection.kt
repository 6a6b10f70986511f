/*
 * Reports connectivity by scanning every network the ConnectivityManager lists. It returns true
 * when any Wi-Fi or mobile network among them is connected, and ignores other network types.
 */
package valmebex.punjabi.util

import android.content.Context
import android.net.ConnectivityManager

object InternetConnection {
  /**
   * Returns true if a Wi-Fi or mobile network is connected.
   */
  fun isConnected(context: Context): Boolean {
    val connMgr =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val networks = connMgr.allNetworkInfo
    var wifi = false
    var mobile = false
    // An empty network array leaves both flags false, so the result is false.
    for (ni in networks) {
      // Matching ignores case, so a type named wifi counts too.
      if (ni.typeName.equals("WIFI", ignoreCase = true)) {
        if (ni.isConnected) wifi = true
      }
      if (ni.typeName.equals("MOBILE", ignoreCase = true)) {
        if (ni.isConnected) mobile = true
      }
    }

    if (wifi || mobile) {
      return true
    }

    return false
  }
}
