/*
 * Callback receiving an event id and a parameter; PriorityHandlerList treats a return of 1 as
 * consumed.
 */
package handlers;

public interface Handler2 {
    public int handle(int event, Object param);
}
