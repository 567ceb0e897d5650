// Stand-in for AgentWeb's com.just.agentweb.WebChromeClient (io.github.justson:agentweb-core, not served here):
// the base AgentWebController's chrome client extends; it adds nothing to Android's own WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
