// Stand-in for Play Core asset delivery's pack data (R8-renamed; not on Maven Central): only the construction
// ServiceFactory does.
package oblanex;

public class PackData {
}
