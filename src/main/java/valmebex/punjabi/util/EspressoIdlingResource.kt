package valmebex.punjabi.util

import androidx.test.espresso.IdlingResource
import androidx.test.espresso.idling.CountingIdlingResource

/*
 * A singleton class, this acts as an idling resource utility that can be used to control idling
 * idlingresource.
 */
object EspressoIdlingResource {

  private const val RESOURCE = "GLOBAL"

  // Counts the pending asynchronous operations
  private val countingIdlingResource = CountingIdlingResource(RESOURCE)

  /**
   * Register this with Espresso. It counts as idle while the counter is zero.
   */
  val idlingresource: IdlingResource
    get() {
      return countingIdlingResource
    }

  /** Increments the occurances of idlingresource. App is Asynchronous. */
  fun increment() {
    countingIdlingResource.increment()
  }

  /**
   * Decrement the occurances of counting idlingresource. App is Synchronous. Doesnot decrement when
   * it is already idle
   */
  fun decrement() {
    // This guard keeps the counter from going below zero, which CountingIdlingResource would
    // reject by throwing. Extra decrements are simply ignored.
    if (!idlingresource.isIdleNow) {
      countingIdlingResource.decrement()
    }
  }
}
