// Stand-in for EasyPermissions' helper below Android 6, where every permission is held from install.
package pub.devrel.easypermissions.helper;

import android.app.Fragment;
import android.content.Context;

class LowApiPermissionsHelper<T> extends PermissionHelper<T> {

    public LowApiPermissionsHelper(T host) {
        super(host);
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        throw new IllegalStateException("No permission is requested below Android 6");
    }

    @Override
    public void showRequestPermissionRationale(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        throw new IllegalStateException("No permission is requested below Android 6");
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return false;
    }

    @Override
    public Context getContext() {
        // A host that is neither a Fragment nor a Context throws ClassCastException here; the
        // library throws IllegalStateException.
        return getHost() instanceof Fragment ? ((Fragment) getHost()).getActivity() : (Context) getHost();
    }
}
