/*
 * Declares a back-press callback interface next to two entry points whose bodies do nothing.
 */
package valmebex.punjabi.util

object BackpressDispatcher {

  interface MInterface {
    fun onBackPressed()
  }

  fun onBackpressed() {
    // no-op
  }

  fun registerBackpress() {
    // no-op
  }
}
