// Stand-in for Play Core's internal provider interface (R8-renamed; Play Core asset delivery is not on Maven Central).
package internal;

public interface InstanceProvider<T> {
    T provide();
}
