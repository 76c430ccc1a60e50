// Stand-in for EasyPermissions' helper base: shows the rationale in a dialog before the request.
package pub.devrel.easypermissions.a;

import android.support.v4.app.FragmentManager;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Arrays;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class d<T> extends g<T> {

    public d(T host) {
        super(host);
    }

    /** The host's fragment manager. */
    public abstract FragmentManager a();

    /** OK makes the request; Cancel reports the permissions denied. */
    @Override
    public void a(String rationale, String positiveButton, String negativeButton, int theme, final int requestCode, final String... perms) {
        new AlertDialog.Builder(b())
                .setMessage(rationale)
                .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        a(requestCode, perms);
                    }
                })
                .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (c() instanceof EasyPermissions.PermissionCallbacks) {
                            ((EasyPermissions.PermissionCallbacks) c()).b(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }
}
