/*
 * Holds one user's id, role and profile fields, and sorts users by role number, lowest first.
 */
package com.zallazo.business.webrtcsdk.model

import com.zallazo.business.webrtcsdk.ProguardKeep

data class SrsUserBean(
    var userid: String, //用户id
    var userRole: Int = 3,//角色，取值见 ROLE_ADMIN、ROLE_MANAGER、ROLE_SEEKER
    var phone: String?,//手机号
    var userName: String?, //用户名称
    var userHeadPic: String?//用户头像
) : Comparable<SrsUserBean>, ProguardKeep {
    /**
     * Equal roles give 0, so other fields never affect ordering; role 1 against 3 falls in the
     * range and gives -1.
     */
    override fun compareTo(other: SrsUserBean): Int {
        return when (userRole) {
            other.userRole -> 0
            in Int.MIN_VALUE..other.userRole -> -1
            else -> 1
        }
    }

    companion object {
        const val ROLE_ADMIN = 1
        const val ROLE_MANAGER = 2
        const val ROLE_SEEKER = 3
    }
}
