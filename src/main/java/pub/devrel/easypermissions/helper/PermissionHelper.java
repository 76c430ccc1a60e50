package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

/**
 * Wraps a host (an Activity or a Fragment) and runs permission operations on it.
 */
public abstract class PermissionHelper<T> {

    /**
     * Set once by the constructor and returned by getHost().
     */
    private T host;

    public PermissionHelper(T host) {
        this.host = host;
    }

    /**
     * Picks the implementation for the activity by API level and activity type.
     */
    public static PermissionHelper<? extends Activity> newInstance(Activity activity) {
        // Below API 23 (M), where runtime permissions do not exist, LowApiPermissionsHelper serves
        // every host kind.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper<>(activity);
        } else if (activity instanceof android.support.v7.app.AppCompatActivity) {
            return new AppCompatActivityPermissionHelper((android.support.v7.app.AppCompatActivity) activity);
        }
        return new ActivityPermissionHelper(activity);

    }

    public static PermissionHelper<Fragment> newInstance(Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper<>(fragment);
        }
        return new FrameworkFragmentPermissionHelper(fragment);
    }

    public static PermissionHelper<android.support.v4.app.Fragment> newInstance(android.support.v4.app.Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionsHelper<>(fragment);
        }
        return new SupportFragmentPermissionHelper(fragment);
    }

    /**
     * @return true if {@link #shouldShowRequestPermissionRationale(String)} is true for any of the permissions, false otherwise.
     */
    private boolean shouldShowRationale(String... perms) {
        for (String perm : perms) {
            if (shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the permissions with the given request code.
     */
    public abstract void directRequestPermissions(int requestCode, String... perms);

    /**
     * Request path that also gets the rationale and button texts and a theme.
     */
    public abstract void showRequestPermissionRationale(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, final String... perms);

    /**
     * Per-permission check that decides which request path is taken.
     */
    public abstract boolean shouldShowRequestPermissionRationale(String perm);

    /**
     * @return the host's context.
     */
    public abstract Context getContext();

    /**
     * Takes the rationale path if the check holds for any permission, else requests the permissions directly.
     */
    public void requestPermissions(final String rationale, final String positiveButton, final String negativeButton, final int theme, int requestCode, final String... perms) {
        // One permission passing the check is enough to take the rationale path for all of them.
        if (shouldShowRationale(perms)) {
            showRequestPermissionRationale(rationale, positiveButton, negativeButton, theme, requestCode, perms);
        } else {
            directRequestPermissions(requestCode, perms);
        }
    }

    public T getHost() {
        return host;
    }
}
