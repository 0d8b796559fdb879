package driver.v1

import io.grpc.ServerServiceDefinition.builder
import io.grpc.kotlin.ClientCalls.bidiStreamingRpc
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.bidiStreamingServerMethodDefinition
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.flow.Flow

/**
 * Holds the Kotlin stubs and helper methods for the `driver.v1.DriverService` service.
 */
public object DriverServiceGrpcKt {
    /**
     * Because this is a const, its value is copied into each caller at compile time, so callers
     * keep an older value until they are rebuilt. It has to equal the service name inside
     * serviceDescriptor. Full method names are this name, a slash and the RPC name, for example
     * "driver.v1.DriverService/GetDriver". Editing only this constant does not change what the
     * descriptors send.
     */
    public const val SERVICE_NAME: String = "driver.v1.DriverService"

    @JvmStatic
    public val serviceDescriptor: io.grpc.ServiceDescriptor
        get() = driver.v1.DriverServiceGrpc.getServiceDescriptor()

    /**
     * Like the other method properties, this reads the descriptor from DriverServiceGrpc on each
     * access, so Kotlin and Java callers see the same object. The annotation is on the getter,
     * which is what gives Java a static getGetDriverMethod() here.
     */
    public val getDriverMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetDriverRequest, driver.v1.DriverOuterClass.GetDriverResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getGetDriverMethod()

    public val getVehiclesMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetVehiclesRequest, driver.v1.DriverOuterClass.GetVehiclesResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getGetVehiclesMethod()

    public val updateDriverLocationMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.UpdateDriverLocationRequest, driver.v1.DriverOuterClass.UpdateDriverLocationResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getUpdateDriverLocationMethod()

    public val updateDriverStatusMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.UpdateDriverStatusRequest, driver.v1.DriverOuterClass.UpdateDriverStatusResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getUpdateDriverStatusMethod()

    public val nearbyDriversMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.NearbyDriversRequest, driver.v1.DriverOuterClass.NearbyDriversResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getNearbyDriversMethod()

    public val acceptRideMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.AcceptRideRequest, driver.v1.DriverOuterClass.AcceptRideResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getAcceptRideMethod()

    public val dispatchRideMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.DispatchRideRequest, driver.v1.DriverOuterClass.DispatchRideResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getDispatchRideMethod()

    public val getOffersMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetOffersRequest, driver.v1.DriverOuterClass.GetOffersResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getGetOffersMethod()

    public val getActiveRideMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetActiveRideRequest, driver.v1.DriverOuterClass.GetActiveRideResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getGetActiveRideMethod()

    public val rejectRideMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RejectRideRequest, driver.v1.DriverOuterClass.RejectRideResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getRejectRideMethod()

    /**
     * ArrivedAtPickup, StartRide and CompleteRide all take RideActionRequest and return
     * RideActionResponse, so the message type does not tell them apart. Only the method
     * descriptor, and with it the full method name sent on the wire, decides which server handler
     * runs. Swapping these getters would still compile but would send requests to the wrong RPC.
     */
    public val arrivedAtPickupMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest, driver.v1.DriverOuterClass.RideActionResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getArrivedAtPickupMethod()

    /**
     * Uses the same message types as arrivedAtPickupMethod. It must stay paired with
     * getStartRideMethod and no other descriptor.
     */
    public val startRideMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest, driver.v1.DriverOuterClass.RideActionResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getStartRideMethod()

    /**
     * Uses the same message types as the two getters above. It must stay paired with
     * getCompleteRideMethod.
     */
    public val completeRideMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest, driver.v1.DriverOuterClass.RideActionResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getCompleteRideMethod()

    public val cancelRideMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.CancelRideRequest, driver.v1.DriverOuterClass.CancelRideResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getCancelRideMethod()

    public val getRouteMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetRouteRequest, driver.v1.DriverOuterClass.GetRouteResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getGetRouteMethod()

    public val getHeatmapMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetHeatmapRequest, driver.v1.DriverOuterClass.GetHeatmapResponse>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getGetHeatmapMethod()

