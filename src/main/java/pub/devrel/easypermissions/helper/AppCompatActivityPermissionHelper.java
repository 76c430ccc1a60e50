/*
 * Runs permission operations on a support-library activity, the helper
 * PermissionHelper.newInstance picks from API 23 on when the activity is an AppCompatActivity.
 * PermissionHelper.requestPermissions asks shouldShowRequestPermissionRationale for each
 * permission and, if none needs a rationale, calls directRequestPermissions. Both go through
 * ActivityCompat on the host.
 */
package pub.devrel.easypermissions.helper;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Host backed by a support-library activity.
 */
class AppCompatActivityPermissionHelper extends BaseSupportPermissionsHelper<AppCompatActivity> {

    public AppCompatActivityPermissionHelper(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getHost().getSupportFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        // The answer goes to the activity's permission-result callback under this request code,
        // not to this helper.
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
