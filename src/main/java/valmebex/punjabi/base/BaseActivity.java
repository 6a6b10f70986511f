/*
 * Gives every activity shared preferences, the database and lifecycle-bound holders for Rx and
 * coroutine work. prefs is assigned in onCreate just before setStatusBar runs, so getPrefs returns
 * null if called earlier. onDestroy clears the disposables and cancels the scope before the
 * framework's own teardown.
 */
package valmebex.punjabi.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import valmebex.punjabi.database.SpRoomDB;
import valmebex.punjabi.helper.MPrefs;

/**
 * Base of the app's activities: preferences, the database, a coroutine scope and disposables that
 * end with the activity, and the status bar set up at create.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final CoroutineScope coroutineScope = CoroutineScopeKt.MainScope();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private MPrefs prefs;

    public abstract String getTag();

    /**
     * Empty unless overridden. It runs once per onCreate after prefs is set, so an override may
     * read getPrefs.
     */
    protected void setStatusBar() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new MPrefs(this);
        setStatusBar();
    }

    @Override
    protected void onDestroy() {
        // clear disposes every added item but leaves the container usable, so a later autoDispose
        // call still works.
        disposables.clear();
        CoroutineScopeKt.cancel(coroutineScope, null);
        super.onDestroy();
    }

    public MPrefs getPrefs() {
        return prefs;
    }

    public SpRoomDB getRoomDB() {
        return ((BaseApp) getApplication()).getRoomDB();
    }

    public CoroutineScope getCoroutineScope() {
        return coroutineScope;
    }

    public void autoDispose(Disposable disposable) {
        disposables.add(disposable);
    }
}
