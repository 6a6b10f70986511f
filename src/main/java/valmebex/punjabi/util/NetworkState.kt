package valmebex.punjabi.util

/**
 * State of the latest network load.
 */
enum class NetworkState {
    LOADING,
    LOADED,
    FAILED
}
