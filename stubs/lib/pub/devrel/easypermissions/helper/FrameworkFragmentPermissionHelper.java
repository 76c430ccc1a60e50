// Stand-in for EasyPermissions' helper for a framework Fragment.
package pub.devrel.easypermissions.helper;

import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentManager;

class FrameworkFragmentPermissionHelper<T extends Fragment> extends BaseSupportPermissionsHelper<T> {

    public FrameworkFragmentPermissionHelper(T fragment) {
        super(fragment);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Wraps the framework child manager; the support library's FragmentManager is abstract and
        // wraps nothing.
        return new FragmentManager(getHost().getChildFragmentManager());
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext() {
        return getHost().getActivity();
    }
}
