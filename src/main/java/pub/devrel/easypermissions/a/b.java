package pub.devrel.easypermissions.a;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Host backed by a support-library activity.
 */
class b extends d<AppCompatActivity> {

    public b(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public FragmentManager a() {
        return c().getSupportFragmentManager();
    }

    @Override
    public void a(int requestCode, String... perms) {
        // The helper takes the permissions before the request code.
        ActivityCompat.requestPermissions(c(), perms, requestCode);
    }

    @Override
    public boolean a(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(c(), perm);
    }

    @Override
    public Context b() {
        // The activity is itself a Context.
        return c();
    }
}
