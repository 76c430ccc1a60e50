// Stand-in for EasyPermissions' helper for a support library Fragment, itself a framework one here.
package pub.devrel.easypermissions.a;

import android.support.v4.app.Fragment;

class h extends e<Fragment> {

    public h(Fragment fragment) {
        super(fragment);
    }
}