    /**
     * This is the only streaming RPC in the service. DriverStreamUp messages go from client to
     * server and DriverStreamDown messages come back, both on one call. That call stays open until
     * the server closes it with a status or the call is cancelled. grpc-kotlin's client and server
     * helpers check the descriptor's type, so this descriptor works only with the bidi-streaming
     * helpers, never with unaryRpc.
     */
    public val streamDriverEventsMethod:
            io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.DriverStreamUp, driver.v1.DriverOuterClass.DriverStreamDown>
        @JvmStatic get() = driver.v1.DriverServiceGrpc.getStreamDriverEventsMethod()

    /**
     * A stub for issuing RPCs to a(n) `driver.v1.DriverService` service as suspending coroutines.
     */
    @io.grpc.kotlin.StubFor(driver.v1.DriverServiceGrpc::class)
    public class DriverServiceCoroutineStub @JvmOverloads
        constructor(channel: io.grpc.Channel, callOptions: io.grpc.CallOptions =
        io.grpc.CallOptions.DEFAULT) : io.grpc.kotlin.AbstractCoroutineStub<DriverServiceCoroutineStub>(channel, callOptions) {

        // AbstractStub's with* methods, such as withDeadlineAfter and withInterceptors, call build
        // to make a new stub with the changed channel or options. This stub is left unchanged.
        // build must return a fresh DriverServiceCoroutineStub made from exactly the arguments
        // passed. Returning this, or keeping the old callOptions, would silently drop the change.
        // Every RPC method below sends the channel and callOptions of the stub it is called on.
        override fun build(channel: io.grpc.Channel, callOptions: io.grpc.CallOptions):
                DriverServiceCoroutineStub = DriverServiceCoroutineStub(channel, callOptions)

        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun getDriver(`request`: driver.v1.DriverOuterClass.GetDriverRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.GetDriverResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getGetDriverMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun getVehicles(`request`: driver.v1.DriverOuterClass.GetVehiclesRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.GetVehiclesResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getGetVehiclesMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun updateDriverLocation(`request`:
                driver.v1.DriverOuterClass.UpdateDriverLocationRequest, headers: io.grpc.Metadata =
                io.grpc.Metadata()): driver.v1.DriverOuterClass.UpdateDriverLocationResponse =
            unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getUpdateDriverLocationMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun updateDriverStatus(`request`:
                driver.v1.DriverOuterClass.UpdateDriverStatusRequest, headers: io.grpc.Metadata =
                io.grpc.Metadata()): driver.v1.DriverOuterClass.UpdateDriverStatusResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getUpdateDriverStatusMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun nearbyDrivers(`request`:
                driver.v1.DriverOuterClass.NearbyDriversRequest, headers: io.grpc.Metadata =
                io.grpc.Metadata()): driver.v1.DriverOuterClass.NearbyDriversResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getNearbyDriversMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun acceptRide(`request`: driver.v1.DriverOuterClass.AcceptRideRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.AcceptRideResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getAcceptRideMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun dispatchRide(`request`: driver.v1.DriverOuterClass.DispatchRideRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.DispatchRideResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getDispatchRideMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun getOffers(`request`: driver.v1.DriverOuterClass.GetOffersRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.GetOffersResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getGetOffersMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun getActiveRide(`request`: driver.v1.DriverOuterClass.GetActiveRideRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.GetActiveRideResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getGetActiveRideMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun rejectRide(`request`: driver.v1.DriverOuterClass.RejectRideRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.RejectRideResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getRejectRideMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun arrivedAtPickup(`request`: driver.v1.DriverOuterClass.RideActionRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.RideActionResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getArrivedAtPickupMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun startRide(`request`: driver.v1.DriverOuterClass.RideActionRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.RideActionResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getStartRideMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun completeRide(`request`: driver.v1.DriverOuterClass.RideActionRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.RideActionResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getCompleteRideMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun cancelRide(`request`: driver.v1.DriverOuterClass.CancelRideRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.CancelRideResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getCancelRideMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun getRoute(`request`: driver.v1.DriverOuterClass.GetRouteRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.GetRouteResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getGetRouteMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes
         * with [`Status.OK`][io.grpc.Status].  If the RPC completes with another status, a
         * corresponding
         * [io.grpc.StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
         * with the corresponding exception as a cause.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return The single response from the server.
         */
        public suspend fun getHeatmap(`request`: driver.v1.DriverOuterClass.GetHeatmapRequest,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                driver.v1.DriverOuterClass.GetHeatmapResponse = unaryRpc(
            channel,
            driver.v1.DriverServiceGrpc.getGetHeatmapMethod(),
            request,
            callOptions,
            headers
        )
        /**
         * Returns a [Flow] that, when collected, executes this RPC and emits responses from the
         * server as they arrive.  That flow finishes normally if the server closes its response with
         * [`Status.OK`][io.grpc.Status], and fails by throwing a [io.grpc.StatusException] otherwise.  If
         * collecting the flow downstream fails exceptionally (including via cancellation), the RPC
         * is cancelled with that exception as a cause.
         *
         * The [Flow] of requests is collected once each time the [Flow] returned
         * by this method is collected.  The collection of the [Flow] of requests may be
         * cancelled if the response [Flow] is collected and the initial collection
         * attempt has completed.
         *
         * @param requests A flow of request messages.
         *
         * @param headers Metadata to attach to the request.  Most users will not need this.
         *
         * @return A flow that, when collected, emits the responses from the server.
         */
        public fun streamDriverEvents(requests: Flow<driver.v1.DriverOuterClass.DriverStreamUp>,
                headers: io.grpc.Metadata = io.grpc.Metadata()):
                Flow<driver.v1.DriverOuterClass.DriverStreamDown> = bidiStreamingRpc(
            channel,
            driver.v1.DriverServiceGrpc.getStreamDriverEventsMethod(),
            requests,
            callOptions,
            headers
        )}

    /**
     * Skeletal implementation of the `driver.v1.DriverService` service based on Kotlin coroutines.
     */
    public abstract class DriverServiceCoroutineImplBase(
        coroutineContext: kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext
    ) : io.grpc.kotlin.AbstractCoroutineServerImpl(coroutineContext) {
        /**
         * Returns the response to an RPC for driver.v1.DriverService.GetDriver.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun getDriver(request: driver.v1.DriverOuterClass.GetDriverRequest):
                driver.v1.DriverOuterClass.GetDriverResponse = throw
                /**
                 * A throw expression has type Nothing, so it fits any declared response type. A
                 * subclass that does not override this method still serves the RPC, because
                 * bindService registers it anyway. Clients then receive UNIMPLEMENTED carrying
                 * this description. An override should not call super, since the base body always
                 * throws.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.GetDriver is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.GetVehicles.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun getVehicles(request: driver.v1.DriverOuterClass.GetVehiclesRequest):
                driver.v1.DriverOuterClass.GetVehiclesResponse = throw
                /**
                 * Same default as getDriver. Without an override, GetVehicles fails with
                 * UNIMPLEMENTED, and the client stub's getVehicles throws StatusException.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.GetVehicles is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.UpdateDriverLocation.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun updateDriverLocation(request:
                driver.v1.DriverOuterClass.UpdateDriverLocationRequest):
                driver.v1.DriverOuterClass.UpdateDriverLocationResponse = throw
                /**
                 * Without an override, every location update fails with UNIMPLEMENTED. On the
                 * client, updateDriverLocation then throws StatusException instead of returning a
                 * response.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.UpdateDriverLocation is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.UpdateDriverStatus.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun updateDriverStatus(request:
                driver.v1.DriverOuterClass.UpdateDriverStatusRequest):
                driver.v1.DriverOuterClass.UpdateDriverStatusResponse = throw
                /**
                 * Without an override, UpdateDriverStatus fails with UNIMPLEMENTED on every call,
                 * whatever the request holds.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.UpdateDriverStatus is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.NearbyDrivers.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun nearbyDrivers(request:
                driver.v1.DriverOuterClass.NearbyDriversRequest):
                driver.v1.DriverOuterClass.NearbyDriversResponse = throw
                /**
                 * Without an override, NearbyDrivers fails with UNIMPLEMENTED rather than
                 * returning an empty response.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.NearbyDrivers is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.AcceptRide.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun acceptRide(request: driver.v1.DriverOuterClass.AcceptRideRequest):
                driver.v1.DriverOuterClass.AcceptRideResponse = throw
                /**
                 * Without an override, AcceptRide fails with UNIMPLEMENTED, and the client's
                 * acceptRide throws StatusException.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.AcceptRide is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.DispatchRide.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun dispatchRide(request: driver.v1.DriverOuterClass.DispatchRideRequest):
                driver.v1.DriverOuterClass.DispatchRideResponse = throw
                /**
                 * Without an override, DispatchRide fails with UNIMPLEMENTED on every call.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.DispatchRide is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.GetOffers.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun getOffers(request: driver.v1.DriverOuterClass.GetOffersRequest):
                driver.v1.DriverOuterClass.GetOffersResponse = throw
                /**
                 * Without an override, GetOffers fails with UNIMPLEMENTED rather than returning an
                 * empty response.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.GetOffers is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.GetActiveRide.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun getActiveRide(request: driver.v1.DriverOuterClass.GetActiveRideRequest):
                driver.v1.DriverOuterClass.GetActiveRideResponse = throw
                /**
                 * Without an override, GetActiveRide fails with UNIMPLEMENTED rather than
                 * returning an empty response.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.GetActiveRide is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.RejectRide.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun rejectRide(request: driver.v1.DriverOuterClass.RejectRideRequest):
                driver.v1.DriverOuterClass.RejectRideResponse = throw
                /**
                 * Without an override, RejectRide fails with UNIMPLEMENTED on every call.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.RejectRide is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.ArrivedAtPickup.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun arrivedAtPickup(request: driver.v1.DriverOuterClass.RideActionRequest):
                driver.v1.DriverOuterClass.RideActionResponse = throw
                /**
                 * Overriding only this method leaves StartRide and CompleteRide on their defaults,
                 * even though all three share RideActionRequest. Each of the three needs its own
                 * override.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.ArrivedAtPickup is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.StartRide.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun startRide(request: driver.v1.DriverOuterClass.RideActionRequest):
                driver.v1.DriverOuterClass.RideActionResponse = throw
                /**
                 * Needs its own override even when arrivedAtPickup is overridden, because a shared
                 * message type does not share the handler.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.StartRide is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.CompleteRide.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun completeRide(request: driver.v1.DriverOuterClass.RideActionRequest):
                driver.v1.DriverOuterClass.RideActionResponse = throw
                /**
                 * Needs its own override for the same reason as startRide. Otherwise CompleteRide
                 * fails with UNIMPLEMENTED.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.CompleteRide is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.CancelRide.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun cancelRide(request: driver.v1.DriverOuterClass.CancelRideRequest):
                driver.v1.DriverOuterClass.CancelRideResponse = throw
                /**
                 * Without an override, CancelRide fails with UNIMPLEMENTED, and the client's
                 * cancelRide throws StatusException.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.CancelRide is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.GetRoute.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun getRoute(request: driver.v1.DriverOuterClass.GetRouteRequest):
                driver.v1.DriverOuterClass.GetRouteResponse = throw
                /**
                 * Without an override, GetRoute fails with UNIMPLEMENTED rather than returning an
                 * empty response.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.GetRoute is unimplemented"))

        /**
         * Returns the response to an RPC for driver.v1.DriverService.GetHeatmap.
         *
         * If this method fails with a [io.grpc.StatusException], the RPC will fail with the corresponding
         * [io.grpc.Status].  If this method fails with a [java.util.concurrent.CancellationException],
         * the RPC will fail
         * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
         * fail with `Status.UNKNOWN` with the exception as a cause.
         *
         * @param request The request from the client.
         */
        public open suspend fun getHeatmap(request: driver.v1.DriverOuterClass.GetHeatmapRequest):
                driver.v1.DriverOuterClass.GetHeatmapResponse = throw
                /**
                 * Without an override, GetHeatmap fails with UNIMPLEMENTED rather than returning
                 * an empty response.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.GetHeatmap is unimplemented"))

        /**
         * Returns a [Flow] of responses to an RPC for
         * driver.v1.DriverService.StreamDriverEvents.
         *
         * If creating or collecting the returned flow fails with a [io.grpc.StatusException], the RPC
         * will fail with the corresponding [io.grpc.Status].  If it fails with a
         * [java.util.concurrent.CancellationException], the RPC will fail
         * with status `Status.CANCELLED`.  If creating
         * or collecting the returned flow fails for any other reason, the RPC will fail with
         * `Status.UNKNOWN` with the exception as a cause.
         *
         * @param requests A [Flow] of request messages.
         *
         * @return A flow that, when collected, emits the responses from the server.
         */
        public open fun streamDriverEvents(requests:
                Flow<driver.v1.DriverOuterClass.DriverStreamUp>):
                Flow<driver.v1.DriverOuterClass.DriverStreamDown> = throw
                /**
                 * Unlike the unary defaults, this method is not suspend and returns a Flow. The
                 * throw therefore happens as soon as the server asks for the flow, before any
                 * request is read. Per the KDoc above, a failure while creating the flow ends the
                 * RPC with that status, here UNIMPLEMENTED. A non-suspend function cannot collect
                 * requests itself. An override has to read requests inside the flow it returns,
                 * and responses are emitted as that flow is collected.
                 */
                io.grpc.StatusException(io.grpc.Status.UNIMPLEMENTED.withDescription("Method driver.v1.DriverService.StreamDriverEvents is unimplemented"))

        /**
         * Each RPC in the service descriptor must be added here exactly once, and only RPCs from
         * that descriptor may be added. grpc-java's builder rejects a second method with the same
         * full name when it is added. Its build() throws IllegalStateException if a descriptor
         * entry has no handler, or if a handler has no descriptor entry. A new RPC in
         * DriverServiceGrpc therefore needs both an open method above and a matching addMethod
         * call here. The method references are bound to this instance, so a subclass override is
         * what actually runs. Every handler runs in the coroutine context given to the
         * constructor, which is EmptyCoroutineContext when none is given. Because this method is
         * final, a subclass can replace only the handler bodies, not the wiring. The unary and
         * streaming helpers are not interchangeable: each checks the descriptor's method type, so
         * StreamDriverEvents must stay on bidiStreamingServerMethodDefinition.
         */
        final override fun bindService(): io.grpc.ServerServiceDefinition = builder(driver.v1.DriverServiceGrpc.getServiceDescriptor())
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getGetDriverMethod(),
          implementation = ::getDriver
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getGetVehiclesMethod(),
          implementation = ::getVehicles
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getUpdateDriverLocationMethod(),
          implementation = ::updateDriverLocation
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getUpdateDriverStatusMethod(),
          implementation = ::updateDriverStatus
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getNearbyDriversMethod(),
          implementation = ::nearbyDrivers
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getAcceptRideMethod(),
          implementation = ::acceptRide
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getDispatchRideMethod(),
          implementation = ::dispatchRide
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getGetOffersMethod(),
          implementation = ::getOffers
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getGetActiveRideMethod(),
          implementation = ::getActiveRide
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getRejectRideMethod(),
          implementation = ::rejectRide
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getArrivedAtPickupMethod(),
          implementation = ::arrivedAtPickup
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getStartRideMethod(),
          implementation = ::startRide
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getCompleteRideMethod(),
          implementation = ::completeRide
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getCancelRideMethod(),
          implementation = ::cancelRide
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getGetRouteMethod(),
          implementation = ::getRoute
        ))
                .addMethod(unaryServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getGetHeatmapMethod(),
          implementation = ::getHeatmap
        ))
                .addMethod(bidiStreamingServerMethodDefinition(
          context = this.context,
          descriptor = driver.v1.DriverServiceGrpc.getStreamDriverEventsMethod(),
          implementation = ::streamDriverEvents
        )).build()
    }
}
