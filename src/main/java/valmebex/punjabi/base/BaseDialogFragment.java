package valmebex.punjabi.base;

import androidx.fragment.app.DialogFragment;

import valmebex.punjabi.helper.MPrefs;

/**
 * Base of the app's dialogs; gives them the app's preferences.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract String getTAG();

    public MPrefs getPrefs() {
        // Each call builds a new MPrefs. requireContext throws IllegalStateException while the
        // dialog is not attached.
        return new MPrefs(requireContext());
    }
}
