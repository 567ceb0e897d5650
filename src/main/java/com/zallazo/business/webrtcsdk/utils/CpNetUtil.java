/*
 * Reads the device's connection kind and its serving cell for the GPS simulation. getMobileNetType
 * classifies the active network through ConnectivityManager, and getLacAndCid returns the first
 * registered cell from TelephonyManager as four strings. Both methods catch runtime failures, such
 * as a missing permission, and fall back to a NONE result.
 */
package com.zallazo.business.webrtcsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.zallazo.business.webrtcsdk.constant.CpNetEnum;

import java.util.List;

/**
 * Network and serving-cell facts for the GPS simulation (MockUtils.mockGps): the cloud phone's
 * fake location gets the real device's cell when it is on a mobile network.
 */
public final class CpNetUtil {
    /**
     * Created eagerly; the class has no other fields, so the shared instance holds no mutable
     * state.
     */
    private static final CpNetUtil INSTANCE = new CpNetUtil();

    private CpNetUtil() {
    }

    public static CpNetUtil getInstance() {
        return INSTANCE;
    }

    /**
     * TYPE_NONE without a connection, TYPE_WIFI on Wi-Fi, otherwise the mobile generation
     * (TYPE_2G .. TYPE_5G; TYPE_NONE when it cannot be told).
     */
    @SuppressLint("MissingPermission")
    public CpNetEnum getMobileNetType(Context context) {
        // A SecurityException from a missing network-state permission, or any other runtime
        // failure, ends in TYPE_NONE instead of propagating.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not yet connected, counts as no connection even
            // when a SIM is present.
            if (info == null || !info.isConnected()) {
                return CpNetEnum.TYPE_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return CpNetEnum.TYPE_WIFI;
            }
            // Transports that are neither Wi-Fi nor mobile, such as Ethernet, report TYPE_NONE.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return CpNetEnum.TYPE_NONE;
            }
            // The subtype is the radio technology of the mobile link; for example,
            // NETWORK_TYPE_HSPAP gives TYPE_3G and NETWORK_TYPE_IWLAN gives TYPE_4G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return CpNetEnum.TYPE_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return CpNetEnum.TYPE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return CpNetEnum.TYPE_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return CpNetEnum.TYPE_5G;
                // An unknown or newer subtype gives TYPE_NONE, so a connected mobile link can
                // still report no generation.
                default:
                    return CpNetEnum.TYPE_NONE;
            }
        } catch (RuntimeException e) {
            return CpNetEnum.TYPE_NONE;
        }
    }

    /**
     * The registered cell as {lac, cid, cellType, psc}, all as text: lac is the LAC/TAC (network id
     * for CDMA), cid the cell id, cellType one of GSM/CDMA/WCDMA/LTE/NR, psc the primary scrambling
     * code or physical cell id. {"-1", "-1", "NONE", "-1"} when no cell can be read (no permission,
     * no SIM).
     */
    @SuppressLint("MissingPermission")
    public String[] getLacAndCid(Context context) {
        // Returned when there is no service, the cell list is null, no registered cell has a known
        // kind, or a runtime failure occurs.
        String[] none = {"-1", "-1", CpNetEnum.TYPE_NONE.getValue(), "-1"};
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = tm == null ? null : tm.getAllCellInfo();
            if (cells == null) {
                return none;
            }
            for (CellInfo cell : cells) {
                // Neighbour cells are skipped; the first registered cell in list order decides the
                // result, so a dual-SIM device reports only one cell.
                if (!cell.isRegistered()) {
                    continue;
                }
                // GSM and CDMA give no scrambling code here, so psc stays "-1"; a field the modem
                // does not report comes back as the platform's unavailable value, not -1.
                if (cell instanceof CellInfoGsm) {
                    android.telephony.CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
                    return new String[]{String.valueOf(id.getLac()), String.valueOf(id.getCid()), CpNetEnum.TYPE_GSM.getValue(), "-1"};
                } else if (cell instanceof CellInfoWcdma) {
                    android.telephony.CellIdentityWcdma id = ((CellInfoWcdma) cell).getCellIdentity();
                    return new String[]{String.valueOf(id.getLac()), String.valueOf(id.getCid()), CpNetEnum.TYPE_WCDMA.getValue(), String.valueOf(id.getPsc())};
                } else if (cell instanceof CellInfoLte) {
                    android.telephony.CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
                    return new String[]{String.valueOf(id.getTac()), String.valueOf(id.getCi()), CpNetEnum.TYPE_LTE.getValue(), String.valueOf(id.getPci())};
                } else if (cell instanceof CellInfoCdma) {
                    android.telephony.CellIdentityCdma id = ((CellInfoCdma) cell).getCellIdentity();
                    // CDMA has no LAC or cell id, so the network id and the base station id fill
                    // those slots.
                    return new String[]{String.valueOf(id.getNetworkId()), String.valueOf(id.getBasestationId()), CpNetEnum.TYPE_CDMA.getValue(), "-1"};
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cell instanceof CellInfoNr) {
                    // CellInfoNr.getCellIdentity is typed as the general CellIdentity, hence the
                    // cast; getNci is a long, so cid can exceed the int range of the other cell
                    // kinds.
                    CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) cell).getCellIdentity();
                    return new String[]{String.valueOf(id.getTac()), String.valueOf(id.getNci()), CpNetEnum.TYPE_NR.getValue(), String.valueOf(id.getPci())};
                }
            }
        } catch (RuntimeException e) {
            // The error is only printed, and control falls through to the fallback.
            e.printStackTrace();
        }
        return none;
    }
}
