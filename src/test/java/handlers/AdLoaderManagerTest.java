/*
 * Checks PriorityHandlerList: getOrCreate returns the same list for the same id. dispatch runs
 * handlers from highest priority down, passing the event and payload, and stops at the first
 * nonzero return, which becomes its result. So with priorities 9, 5 and 1, "low" never runs, and
 * an id with no handlers returns 3.
 */
package handlers;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class AdLoaderManagerTest {
    @Test
    public void dispatchRunsHandlersByPriorityAndStopsAtTheConsumer() {
        List<String> seen = new ArrayList<>();
        PriorityHandlerList list = AdLoaderManager.getInstance().getOrCreate(42);
        list.register((e, p) -> { seen.add("low"); return 0; }, 1);
        list.register((e, p) -> { seen.add("high " + e + p); return 0; }, 9);
        list.register((e, p) -> { seen.add("mid"); return 1; }, 5);
        assertEquals(list, AdLoaderManager.getInstance().getOrCreate(42));
        assertEquals(1, list.dispatch(7, "x"));
        assertEquals(List.of("high 7x", "mid"), seen);
        assertEquals(3, AdLoaderManager.getInstance().getOrCreate(43).dispatch(7, null));
    }
}
