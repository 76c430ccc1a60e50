// Stand-in for EasyPermissions' helper for a framework Fragment.
package pub.devrel.easypermissions.a;

import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentManager;

class e<T extends Fragment> extends d<T> {

    public e(T fragment) {
        super(fragment);
    }

    @Override
    public FragmentManager a() {
        return new FragmentManager(c().getChildFragmentManager());
    }

    @Override
    public void a(int requestCode, String... perms) {
        c().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean a(String perm) {
        return c().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context b() {
        return c().getActivity();
    }
}
