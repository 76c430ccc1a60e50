// Stand-in for EasyPermissions' helper base: shows the rationale in a dialog before the request.
package pub.devrel.easypermissions.helper;

import android.support.v4.app.FragmentManager;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Arrays;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseSupportPermissionsHelper<T> extends PermissionHelper<T> {

    public BaseSupportPermissionsHelper(T host) {
        super(host);
    }

    /** The host's fragment manager. */
    public abstract FragmentManager getSupportFragmentManager();

    /** OK makes the request; Cancel reports the permissions denied. */
    @Override
    public void showRequestPermissionRationale(String rationale, String positiveButton, String negativeButton, int theme, final int requestCode, final String... perms) {
        // The theme argument is ignored and a plain AlertDialog is shown, which Back can dismiss
        // without requesting or reporting denial; the library's rationale dialog cannot be
        // cancelled that way.
        new AlertDialog.Builder(getContext())
                .setMessage(rationale)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        directRequestPermissions(requestCode, perms);
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getHost() instanceof EasyPermissions.PermissionCallbacks) {
                            ((EasyPermissions.PermissionCallbacks) getHost()).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }
}
