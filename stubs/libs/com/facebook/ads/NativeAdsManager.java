// Stand-in for Meta Audience Network: native ads manager (the app only passes it as a parameter type).
package com.facebook.ads;

public class NativeAdsManager {
}
