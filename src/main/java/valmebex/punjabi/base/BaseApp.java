/*
 * Keeps process-wide values that outlive any one screen. setNewPlaylist turns one station list
 * into two views of the same data: a list of playable items in the given order, and a map from
 * station id to full metadata, ordered by id. Both are rebuilt in place, so references already
 * handed out see the new contents. The saved stations start as an empty list, and the playback
 * state and metadata start as null. They are plain fields with no synchronization and hold
 * whatever a caller last set.
 */
package valmebex.punjabi.base;

import android.app.Application;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import timber.log.Timber;
import valmebex.punjabi.database.SpRoomDB;
import valmebex.punjabi.domain.StationModel;

/**
 * Holds the app-wide state: the database, the playlist handed to the music service and the last
 * playback state and metadata the service published.
 */
public class BaseApp extends Application {

    private final List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();
    private final TreeMap<String, MediaMetadataCompat> treeMap = new TreeMap<>();
    private List<StationModel> savedStationModels = new ArrayList<>();
    private PlaybackStateCompat currentPlaybackState;
    private MediaMetadataCompat currentMediaMetadata;

    @Override
    public void onCreate() {
        super.onCreate();
        // Planted here, before any activity or service of the app starts, so Timber calls
        // elsewhere reach Logcat.
        Timber.plant(new Timber.DebugTree());
        // On a device FirebaseInitProvider has done this from the manifest already.
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this);
    }

    public SpRoomDB getRoomDB() {
        // No instance is cached in this class; every call asks SpRoomDB's companion.
        return SpRoomDB.Companion.getAppDatabase(this);
    }

    /**
     * Builds, in list order, one metadata entry and one playable media item per station, keyed by
     * the station id.
     */
    public void setNewPlaylist(List<StationModel> stations) {
        // Clearing instead of replacing keeps the list and map objects that getMediaItems and
        // getTreeMap handed out earlier, so their holders see the new playlist.
        mediaItems.clear();
        treeMap.clear();
        for (StationModel station : stations) {
            MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, station.getId())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, station.getName())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, station.getName())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, station.getDesc())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, station.getDesc())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, station.getImageURL())
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, station.getStreamURL())
                    .build();
            // Stations with the same id overwrite each other here. Two stations with id "7" give
            // two media items but one map entry, the later station's.
            treeMap.put(station.getId(), metadata);
            // FLAG_PLAYABLE marks the item as something a browser client can play, not a folder it
            // can open.
            mediaItems.add(new MediaBrowserCompat.MediaItem(metadata.getDescription(),
                    MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
    }

    /**
     * Returns the live list that setNewPlaylist refills, not a copy.
     */
    public List<MediaBrowserCompat.MediaItem> getMediaItems() {
        return mediaItems;
    }

    public TreeMap<String, MediaMetadataCompat> getTreeMap() {
        return treeMap;
    }

    public List<StationModel> getSavedStationModels() {
        return savedStationModels;
    }

    /**
     * Stores the caller's list itself, so later changes made through that reference show up here.
     */
    public void setSavedStationModels(List<StationModel> savedStationModels) {
        this.savedStationModels = savedStationModels;
    }

    public PlaybackStateCompat getCurrentPlaybackState() {
        return currentPlaybackState;
    }

    public void setCurrentPlaybackState(PlaybackStateCompat currentPlaybackState) {
        this.currentPlaybackState = currentPlaybackState;
    }

    public MediaMetadataCompat getCurrentMediaMetadata() {
        return currentMediaMetadata;
    }

    public void setCurrentMediaMetadata(MediaMetadataCompat currentMediaMetadata) {
        this.currentMediaMetadata = currentMediaMetadata;
    }
}
