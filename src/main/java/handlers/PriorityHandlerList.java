/*
 * Keeps the handlers for one key ordered by ascending priority and delivers events from the
 * highest priority down until one returns 1. Registration ignores a handler that is already
 * present by equals and inserts any other in sorted position.
 */
package handlers;

import java.util.Vector;

/*
 * Contains list of handlers
 */
public class PriorityHandlerList {
    public int key;

    /**
     * Among equal priorities the most recently registered handler sits first, at the lower index.
     */
    public Vector<HandlerEntry> handlers = null;

    public PriorityHandlerList(int key) {
        handlers = new Vector<HandlerEntry>();
        this.key = key;
    }

    /**
     * Returns 3 when nothing is registered and 1 when a handler consumed the event; otherwise it
     * returns the last handler's value, or 2 if every entry's handler was null. If a handler
     * throws, the exception is printed and the last value reached is returned.
     */
    public int dispatch(int id, Object params) {
        // 2: no handler stopped the dispatch
        int ret = 2;
        try {
            if (handlers.size() == 0) {
                // 3: no handlers registered
                return 3;
            }

            // Walking from the end visits the highest priority first; for example, after
            // registering A at 5, B at 1 and C at 5 the list is [B, C, A] and dispatch calls A, C,
            // then B.
            for (int i = handlers.size() - 1; i >= 0; --i) {
                Handler2 handler = handlers.elementAt(i).handler;
                if (handler != null) {
                    ret = handler.handle(id, params);
                    // 1: the handler consumed the event
                    if (ret == 1) {
                        break;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Register new handler with priority
     */
    public void register(Handler2 handler, int priority) {
        //Don't add same handler twice
        boolean registred = false;
        try {
            for (int i = 0, size = handlers.size(); i < size; ++i) {
                if (handler.equals(handlers.elementAt(i).handler)) {
                    registred = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        if (registred) {
            return;
        }

        //Add sorted to handler list
        try {
            HandlerEntry he = new HandlerEntry(handler, priority);
            final int size = handlers.size();
            if (size == 0) {
                handlers.addElement(he);
                return;
            }
            for (int i = 0; i < size; ++i) {
                // Inserting before the first entry of equal or higher priority keeps the list
                // sorted.
                if (priority <= (handlers.elementAt(i)).priority) {
                    handlers.insertElementAt(he, i);
                    return;
                }
            }
            //Add to end
            handlers.addElement(he);
        } catch (Exception e) {
        }
    }

    /**
     * Unregister handler
     */
    public void unregister(Handler2 handler) {
        try {
            for (int i = 0, size = handlers.size(); i < size; ++i) {
                // Stops at the first match; register skips handlers that are already equal to an
                // entry.
                if ((handlers.elementAt(i)).handler.equals(handler)) {
                    handlers.removeElementAt(i);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    public class HandlerEntry {
        public Handler2 handler;
        public int priority;

        public HandlerEntry(Handler2 handler, int priority) {
            this.handler = handler;
            this.priority = priority;
        }
    }
}
