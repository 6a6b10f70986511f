/*
 * Holds the app's shared string constants: the default API base URL, the back stack names compared
 * by BottomNavMiniPlayerUtil, preference keys, repeat modes and media player keys.
 */
package valmebex.punjabi.util

object CST {
  /**
   * Used only when the valmebex.api.base_url system property is unset; a Retrofit base URL must
   * end in a slash.
   */
  const val BASE_URL = "https://api.voiceapp.example/app/"
  // tag -----------------------------------------------------------------------------------------
  const val TAG_SPLASH = "TAG_SPLASH"
  const val TAG_NOTIF = "TAG_NOTIF"
  const val TAG_PLAYLIST = "TAG_PLAYLIST"
  const val TAG_BOOKMARK = "TAG_BOOKMARK"
  const val TAG_ABOUT = "TAG_ABOUT"
  const val TAG_VOICE_INFO = "TAG_VOICE_INFO"
  const val TAG_VOICEPLAYER = "TAG_VOICEPLAYER"
  const val TAG_DETAIL_NOTIF = "TAG_DETAIL_NOTIF"
  const val TAG_UNKNOWN = ""
  // Preference --------------------------------------------------------------------------------
  const val SAVED_ALBUM_ID_S = "SAVED_ALBUM_ID_S"
  const val NOW_PLAYING_VOICE_ID_S = "NOW_PLAYING_VOICE_ID_S"
  /**
   * BottomNavMiniPlayerUtil reads this flag to decide whether the mini-player shows.
   */
  const val IS_PLAYING = "IS_PLAYING"
  // notif
  const val PREF_IS_NOTIF_ON = "PREF_IS_NOTIF_ON"
  /**
   * The stored key text differs from the constant's name. Changing the text would lose values
   * already saved under it.
   */
  const val PREF_IS_NOTIF_SILENT = "PREF_IS_NOTIF_SILENCE"
  const val PREF_IS_NEW_NOTIF = "PREF_IS_NEW_NOTIF"
  const val PREF_IS_FROM_CLICK_NOTIF = "PREF_IS_FROM_CLICK_NOTIF"
  // last update day
  const val PREF_UPDATE_DAY = "PREF_UPDATE_DAY"
  const val FCM_TOPIC_GENERAL = "general"
  // notif
  const val NOTIF_CLICK_ID = "NOTIF_CLICK"
  // repeat button
  const val REPEAT_MODE = "REPEAT_MODE"
  const val REPEAT_ONE = "REPEAT_ONE"
  const val REPEAT_ALL = "REPEAT_ALL"
  const val NO_REPEAT = "NO_REPEAT"
  // media player -------------------------------------------------------------------------------
  const val MEDIA_QUEUE_POSITION = "MEDIA_QUEUE_POSITION"
  const val SEEK_BAR_PROGRESS = "SEEK_BAR_PROGRESS"
  const val SEEK_BAR_MAX = "SEEK_BAR_MAX"
}
