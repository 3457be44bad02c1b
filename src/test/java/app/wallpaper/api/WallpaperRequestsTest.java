/*
 * Sends wallpaper list and search requests to the test server and checks how results reach an
 * ApiRequest list callback. The listener appends into one list: the request type then the model on
 * success, the error code on failure, or a marker on a parse error. That lets await(n) wait for
 * the n-th entry. The tests cover paging and caching, a search, and three ways a request can fail.
 */
package app.wallpaper.api;

import static org.junit.Assert.*;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import network.ApiError;
import network.ApiRequest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import prefs.AppPreferences;
import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperRequestsTest {
    static final String API = "https://api.example/wallpaper/api/v1/";
    final Context app = RuntimeEnvironment.getApplication();
    final WallpaperRequests requests = new WallpaperRequests(app);
    final List<Object> got = new ArrayList<>();
    final ApiRequest.ListResultCallback<IModel> listener = new ApiRequest.ListResultCallback<IModel>() {
        public void onSuccess(IModel model, int type) { got.add(type); got.add(model); }
        public void onFailure(ApiError error) { got.add(error.code); }
        public void onError() { got.add("parse error"); }
    };

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        AppPreferences.instance = null;
    }

    /**
     * Waits until exactly size entries are recorded and returns the last one; for example,
     * await(2) after a success returns the model.
     */
    private Object await(int size) throws Exception {
        TestServer.await(() -> got.size() == size);
        return got.get(size - 1);
    }

    private static List<String> names(Object page) {
        return ((PkgHDWallInfoModel) page).getData().stream().map(PkgHDWall::getImgName).collect(Collectors.toList());
    }

    @Test
    public void categoryPagesAreParsedAndOnlyTheFirstIsCached() throws Exception {
        // For the first page, type 103 is reported and the page is also stored under the
        // preference key "103".
        requests.loadPreDownloadWallpapers(API + "get_wallpaper_cat_wise.php", "2", "1", "2", "", true, listener);
        PkgHDWallInfoModel page = (PkgHDWallInfoModel) await(2);
        assertEquals(103, got.get(0));
        assertEquals(List.of("Star Field", "Blue Nebula"), names(page));
        // Available ids come back as a quoted list, which the next page request passes on.
        assertEquals("'202','104'", page.getAvailableIds());
        assertTrue(page.getData().get(0).getVideoPath().endsWith("/live_202.mp4"));
        String cached = AppPreferences.getInstance(app).getString("103");
        assertTrue(cached.contains("Star Field"));
        // Page 2 returns different wallpapers, while the stored text for "103" stays that of page
        // 1.
        requests.loadPreDownloadWallpapers(API + "get_wallpaper_cat_wise.php", "2", "2", "2", page.getAvailableIds(), true, listener);
        assertEquals(List.of("Red Planet", "Moon Rise"), names(await(4)));
        assertEquals(cached, AppPreferences.getInstance(app).getString("103"));
    }

    @Test
    public void searchResultReachesTheListener() throws Exception {
        // Set before execute, since the request is given requests rather than the listener.
        requests.listener = listener;
        ApiRequest request = new FavoriteRequest(app, API + "search_wallpaper.php", "night", "3", "", requests);
        // The type set here is the one the listener receives as its first entry.
        request.requestType = 113;
        request.execute();
        assertEquals(List.of("Star Field", "Highway Lights", "City 4K"), names(await(2)));
        assertEquals(113, got.get(0));
    }

    @Test
    public void failuresReachTheFailureMethods() throws Exception {
        requests.loadPreDownloadWallpapers(API + "no_such_page", "1", "1", "6", "", false, listener);
        // An unknown path yields its HTTP status, 404, through onFailure.
        assertEquals(404, await(1));
        // An HTML page can't be parsed as wallpaper data, so onError runs instead.
        requests.loadPreDownloadWallpapers(API + "privacy_policy.html", "1", "1", "6", "", false, listener);
        assertEquals("parse error", await(2));
        // Binds a free port and closes it at once, so pointing wallpaper.server there gives an
        // unreachable server, reported as code 0.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("wallpaper.server", "http://localhost:" + closed.getLocalPort());
        }
        requests.loadPreDownloadWallpapers(API + "get_wallpaper_cat_wise.php", "1", "1", "6", "", false, listener);
        Object unreachable = await(3);
        // Restarted before the assert so that a failure here doesn't leave later tests aimed at
        // the closed port.
        TestServer.start();
        assertEquals(0, unreachable);
    }
}
