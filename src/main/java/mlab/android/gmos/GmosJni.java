/*
 * Loads the native _gmos library when the class is first initialized, so a missing library makes
 * initialization fail, and exposes one native method over arrays of game and stall records.
 */
package mlab.android.gmos;

import mlab.android.gmos.pojo.CloudGameInfo;
import mlab.android.gmos.pojo.StallInfo;

public class GmosJni {

    static {
        System.loadLibrary("_gmos");
    }

    // Implemented in the native _gmos library.
    public static native double[] calMOSc(CloudGameInfo[] cloudGameInfo, StallInfo[] stallInfo, int result,int size);

}
