// Stand-in for the mediation test suite's list item interface (not on Maven Central): a row reports its view type.
package app.ads.test;

public interface PermissionRequester {
    int getViewType();
}
