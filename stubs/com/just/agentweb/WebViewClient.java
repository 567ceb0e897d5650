// Stand-in for AgentWeb's com.just.agentweb.WebViewClient (io.github.justson:agentweb-core, not served here):
// the base AgentWebController's client extends; it adds nothing to Android's own WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
