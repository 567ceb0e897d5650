/*
 * Reuses WebViewFragment unchanged, giving PhoneActivity a distinct type to find in
 * fragment_container.
 */
package com.valtedex.phone.ui.activity.phone;

import cn.torvorio.library_framework_xg.ui.activity.web_view.WebViewFragment;

public final class PhoneFragment extends WebViewFragment {
}
