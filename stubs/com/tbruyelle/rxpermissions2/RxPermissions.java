// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): not served here; asks through a headless child fragment.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Emits once: true when every permission is granted. Already-granted permissions answer at
     * once; otherwise the host is asked and the answer comes with its result.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // An empty permission list passes this loop and emits true at once in this stub,
                // whereas the RxPermissions library throws IllegalArgumentException when no
                // permission is given.
                if (allGranted(permissions)) {
                    return Observable.just(true);
                }
                PublishSubject<Boolean> answer = PublishSubject.create();
                requester().ask(permissions, answer);
                return answer;
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequesterFragment requester() {
        FragmentManager fm = fragment.getChildFragmentManager();
        RequesterFragment requester = (RequesterFragment) fm.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new RequesterFragment();
            fm.beginTransaction().add(requester, TAG).commitNow();
        }
        return requester;
    }

    /** Headless fragment that makes the request and receives its result. */
    public static class RequesterFragment extends Fragment {

        private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
        private int nextCode = 1;

        void ask(String[] permissions, PublishSubject<Boolean> answer) {
            int code = nextCode;
            nextCode = nextCode % 200 + 1;
            pending.put(code, answer);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
            PublishSubject<Boolean> answer = pending.remove(requestCode);
            if (answer == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onComplete();
        }
    }
}
