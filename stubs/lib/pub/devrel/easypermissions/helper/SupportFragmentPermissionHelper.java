// Stand-in for EasyPermissions' helper for a support library Fragment, itself a framework one here.
package pub.devrel.easypermissions.helper;

import android.support.v4.app.Fragment;

class SupportFragmentPermissionHelper extends FrameworkFragmentPermissionHelper<Fragment> {

    public SupportFragmentPermissionHelper(Fragment fragment) {
        super(fragment);
    }
}
