// Stand-in for the ad SDK's express ad (an ad service, not rebuilt here): only the member the app calls.
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
    void destroy();
}
