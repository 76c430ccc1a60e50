// Stand-in for EasyPermissions' helper for a framework Activity.
package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;

class ActivityPermissionHelper extends BaseSupportPermissionsHelper<Activity> {

    public ActivityPermissionHelper(Activity activity) {
        super(activity);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Wraps the framework fragment manager in the support type, whereas the library's helper
        // for a framework Activity returns the framework manager itself.
        return new FragmentManager(getHost().getFragmentManager());
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public Context getContext() {
        return getHost();
    }
}
