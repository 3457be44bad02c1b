package app.event;

/**
 * An event handed to BaseAction.perform.
 */
public class Event {
}
