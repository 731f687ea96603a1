/*
 * Stand-in for RxPermissions (the library is not served here), written from the app's calls: it
 * really asks Android for runtime permissions. A permission already held is answered at once;
 * the others are requested through a headless fragment, and each answer is emitted when the user
 * has decided.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One Permission for each name, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.fromArray(permissions).concatMap(name -> {
            if (activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                return Observable.just(new Permission(name, true, false));
            }
            return fragment().request(name);
        });
    }

    private RequestFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        private final PublishSubject<Permission> answers = PublishSubject.create();
        private int next = 1;

        Observable<Permission> request(String name) {
            requestPermissions(new String[]{name}, next++);
            return answers.filter(p -> p.name.equals(name)).take(1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            for (int i = 0; i < names.length; i++) {
                boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
                answers.onNext(new Permission(names[i], granted, !granted && shouldShowRequestPermissionRationale(names[i])));
            }
        }
    }
}
