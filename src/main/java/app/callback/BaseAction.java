/*
 * Base for actions that hold a fixed index and count and act on an Event through perform.
 */
package app.callback;

import app.event.Event;

public abstract class BaseAction {
    public final int index;
    public final int count;

    public BaseAction(int index, int count) {
        this.index = index;
        this.count = count;
    }

    public abstract void perform(Event event);
}
