// Stand-in for the mediation test suite's network config (not on Maven Central): NetworkConfigItem only holds one.
package com.google.android.ads.mediationtestsuite.dataobjects;

public class NetworkConfig {
}
