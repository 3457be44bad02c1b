// Stand-in for the mediation test suite's test state (not on Maven Central), under the R8 names CaptionView reads:
// a is the icon, b the background colour and c the icon tint (resource ids).
package com.google.android.ads.mediationtestsuite.viewmodels;

public class TestState {
    public final int a;
    public final int b;
    public final int c;

    public TestState(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
