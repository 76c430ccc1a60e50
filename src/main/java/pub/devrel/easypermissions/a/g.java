package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

/**
 * Wraps a host (an Activity or a Fragment) and runs permission operations on it.
 */
public abstract class g<T> {

    /**
     * Set once by the constructor and returned by c().
     */
    private T a_4;

    public g(T host) {
        this.a_4 = host;
    }

    /**
     * Picks the implementation for the activity by API level and activity type.
     */
    public static g<? extends Activity> a(Activity activity) {
        // Below API 23 (M), where runtime permissions do not exist, f serves every host kind.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new f<>(activity);
        } else if (activity instanceof android.support.v7.app.AppCompatActivity) {
            return new b((android.support.v7.app.AppCompatActivity) activity);
        }
        return new a(activity);

    }

    public static g<Fragment> a(Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new f<>(fragment);
        }
        return new e(fragment);
    }

    public static g<android.support.v4.app.Fragment> a(android.support.v4.app.Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new f<>(fragment);
        }
        return new h(fragment);
    }

    /**
     * @return true if {@link #a(String)} is true for any of the permissions, false otherwise.
     */
    private boolean a(String... perms) {
        for (String perm : perms) {
            if (a(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the permissions with the given request code.
     */
    public abstract void a(int requestCode, String... perms);

    /**
     * Request path that also gets the rationale and button texts and a theme.
     */
    public abstract void a(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, final String... perms);

    /**
     * Per-permission check that decides which request path is taken.
     */
    public abstract boolean a(String perm);

    /**
     * @return the host's context.
     */
    public abstract Context b();

    /**
     * Takes the rationale path if the check holds for any permission, else requests the permissions directly.
     */
    public void b(final String rationale, final String positiveButton, final String negativeButton, final int theme, int requestCode, final String... perms) {
        // One permission passing the check is enough to take the rationale path for all of them.
        if (a(perms)) {
            a(rationale, positiveButton, negativeButton, theme, requestCode, perms);
        } else {
            a(requestCode, perms);
        }
    }

    public T c() {
        return a_4;
    }
}
