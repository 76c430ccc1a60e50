// Stand-in for EasyPermissions' helper below Android 6, where every permission is held from install.
package pub.devrel.easypermissions.a;

import android.app.Fragment;
import android.content.Context;

class f<T> extends g<T> {

    public f(T host) {
        super(host);
    }

    @Override
    public void a(int requestCode, String... perms) {
        throw new IllegalStateException("No permission is requested below Android 6");
    }

    @Override
    public void a(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... perms) {
        throw new IllegalStateException("No permission is requested below Android 6");
    }

    @Override
    public boolean a(String perm) {
        return false;
    }

    @Override
    public Context b() {
        return c() instanceof Fragment ? ((Fragment) c()).getActivity() : (Context) c();
    }
}
