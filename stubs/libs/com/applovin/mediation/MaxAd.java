// Stand-in for the AppLovin SDK: a loaded MAX ad.
package com.applovin.mediation;

public interface MaxAd {
}
