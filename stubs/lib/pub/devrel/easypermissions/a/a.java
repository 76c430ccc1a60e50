// Stand-in for EasyPermissions' helper for a framework Activity.
package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;

class a extends d<Activity> {

    public a(Activity activity) {
        super(activity);
    }

    @Override
    public FragmentManager a() {
        return new FragmentManager(c().getFragmentManager());
    }

    @Override
    public void a(int requestCode, String... perms) {
        ActivityCompat.requestPermissions(c(), perms, requestCode);
    }

    @Override
    public boolean a(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(c(), perm);
    }

    @Override
    public Context b() {
        return c();
    }
}
