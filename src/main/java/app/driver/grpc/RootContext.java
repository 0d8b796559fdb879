/*
 * Shared stateless DriverEvent, reached through INSTANCE.
 */
package app.driver.grpc;

public final class RootContext extends DriverEvent {
    public static final RootContext INSTANCE = new RootContext();
}
