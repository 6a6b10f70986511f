/*
 * Base for the app's fragments. Disposables and the coroutine scope are tied to different
 * lifetimes. A fragment whose view is rebuilt from the back stack loses its Rx work but keeps
 * running coroutines. getPrefs builds a new MPrefs on each call, and like getRoomDB it throws
 * IllegalStateException when the fragment is not attached.
 */
package valmebex.punjabi.base;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import valmebex.punjabi.database.SpRoomDB;
import valmebex.punjabi.helper.MPrefs;

/**
 * Base of the app's screens: preferences, the database, a coroutine scope that ends with the
 * fragment and disposables that end with its view.
 */
public abstract class BaseFragment extends Fragment {

    private final CoroutineScope coroutineScope = CoroutineScopeKt.MainScope();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract String getTAG();

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        CoroutineScopeKt.cancel(coroutineScope, null);
        super.onDestroy();
    }

    public MPrefs getPrefs() {
        return new MPrefs(requireContext());
    }

    public SpRoomDB getRoomDB() {
        return ((BaseApp) requireActivity().getApplication()).getRoomDB();
    }

    public CoroutineScope getCoroutineScope() {
        return coroutineScope;
    }

    public void autoDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    public void setLineDivider(RecyclerView recyclerView) {
        // Adds a new decoration on each call, so calling it twice on one list gives every row two
        // divider offsets.
        recyclerView.addItemDecoration(
                new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
    }
}
