/*
 * Extends AWebRtcListener with user, navigation and role callbacks that default to empty bodies.
 * onSrsResponseReceived is redeclared without a body, so every implementer must supply it.
 */
package com.zallazo.business.webrtcsdk.listener

import com.zallazo.webrtc.listener.AWebRtcListener
import org.json.JSONObject

/**
 *<pre>
 *     desc   : 业务层使用这个 扩展自webrtc 相关的回调
 *</pre>
 */
interface WebRtcListener : AWebRtcListener {

    fun onUserEnter(userId: String?, deviceId: String?) {}

    fun onUserExited(userId: String?, deviceId: String?) {}

    fun onSrsShowNav(isShow: Boolean) {}

    fun onSrsRoleChange(role: Int) {}

    override fun onSrsResponseReceived(payload: JSONObject)

    fun onMainControllerShowNav(isShow: Boolean) {}
}
