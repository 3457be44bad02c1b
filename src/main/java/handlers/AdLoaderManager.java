/*
 * Lazily created singleton keeping one PriorityHandlerList per integer key, found by a linear
 * search and appended on first request.
 */
package handlers;

import java.util.Vector;

public class AdLoaderManager {
    public static Vector<PriorityHandlerList> lists;
    public static AdLoaderManager instance = null;

    /**
     * The list store is static, so constructing another instance replaces it and loses every
     * registered list.
     */
    public AdLoaderManager() {
        lists = new Vector<>();
    }

    /**
     * Returns singleton instance
     */
    public static AdLoaderManager getInstance() {
        if (instance == null) {
            instance = new AdLoaderManager();
        }
        return instance;
    }

    /**
     * Returns HandlerList by key, or creates new if not exists
     */
    public PriorityHandlerList getOrCreate(int key) {

        PriorityHandlerList phl = null;
        // Keys stay unique because a new list is added only after no existing one matched.
        for (int i = 0, size = lists.size(); i < size; ++i) {
            phl = lists.elementAt(i);
            if (key == phl.key) {
                return phl;
            }
        }

        phl = new PriorityHandlerList(key);
        lists.addElement(phl);
        return phl;
    }
}
