// Stand-in for XXPermissions' OnPermissionCallback (library not served here): the granted and denied reports of a request, under the names its callers use.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every requested permission is granted. */
    void notifyGranted(List<String> permissions, boolean all);

    /** never: the system will not ask again for these (denied with "don't ask again"). */
    void notifyDenied(List<String> permissions, boolean never);
}
