// Stand-in for the mediation test suite's caption (not on Maven Central), under the R8 names CaptionView calls:
// a() is the captioned component, b() its test state and c() an optional version.
package com.google.android.ads.mediationtestsuite.dataobjects;

import com.google.android.ads.mediationtestsuite.viewmodels.TestState;

public class Caption {
    private final Component component;
    private final TestState state;
    private final String version;

    public Caption(Component component, TestState state, String version) {
        this.component = component;
        this.state = state;
        this.version = version;
    }

    public Component a() {
        return component;
    }

    public TestState b() {
        return state;
    }

    public String c() {
        return version;
    }

    public interface Component {
        int getStringResId();
    }
}
