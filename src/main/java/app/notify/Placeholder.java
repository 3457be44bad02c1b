/*
 * Empty class with no fields, constructors or methods.
 */
package app.notify;

public class Placeholder {
}
