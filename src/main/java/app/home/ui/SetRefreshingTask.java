package app.home.ui;

/**
 * Runnable 1 dòng: {@code refreshLayout.setRefreshing(true)}.
 * Swallow exception (ví dụ khi refreshLayout null).
 */
public class SetRefreshingTask implements Runnable {

    public final BaseWallsFragment fragment;

    public SetRefreshingTask(BaseWallsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // A null refreshLayout throws an NPE here, and the catch below swallows it.
            fragment.refreshLayout.setRefreshing(true);
        } catch (Exception ignored) {
        }
    }
}
