/*
 * Defines the client and server plumbing for the driver.v1.DriverService calls: seventeen in
 * total, sixteen unary and one bidirectional stream. Each call gets a MethodDescriptor that is
 * built on first use and then cached; it holds the call's name, its call type and its protobuf
 * marshallers. The three client stubs and the server binding all read descriptors through the same
 * static getters, so every caller shares one descriptor per call. On the server, bindService pairs
 * each descriptor with a MethodHandlers instance whose integer id sends an incoming request to the
 * matching AsyncService method.
 */
package driver.v1;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * <pre>
 * DriverService — operations on the DRIVER side of the marketplace.
 * </pre>
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class DriverServiceGrpc {

  /**
   * The private constructor stops instantiation. Every member is static or a nested type, so the
   * class only groups the descriptors, stubs and binding helpers.
   */
  private DriverServiceGrpc() {}

  /**
   * Fully qualified service name. It prefixes every full method name, so "GetDriver" becomes
   * "driver.v1.DriverService/GetDriver", and it names the ServiceDescriptor built in
   * getServiceDescriptor. Changing it changes the path that clients and servers must agree on.
   */
  public static final java.lang.String SERVICE_NAME = "driver.v1.DriverService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetDriverRequest,
      driver.v1.DriverOuterClass.GetDriverResponse> getGetDriverMethod;

  /**
   * Returns the GetDriver descriptor and builds it on first use with double-checked locking. The
   * annotation repeats the full name, the message classes and the UNARY type as metadata. Nothing
   * here checks that it agrees with the builder below, so edit both together.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetDriver",
      requestType = driver.v1.DriverOuterClass.GetDriverRequest.class,
      responseType = driver.v1.DriverOuterClass.GetDriverResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetDriverRequest,
      driver.v1.DriverOuterClass.GetDriverResponse> getGetDriverMethod() {
    // A local copy means the volatile field is read only once on the fast path, and the value
    // returned is the same value that was checked.
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetDriverRequest, driver.v1.DriverOuterClass.GetDriverResponse> getGetDriverMethod;
    // First check, without the lock: once the descriptor has been published, later calls return it
    // without taking the class monitor.
    if ((getGetDriverMethod = DriverServiceGrpc.getGetDriverMethod) == null) {
      // Locks on the class object. Every descriptor getter and getServiceDescriptor use this same
      // monitor, so only one thread at a time can be building any of them. Java monitors are
      // reentrant, so a getter called from inside getServiceDescriptor's locked block does not
      // deadlock.
      synchronized (DriverServiceGrpc.class) {
        // Second check, under the lock. A thread that waited on the monitor finds the descriptor
        // another thread has just built and reuses it, so no second instance is created.
        if ((getGetDriverMethod = DriverServiceGrpc.getGetDriverMethod) == null) {
          // The descriptor is fully built before the single write to the volatile field. A thread
          // on the unlocked path therefore sees either null or a complete object.
          // ProtoUtils.marshaller takes each message's default instance and uses its parser to
          // decode incoming bytes. The schema supplier links the call to the GetDriver entry of
          // the file descriptor.
          DriverServiceGrpc.getGetDriverMethod = getGetDriverMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.GetDriverRequest, driver.v1.DriverOuterClass.GetDriverResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetDriver"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetDriverRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetDriverResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("GetDriver"))
              .build();
        }
      }
    }
    // After the first build, every caller gets this one instance: the async, blocking and future
    // stubs, the server binding and the service descriptor.
    return getGetDriverMethod;
  }

  /**
   * Cache for the GetVehicles descriptor. It stays null until getGetVehiclesMethod first runs. It
   * is volatile so that the unlocked read there sees a fully constructed object.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetVehiclesRequest,
      driver.v1.DriverOuterClass.GetVehiclesResponse> getGetVehiclesMethod;

  /**
   * Builds GetVehicles the same lazy way as GetDriver. It is a unary call from GetVehiclesRequest
   * to GetVehiclesResponse, and its full name works out to "driver.v1.DriverService/GetVehicles".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetVehicles",
      requestType = driver.v1.DriverOuterClass.GetVehiclesRequest.class,
      responseType = driver.v1.DriverOuterClass.GetVehiclesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetVehiclesRequest,
      driver.v1.DriverOuterClass.GetVehiclesResponse> getGetVehiclesMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetVehiclesRequest, driver.v1.DriverOuterClass.GetVehiclesResponse> getGetVehiclesMethod;
    if ((getGetVehiclesMethod = DriverServiceGrpc.getGetVehiclesMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getGetVehiclesMethod = DriverServiceGrpc.getGetVehiclesMethod) == null) {
          // UNARY means exactly one request message and one response message. This is why
          // bindService registers the call with asyncUnaryCall, and why all three stubs offer it.
          DriverServiceGrpc.getGetVehiclesMethod = getGetVehiclesMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.GetVehiclesRequest, driver.v1.DriverOuterClass.GetVehiclesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetVehicles"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetVehiclesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetVehiclesResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("GetVehicles"))
              .build();
        }
      }
    }
    // Returns either the local copy just published or the one read on the fast path. In both cases
    // it is the instance held in the static field.
    return getGetVehiclesMethod;
  }

  /**
   * Cache for the UpdateDriverLocation descriptor. It is null until first requested and is written
   * only inside the class-locked block of its getter.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.UpdateDriverLocationRequest,
      driver.v1.DriverOuterClass.UpdateDriverLocationResponse> getUpdateDriverLocationMethod;

  /**
   * Lazily builds the unary UpdateDriverLocation descriptor, which maps
   * UpdateDriverLocationRequest to UpdateDriverLocationResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpdateDriverLocation",
      requestType = driver.v1.DriverOuterClass.UpdateDriverLocationRequest.class,
      responseType = driver.v1.DriverOuterClass.UpdateDriverLocationResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.UpdateDriverLocationRequest,
      driver.v1.DriverOuterClass.UpdateDriverLocationResponse> getUpdateDriverLocationMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.UpdateDriverLocationRequest, driver.v1.DriverOuterClass.UpdateDriverLocationResponse> getUpdateDriverLocationMethod;
    if ((getUpdateDriverLocationMethod = DriverServiceGrpc.getUpdateDriverLocationMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getUpdateDriverLocationMethod = DriverServiceGrpc.getUpdateDriverLocationMethod) == null) {
          // The name given to generateFullMethodName and the name given to the schema supplier
          // must both match the rpc name in the protobuf service. The supplier looks the method up
          // by that name, and on a mismatch getMethodDescriptor returns null instead of the schema
          // entry.
          DriverServiceGrpc.getUpdateDriverLocationMethod = getUpdateDriverLocationMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.UpdateDriverLocationRequest, driver.v1.DriverOuterClass.UpdateDriverLocationResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UpdateDriverLocation"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.UpdateDriverLocationRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.UpdateDriverLocationResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("UpdateDriverLocation"))
              .build();
        }
      }
    }
    return getUpdateDriverLocationMethod;
  }

  /**
   * Cache for the UpdateDriverStatus descriptor. It follows the same null-until-built,
   * volatile-publish rule as the other descriptor fields.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.UpdateDriverStatusRequest,
      driver.v1.DriverOuterClass.UpdateDriverStatusResponse> getUpdateDriverStatusMethod;

  /**
   * Lazily builds the unary UpdateDriverStatus descriptor, which carries UpdateDriverStatusRequest
   * and returns UpdateDriverStatusResponse. Its full name is
   * "driver.v1.DriverService/UpdateDriverStatus".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpdateDriverStatus",
      requestType = driver.v1.DriverOuterClass.UpdateDriverStatusRequest.class,
      responseType = driver.v1.DriverOuterClass.UpdateDriverStatusResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.UpdateDriverStatusRequest,
      driver.v1.DriverOuterClass.UpdateDriverStatusResponse> getUpdateDriverStatusMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.UpdateDriverStatusRequest, driver.v1.DriverOuterClass.UpdateDriverStatusResponse> getUpdateDriverStatusMethod;
    if ((getUpdateDriverStatusMethod = DriverServiceGrpc.getUpdateDriverStatusMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getUpdateDriverStatusMethod = DriverServiceGrpc.getUpdateDriverStatusMethod) == null) {
          // setSampledToLocalTracing(true) makes this call eligible for local trace sampling.
          // Every descriptor in this class sets it, so tracing treats all seventeen calls the same
          // way.
          DriverServiceGrpc.getUpdateDriverStatusMethod = getUpdateDriverStatusMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.UpdateDriverStatusRequest, driver.v1.DriverOuterClass.UpdateDriverStatusResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UpdateDriverStatus"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.UpdateDriverStatusRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.UpdateDriverStatusResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("UpdateDriverStatus"))
              .build();
        }
      }
    }
    return getUpdateDriverStatusMethod;
  }

  /**
   * Cache for the NearbyDrivers descriptor. It is filled once and then read without locking.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.NearbyDriversRequest,
      driver.v1.DriverOuterClass.NearbyDriversResponse> getNearbyDriversMethod;

  /**
   * Lazily builds the unary NearbyDrivers descriptor, which uses NearbyDriversRequest and
   * NearbyDriversResponse with protobuf marshalling.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "NearbyDrivers",
      requestType = driver.v1.DriverOuterClass.NearbyDriversRequest.class,
      responseType = driver.v1.DriverOuterClass.NearbyDriversResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.NearbyDriversRequest,
      driver.v1.DriverOuterClass.NearbyDriversResponse> getNearbyDriversMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.NearbyDriversRequest, driver.v1.DriverOuterClass.NearbyDriversResponse> getNearbyDriversMethod;
    if ((getNearbyDriversMethod = DriverServiceGrpc.getNearbyDriversMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getNearbyDriversMethod = DriverServiceGrpc.getNearbyDriversMethod) == null) {
          DriverServiceGrpc.getNearbyDriversMethod = getNearbyDriversMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.NearbyDriversRequest, driver.v1.DriverOuterClass.NearbyDriversResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "NearbyDrivers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.NearbyDriversRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.NearbyDriversResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("NearbyDrivers"))
              .build();
        }
      }
    }
    return getNearbyDriversMethod;
  }

  /**
   * Cache for the AcceptRide descriptor. It is null until getAcceptRideMethod first runs.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.AcceptRideRequest,
      driver.v1.DriverOuterClass.AcceptRideResponse> getAcceptRideMethod;

  /**
   * Lazily builds the unary AcceptRide descriptor for AcceptRideRequest to AcceptRideResponse. The
   * stubs and the handler for METHODID_ACCEPT_RIDE all reach it through this getter.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "AcceptRide",
      requestType = driver.v1.DriverOuterClass.AcceptRideRequest.class,
      responseType = driver.v1.DriverOuterClass.AcceptRideResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.AcceptRideRequest,
      driver.v1.DriverOuterClass.AcceptRideResponse> getAcceptRideMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.AcceptRideRequest, driver.v1.DriverOuterClass.AcceptRideResponse> getAcceptRideMethod;
    if ((getAcceptRideMethod = DriverServiceGrpc.getAcceptRideMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getAcceptRideMethod = DriverServiceGrpc.getAcceptRideMethod) == null) {
          DriverServiceGrpc.getAcceptRideMethod = getAcceptRideMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.AcceptRideRequest, driver.v1.DriverOuterClass.AcceptRideResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "AcceptRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.AcceptRideRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.AcceptRideResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("AcceptRide"))
              .build();
        }
      }
    }
    return getAcceptRideMethod;
  }

  /**
   * Cache for the DispatchRide descriptor. It is null until first built.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.DispatchRideRequest,
      driver.v1.DriverOuterClass.DispatchRideResponse> getDispatchRideMethod;

  /**
   * Lazily builds the unary DispatchRide descriptor, which maps DispatchRideRequest to
   * DispatchRideResponse. Its full name is "driver.v1.DriverService/DispatchRide".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "DispatchRide",
      requestType = driver.v1.DriverOuterClass.DispatchRideRequest.class,
      responseType = driver.v1.DriverOuterClass.DispatchRideResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.DispatchRideRequest,
      driver.v1.DriverOuterClass.DispatchRideResponse> getDispatchRideMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.DispatchRideRequest, driver.v1.DriverOuterClass.DispatchRideResponse> getDispatchRideMethod;
    if ((getDispatchRideMethod = DriverServiceGrpc.getDispatchRideMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getDispatchRideMethod = DriverServiceGrpc.getDispatchRideMethod) == null) {
          DriverServiceGrpc.getDispatchRideMethod = getDispatchRideMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.DispatchRideRequest, driver.v1.DriverOuterClass.DispatchRideResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DispatchRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.DispatchRideRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.DispatchRideResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("DispatchRide"))
              .build();
        }
      }
    }
    return getDispatchRideMethod;
  }

  /**
   * Cache for the GetOffers descriptor. It is set once, under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetOffersRequest,
      driver.v1.DriverOuterClass.GetOffersResponse> getGetOffersMethod;

  /**
   * Lazily builds the unary GetOffers descriptor, which carries GetOffersRequest and returns
   * GetOffersResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetOffers",
      requestType = driver.v1.DriverOuterClass.GetOffersRequest.class,
      responseType = driver.v1.DriverOuterClass.GetOffersResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetOffersRequest,
      driver.v1.DriverOuterClass.GetOffersResponse> getGetOffersMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetOffersRequest, driver.v1.DriverOuterClass.GetOffersResponse> getGetOffersMethod;
    if ((getGetOffersMethod = DriverServiceGrpc.getGetOffersMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getGetOffersMethod = DriverServiceGrpc.getGetOffersMethod) == null) {
          DriverServiceGrpc.getGetOffersMethod = getGetOffersMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.GetOffersRequest, driver.v1.DriverOuterClass.GetOffersResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetOffers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetOffersRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetOffersResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("GetOffers"))
              .build();
        }
      }
    }
    return getGetOffersMethod;
  }

  /**
   * Cache for the GetActiveRide descriptor. It is null until first requested.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetActiveRideRequest,
      driver.v1.DriverOuterClass.GetActiveRideResponse> getGetActiveRideMethod;

  /**
   * Lazily builds the unary GetActiveRide descriptor, which maps GetActiveRideRequest to
   * GetActiveRideResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetActiveRide",
      requestType = driver.v1.DriverOuterClass.GetActiveRideRequest.class,
      responseType = driver.v1.DriverOuterClass.GetActiveRideResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetActiveRideRequest,
      driver.v1.DriverOuterClass.GetActiveRideResponse> getGetActiveRideMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetActiveRideRequest, driver.v1.DriverOuterClass.GetActiveRideResponse> getGetActiveRideMethod;
    if ((getGetActiveRideMethod = DriverServiceGrpc.getGetActiveRideMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getGetActiveRideMethod = DriverServiceGrpc.getGetActiveRideMethod) == null) {
          DriverServiceGrpc.getGetActiveRideMethod = getGetActiveRideMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.GetActiveRideRequest, driver.v1.DriverOuterClass.GetActiveRideResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetActiveRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetActiveRideRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetActiveRideResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("GetActiveRide"))
              .build();
        }
      }
    }
    return getGetActiveRideMethod;
  }

  /**
   * Cache for the RejectRide descriptor. It is written once, under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RejectRideRequest,
      driver.v1.DriverOuterClass.RejectRideResponse> getRejectRideMethod;

  /**
   * Lazily builds the unary RejectRide descriptor, which carries RejectRideRequest and returns
   * RejectRideResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RejectRide",
      requestType = driver.v1.DriverOuterClass.RejectRideRequest.class,
      responseType = driver.v1.DriverOuterClass.RejectRideResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RejectRideRequest,
      driver.v1.DriverOuterClass.RejectRideResponse> getRejectRideMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RejectRideRequest, driver.v1.DriverOuterClass.RejectRideResponse> getRejectRideMethod;
    if ((getRejectRideMethod = DriverServiceGrpc.getRejectRideMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getRejectRideMethod = DriverServiceGrpc.getRejectRideMethod) == null) {
          DriverServiceGrpc.getRejectRideMethod = getRejectRideMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.RejectRideRequest, driver.v1.DriverOuterClass.RejectRideResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "RejectRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.RejectRideRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.RejectRideResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("RejectRide"))
              .build();
        }
      }
    }
    return getRejectRideMethod;
  }

  /**
   * Cache for the ArrivedAtPickup descriptor. It is kept in its own field even though its message
   * types are shared with StartRide and CompleteRide.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest,
      driver.v1.DriverOuterClass.RideActionResponse> getArrivedAtPickupMethod;

  /**
   * Lazily builds ArrivedAtPickup. ArrivedAtPickup, StartRide and CompleteRide all use
   * RideActionRequest and RideActionResponse, so only the full method name, and on the server the
   * method id, tells the three calls apart.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ArrivedAtPickup",
      requestType = driver.v1.DriverOuterClass.RideActionRequest.class,
      responseType = driver.v1.DriverOuterClass.RideActionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest,
      driver.v1.DriverOuterClass.RideActionResponse> getArrivedAtPickupMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest, driver.v1.DriverOuterClass.RideActionResponse> getArrivedAtPickupMethod;
    if ((getArrivedAtPickupMethod = DriverServiceGrpc.getArrivedAtPickupMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getArrivedAtPickupMethod = DriverServiceGrpc.getArrivedAtPickupMethod) == null) {
          // The marshallers here are the same as for StartRide and CompleteRide. The descriptor is
          // still a separate object, because it carries its own full name and its own schema
          // lookup key.
          DriverServiceGrpc.getArrivedAtPickupMethod = getArrivedAtPickupMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.RideActionRequest, driver.v1.DriverOuterClass.RideActionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ArrivedAtPickup"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.RideActionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.RideActionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("ArrivedAtPickup"))
              .build();
        }
      }
    }
    return getArrivedAtPickupMethod;
  }

  /**
   * Cache for the StartRide descriptor. It is separate from the other two RideAction calls.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest,
      driver.v1.DriverOuterClass.RideActionResponse> getStartRideMethod;

  /**
   * Lazily builds StartRide on the shared RideActionRequest and RideActionResponse types. A client
   * reaching "driver.v1.DriverService/StartRide" is sent to startRide, not to completeRide, only
   * because the names differ.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StartRide",
      requestType = driver.v1.DriverOuterClass.RideActionRequest.class,
      responseType = driver.v1.DriverOuterClass.RideActionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest,
      driver.v1.DriverOuterClass.RideActionResponse> getStartRideMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest, driver.v1.DriverOuterClass.RideActionResponse> getStartRideMethod;
    if ((getStartRideMethod = DriverServiceGrpc.getStartRideMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getStartRideMethod = DriverServiceGrpc.getStartRideMethod) == null) {
          DriverServiceGrpc.getStartRideMethod = getStartRideMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.RideActionRequest, driver.v1.DriverOuterClass.RideActionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "StartRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.RideActionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.RideActionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("StartRide"))
              .build();
        }
      }
    }
    return getStartRideMethod;
  }

  /**
   * Cache for the CompleteRide descriptor. It is null until first built.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest,
      driver.v1.DriverOuterClass.RideActionResponse> getCompleteRideMethod;

  /**
   * Lazily builds CompleteRide, the third call on the RideAction message pair. Its full name is
   * "driver.v1.DriverService/CompleteRide".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CompleteRide",
      requestType = driver.v1.DriverOuterClass.RideActionRequest.class,
      responseType = driver.v1.DriverOuterClass.RideActionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest,
      driver.v1.DriverOuterClass.RideActionResponse> getCompleteRideMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.RideActionRequest, driver.v1.DriverOuterClass.RideActionResponse> getCompleteRideMethod;
    if ((getCompleteRideMethod = DriverServiceGrpc.getCompleteRideMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getCompleteRideMethod = DriverServiceGrpc.getCompleteRideMethod) == null) {
          DriverServiceGrpc.getCompleteRideMethod = getCompleteRideMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.RideActionRequest, driver.v1.DriverOuterClass.RideActionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CompleteRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.RideActionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.RideActionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("CompleteRide"))
              .build();
        }
      }
    }
    return getCompleteRideMethod;
  }

  /**
   * Cache for the CancelRide descriptor. It is set once, under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.CancelRideRequest,
      driver.v1.DriverOuterClass.CancelRideResponse> getCancelRideMethod;

  /**
   * Lazily builds the unary CancelRide descriptor, which maps CancelRideRequest to
   * CancelRideResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CancelRide",
      requestType = driver.v1.DriverOuterClass.CancelRideRequest.class,
      responseType = driver.v1.DriverOuterClass.CancelRideResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.CancelRideRequest,
      driver.v1.DriverOuterClass.CancelRideResponse> getCancelRideMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.CancelRideRequest, driver.v1.DriverOuterClass.CancelRideResponse> getCancelRideMethod;
    if ((getCancelRideMethod = DriverServiceGrpc.getCancelRideMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getCancelRideMethod = DriverServiceGrpc.getCancelRideMethod) == null) {
          DriverServiceGrpc.getCancelRideMethod = getCancelRideMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.CancelRideRequest, driver.v1.DriverOuterClass.CancelRideResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CancelRide"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.CancelRideRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.CancelRideResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("CancelRide"))
              .build();
        }
      }
    }
    return getCancelRideMethod;
  }

  /**
   * Cache for the GetRoute descriptor. It is null until first requested.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetRouteRequest,
      driver.v1.DriverOuterClass.GetRouteResponse> getGetRouteMethod;

  /**
   * Lazily builds the unary GetRoute descriptor, which carries GetRouteRequest and returns
   * GetRouteResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetRoute",
      requestType = driver.v1.DriverOuterClass.GetRouteRequest.class,
      responseType = driver.v1.DriverOuterClass.GetRouteResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetRouteRequest,
      driver.v1.DriverOuterClass.GetRouteResponse> getGetRouteMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetRouteRequest, driver.v1.DriverOuterClass.GetRouteResponse> getGetRouteMethod;
    if ((getGetRouteMethod = DriverServiceGrpc.getGetRouteMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getGetRouteMethod = DriverServiceGrpc.getGetRouteMethod) == null) {
          DriverServiceGrpc.getGetRouteMethod = getGetRouteMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.GetRouteRequest, driver.v1.DriverOuterClass.GetRouteResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetRoute"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetRouteRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetRouteResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("GetRoute"))
              .build();
        }
      }
    }
    return getGetRouteMethod;
  }

  /**
   * Cache for the GetHeatmap descriptor. It is written once, under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetHeatmapRequest,
      driver.v1.DriverOuterClass.GetHeatmapResponse> getGetHeatmapMethod;

  /**
   * Lazily builds the unary GetHeatmap descriptor, which maps GetHeatmapRequest to
   * GetHeatmapResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetHeatmap",
      requestType = driver.v1.DriverOuterClass.GetHeatmapRequest.class,
      responseType = driver.v1.DriverOuterClass.GetHeatmapResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetHeatmapRequest,
      driver.v1.DriverOuterClass.GetHeatmapResponse> getGetHeatmapMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.GetHeatmapRequest, driver.v1.DriverOuterClass.GetHeatmapResponse> getGetHeatmapMethod;
    if ((getGetHeatmapMethod = DriverServiceGrpc.getGetHeatmapMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getGetHeatmapMethod = DriverServiceGrpc.getGetHeatmapMethod) == null) {
          DriverServiceGrpc.getGetHeatmapMethod = getGetHeatmapMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.GetHeatmapRequest, driver.v1.DriverOuterClass.GetHeatmapResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetHeatmap"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetHeatmapRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.GetHeatmapResponse.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("GetHeatmap"))
              .build();
        }
      }
    }
    return getGetHeatmapMethod;
  }

  /**
   * Cache for the StreamDriverEvents descriptor, the only streaming call here. Its request type is
   * DriverStreamUp and its response type is DriverStreamDown.
   */
  private static volatile io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.DriverStreamUp,
      driver.v1.DriverOuterClass.DriverStreamDown> getStreamDriverEventsMethod;

  /**
   * Lazily builds the StreamDriverEvents descriptor. Its annotation declares BIDI_STREAMING, where
   * every other call declares UNARY.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StreamDriverEvents",
      requestType = driver.v1.DriverOuterClass.DriverStreamUp.class,
      responseType = driver.v1.DriverOuterClass.DriverStreamDown.class,
      methodType = io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
  public static io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.DriverStreamUp,
      driver.v1.DriverOuterClass.DriverStreamDown> getStreamDriverEventsMethod() {
    io.grpc.MethodDescriptor<driver.v1.DriverOuterClass.DriverStreamUp, driver.v1.DriverOuterClass.DriverStreamDown> getStreamDriverEventsMethod;
    if ((getStreamDriverEventsMethod = DriverServiceGrpc.getStreamDriverEventsMethod) == null) {
      synchronized (DriverServiceGrpc.class) {
        if ((getStreamDriverEventsMethod = DriverServiceGrpc.getStreamDriverEventsMethod) == null) {
          // BIDI_STREAMING lets each side send any number of messages on one call. As a result,
          // bindService registers it with asyncBidiStreamingCall, the async stub opens it with
          // asyncBidiStreamingCall, and the blocking and future stubs have no method for it.
          DriverServiceGrpc.getStreamDriverEventsMethod = getStreamDriverEventsMethod =
              io.grpc.MethodDescriptor.<driver.v1.DriverOuterClass.DriverStreamUp, driver.v1.DriverOuterClass.DriverStreamDown>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "StreamDriverEvents"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.DriverStreamUp.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  driver.v1.DriverOuterClass.DriverStreamDown.getDefaultInstance()))
              .setSchemaDescriptor(new DriverServiceMethodDescriptorSupplier("StreamDriverEvents"))
              .build();
        }
      }
    }
    // Returns the shared stream descriptor. bindService and the async stub both use it, and it is
    // the last entry added to the service descriptor.
    return getStreamDriverEventsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static DriverServiceStub newStub(io.grpc.Channel channel) {
    // The stub constructors are private, so AbstractStub builds this async stub through this
    // anonymous factory.
    io.grpc.stub.AbstractStub.StubFactory<DriverServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<DriverServiceStub>() {
        @java.lang.Override
        public DriverServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new DriverServiceStub(channel, options);
        }
      };
    // AbstractStub.newStub calls the factory with the channel and default call options. Callers
    // then change options through the stub's with-methods, which go through build.
    return DriverServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static DriverServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // A factory for the blocking stub, needed for the same reason: its constructor is private.
    io.grpc.stub.AbstractStub.StubFactory<DriverServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<DriverServiceBlockingStub>() {
        @java.lang.Override
        public DriverServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new DriverServiceBlockingStub(channel, options);
        }
      };
    // Returns a blocking stub with default call options. That stub exposes the sixteen unary calls
    // only.
    return DriverServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static DriverServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // A factory for the future stub, built the same way as the other two.
    io.grpc.stub.AbstractStub.StubFactory<DriverServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<DriverServiceFutureStub>() {
        @java.lang.Override
        public DriverServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions options) {
          return new DriverServiceFutureStub(channel, options);
        }
      };
    // Returns a future stub with default call options. It also covers only the sixteen unary
    // calls, since a single future cannot carry a stream.
    return DriverServiceFutureStub.newStub(factory, channel);
  }

  /**
   * <pre>
   * DriverService — operations on the DRIVER side of the marketplace.
   * </pre>
   */
  public interface AsyncService {

    /**
     * <pre>
     * Driver identity
     * </pre>
     */
    default void getDriver(driver.v1.DriverOuterClass.GetDriverRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetDriverResponse> responseObserver) {
      // Every default in this interface answers the call with an UNIMPLEMENTED status, using the
      // descriptor's name. A server class overrides only the calls it supports, and the rest still
      // bind and answer this way.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetDriverMethod(), responseObserver);
    }

    default void getVehicles(driver.v1.DriverOuterClass.GetVehiclesRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetVehiclesResponse> responseObserver) {
      // An override must finish the call exactly once: onNext with one GetVehiclesResponse
      // followed by onCompleted, or onError alone. Otherwise the client waits until its deadline.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetVehiclesMethod(), responseObserver);
    }

    /**
     * <pre>
     * Location + presence
     * </pre>
     */
    default void updateDriverLocation(driver.v1.DriverOuterClass.UpdateDriverLocationRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.UpdateDriverLocationResponse> responseObserver) {
      // A location update uses the same unary contract: one UpdateDriverLocationResponse through
      // the observer, then onCompleted.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpdateDriverLocationMethod(), responseObserver);
    }

    default void updateDriverStatus(driver.v1.DriverOuterClass.UpdateDriverStatusRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.UpdateDriverStatusResponse> responseObserver) {
      // Unless overridden, status updates are rejected with UNIMPLEMENTED, while other overridden
      // calls still work.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpdateDriverStatusMethod(), responseObserver);
    }

    default void nearbyDrivers(driver.v1.DriverOuterClass.NearbyDriversRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.NearbyDriversResponse> responseObserver) {
      // Reached from MethodHandlers when methodId is METHODID_NEARBY_DRIVERS (4). The request
      // arrives already decoded as NearbyDriversRequest.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getNearbyDriversMethod(), responseObserver);
    }

    /**
     * <pre>
     * Ride negotiation (the dispatch / accept flow)
     * </pre>
     */
    default void acceptRide(driver.v1.DriverOuterClass.AcceptRideRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.AcceptRideResponse> responseObserver) {
      // Dispatched for METHODID_ACCEPT_RIDE (5). The observer is typed to AcceptRideResponse, so
      // an override can only send that message type.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getAcceptRideMethod(), responseObserver);
    }

    default void dispatchRide(driver.v1.DriverOuterClass.DispatchRideRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.DispatchRideResponse> responseObserver) {
      // Dispatched for METHODID_DISPATCH_RIDE (6). If the default stays in place, clients calling
      // DispatchRide receive UNIMPLEMENTED.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDispatchRideMethod(), responseObserver);
    }

    default void getOffers(driver.v1.DriverOuterClass.GetOffersRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetOffersResponse> responseObserver) {
      // Dispatched for METHODID_GET_OFFERS (7). The response is a single GetOffersResponse rather
      // than a stream of offers.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetOffersMethod(), responseObserver);
    }

    default void getActiveRide(driver.v1.DriverOuterClass.GetActiveRideRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetActiveRideResponse> responseObserver) {
      // Dispatched for METHODID_GET_ACTIVE_RIDE (8). Like every unary default here, it ignores the
      // request.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetActiveRideMethod(), responseObserver);
    }

    default void rejectRide(driver.v1.DriverOuterClass.RejectRideRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RejectRideResponse> responseObserver) {
      // Dispatched for METHODID_REJECT_RIDE (9). It answers with one RejectRideResponse or an
      // error status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRejectRideMethod(), responseObserver);
    }

    /**
     * <pre>
     * Active ride lifecycle
     * </pre>
     */
    default void arrivedAtPickup(driver.v1.DriverOuterClass.RideActionRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RideActionResponse> responseObserver) {
      // Dispatched for METHODID_ARRIVED_AT_PICKUP (10). It receives the same RideActionRequest
      // type as startRide and completeRide, so an override cannot rely on the request type to know
      // which step was called.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getArrivedAtPickupMethod(), responseObserver);
    }

    default void startRide(driver.v1.DriverOuterClass.RideActionRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RideActionResponse> responseObserver) {
      // Dispatched for METHODID_START_RIDE (11). It is registered under the full name ending
      // "/StartRide".
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getStartRideMethod(), responseObserver);
    }

    default void completeRide(driver.v1.DriverOuterClass.RideActionRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RideActionResponse> responseObserver) {
      // Dispatched for METHODID_COMPLETE_RIDE (12). It replies with a RideActionResponse, the same
      // type as the other two lifecycle calls.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCompleteRideMethod(), responseObserver);
    }

    default void cancelRide(driver.v1.DriverOuterClass.CancelRideRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.CancelRideResponse> responseObserver) {
      // Dispatched for METHODID_CANCEL_RIDE (13). CancelRide has its own request and response
      // types, unlike the RideAction calls.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCancelRideMethod(), responseObserver);
    }

    default void getRoute(driver.v1.DriverOuterClass.GetRouteRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetRouteResponse> responseObserver) {
      // Dispatched for METHODID_GET_ROUTE (14). It answers with a single GetRouteResponse.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetRouteMethod(), responseObserver);
    }

    /**
     * <pre>
     * Heatmap
     * </pre>
     */
    default void getHeatmap(driver.v1.DriverOuterClass.GetHeatmapRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetHeatmapResponse> responseObserver) {
      // Dispatched for METHODID_GET_HEATMAP (15), the highest unary id. Higher ids are handled by
      // the streaming invoke.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetHeatmapMethod(), responseObserver);
    }

    /**
     * <pre>
     * Streaming: server pushes incoming offers + ride-state events
     * over a persistent driver-keyed channel.
     * </pre>
     */
    default io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.DriverStreamUp> streamDriverEvents(
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.DriverStreamDown> responseObserver) {
      // The streaming default fails the call with UNIMPLEMENTED and returns an observer that
      // discards whatever DriverStreamUp messages the client still sends. An override must return
      // its own observer to receive them.
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getStreamDriverEventsMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service DriverService.
   * <pre>
   * DriverService — operations on the DRIVER side of the marketplace.
   * </pre>
   */
  public static abstract class DriverServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Marked final so that subclasses cannot change the binding. It passes this object to the
     * static bindService, which builds handlers for all seventeen calls against whichever
     * AsyncService methods the subclass overrides.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return DriverServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service DriverService.
   * <pre>
   * DriverService — operations on the DRIVER side of the marketplace.
   * </pre>
   */
  public static final class DriverServiceStub
      extends io.grpc.stub.AbstractAsyncStub<DriverServiceStub> {
    /**
     * Private, so instances come only from the factory in newStub or from build.
     */
    private DriverServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub when a with-method such as a deadline or interceptor change derives a
     * new stub. It returns a fresh stub with the new options and leaves the original untouched.
     */
    @java.lang.Override
    public DriverServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new DriverServiceStub(channel, callOptions);
    }

    /**
     * <pre>
     * Driver identity
     * </pre>
     */
    public void getDriver(driver.v1.DriverOuterClass.GetDriverRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetDriverResponse> responseObserver) {
      // asyncUnaryCall starts the call on a new ClientCall made from this stub's channel and
      // options, and returns at once. The response or error arrives later on responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetDriverMethod(), getCallOptions()), request, responseObserver);
    }

    public void getVehicles(driver.v1.DriverOuterClass.GetVehiclesRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetVehiclesResponse> responseObserver) {
      // The call options, such as a deadline, are captured when newCall runs here. Options changed
      // later on a derived stub do not affect a call already started.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetVehiclesMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Location + presence
     * </pre>
     */
    public void updateDriverLocation(driver.v1.DriverOuterClass.UpdateDriverLocationRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.UpdateDriverLocationResponse> responseObserver) {
      // Sends one UpdateDriverLocationRequest and delivers one response or one error to the
      // observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateDriverLocationMethod(), getCallOptions()), request, responseObserver);
    }

    public void updateDriverStatus(driver.v1.DriverOuterClass.UpdateDriverStatusRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.UpdateDriverStatusResponse> responseObserver) {
      // Uses the shared UpdateDriverStatus descriptor. The protobuf marshaller encodes the request
      // before sending.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpdateDriverStatusMethod(), getCallOptions()), request, responseObserver);
    }

    public void nearbyDrivers(driver.v1.DriverOuterClass.NearbyDriversRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.NearbyDriversResponse> responseObserver) {
      // Fire-and-observe NearbyDrivers call. The caller's thread is not blocked while the result
      // is pending.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getNearbyDriversMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Ride negotiation (the dispatch / accept flow)
     * </pre>
     */
    public void acceptRide(driver.v1.DriverOuterClass.AcceptRideRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.AcceptRideResponse> responseObserver) {
      // Starts an AcceptRide call asynchronously on the stub's channel.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAcceptRideMethod(), getCallOptions()), request, responseObserver);
    }

    public void dispatchRide(driver.v1.DriverOuterClass.DispatchRideRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.DispatchRideResponse> responseObserver) {
      // Starts a DispatchRide call. Failures, including UNIMPLEMENTED from a server that does not
      // override dispatchRide, reach responseObserver.onError.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDispatchRideMethod(), getCallOptions()), request, responseObserver);
    }

    public void getOffers(driver.v1.DriverOuterClass.GetOffersRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetOffersResponse> responseObserver) {
      // Starts a GetOffers call and delivers a single GetOffersResponse.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetOffersMethod(), getCallOptions()), request, responseObserver);
    }

    public void getActiveRide(driver.v1.DriverOuterClass.GetActiveRideRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetActiveRideResponse> responseObserver) {
      // Starts a GetActiveRide call with this stub's current call options.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetActiveRideMethod(), getCallOptions()), request, responseObserver);
    }

    public void rejectRide(driver.v1.DriverOuterClass.RejectRideRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RejectRideResponse> responseObserver) {
      // Starts a RejectRide call on a new ClientCall.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRejectRideMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Active ride lifecycle
     * </pre>
     */
    public void arrivedAtPickup(driver.v1.DriverOuterClass.RideActionRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RideActionResponse> responseObserver) {
      // Starts ArrivedAtPickup. The request type is shared with StartRide and CompleteRide, so the
      // descriptor chosen here is what decides which server method runs.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getArrivedAtPickupMethod(), getCallOptions()), request, responseObserver);
    }

    public void startRide(driver.v1.DriverOuterClass.RideActionRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RideActionResponse> responseObserver) {
      // Starts StartRide on the StartRide descriptor, even though its message types match
      // ArrivedAtPickup and CompleteRide.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getStartRideMethod(), getCallOptions()), request, responseObserver);
    }

    public void completeRide(driver.v1.DriverOuterClass.RideActionRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RideActionResponse> responseObserver) {
      // Starts CompleteRide on its own descriptor.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCompleteRideMethod(), getCallOptions()), request, responseObserver);
    }

    public void cancelRide(driver.v1.DriverOuterClass.CancelRideRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.CancelRideResponse> responseObserver) {
      // Starts a CancelRide call asynchronously.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCancelRideMethod(), getCallOptions()), request, responseObserver);
    }

    public void getRoute(driver.v1.DriverOuterClass.GetRouteRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetRouteResponse> responseObserver) {
      // Starts a GetRoute call and delivers the response through the observer.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetRouteMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Heatmap
     * </pre>
     */
    public void getHeatmap(driver.v1.DriverOuterClass.GetHeatmapRequest request,
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetHeatmapResponse> responseObserver) {
      // Starts a GetHeatmap call. It is the last unary call offered by this stub.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetHeatmapMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Streaming: server pushes incoming offers + ride-state events
     * over a persistent driver-keyed channel.
     * </pre>
     */
    public io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.DriverStreamUp> streamDriverEvents(
        io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.DriverStreamDown> responseObserver) {
      // Opens the stream and returns the request-side observer. The caller sends DriverStreamUp
      // messages with onNext and calls onCompleted to half-close. The server's DriverStreamDown
      // messages and its final status arrive on responseObserver.
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getStreamDriverEventsMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service DriverService.
   * <pre>
   * DriverService — operations on the DRIVER side of the marketplace.
   * </pre>
   */
  public static final class DriverServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<DriverServiceBlockingStub> {
    /**
     * Private, so instances come only from newBlockingStub's factory or from build.
     */
    private DriverServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Recreates the blocking stub with new options when AbstractStub derives a copy. The original
     * stub keeps its own options.
     */
    @java.lang.Override
    public DriverServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new DriverServiceBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Driver identity
     * </pre>
     */
    public driver.v1.DriverOuterClass.GetDriverResponse getDriver(driver.v1.DriverOuterClass.GetDriverRequest request) {
      // blockingUnaryCall holds the calling thread until the response arrives. A non-OK status,
      // such as UNIMPLEMENTED or a passed deadline, is thrown as StatusRuntimeException instead of
      // being returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetDriverMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.GetVehiclesResponse getVehicles(driver.v1.DriverOuterClass.GetVehiclesRequest request) {
      // Blocks until the GetVehiclesResponse arrives or throws on failure.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetVehiclesMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Location + presence
     * </pre>
     */
    public driver.v1.DriverOuterClass.UpdateDriverLocationResponse updateDriverLocation(driver.v1.DriverOuterClass.UpdateDriverLocationRequest request) {
      // Synchronous location update. The caller's thread waits for the full round trip.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateDriverLocationMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.UpdateDriverStatusResponse updateDriverStatus(driver.v1.DriverOuterClass.UpdateDriverStatusRequest request) {
      // Synchronous status update on the shared UpdateDriverStatus descriptor.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpdateDriverStatusMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.NearbyDriversResponse nearbyDrivers(driver.v1.DriverOuterClass.NearbyDriversRequest request) {
      // Synchronous NearbyDrivers call. It returns the decoded response message directly.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getNearbyDriversMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Ride negotiation (the dispatch / accept flow)
     * </pre>
     */
    public driver.v1.DriverOuterClass.AcceptRideResponse acceptRide(driver.v1.DriverOuterClass.AcceptRideRequest request) {
      // Synchronous AcceptRide. An error status is thrown rather than returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAcceptRideMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.DispatchRideResponse dispatchRide(driver.v1.DriverOuterClass.DispatchRideRequest request) {
      // Synchronous DispatchRide on this stub's channel and options.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDispatchRideMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.GetOffersResponse getOffers(driver.v1.DriverOuterClass.GetOffersRequest request) {
      // Synchronous GetOffers. It waits for the single response.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetOffersMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.GetActiveRideResponse getActiveRide(driver.v1.DriverOuterClass.GetActiveRideRequest request) {
      // Synchronous GetActiveRide.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetActiveRideMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.RejectRideResponse rejectRide(driver.v1.DriverOuterClass.RejectRideRequest request) {
      // Synchronous RejectRide.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRejectRideMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Active ride lifecycle
     * </pre>
     */
    public driver.v1.DriverOuterClass.RideActionResponse arrivedAtPickup(driver.v1.DriverOuterClass.RideActionRequest request) {
      // Synchronous ArrivedAtPickup. It returns a RideActionResponse, like startRide and
      // completeRide.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getArrivedAtPickupMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.RideActionResponse startRide(driver.v1.DriverOuterClass.RideActionRequest request) {
      // Synchronous StartRide on its own descriptor.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getStartRideMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.RideActionResponse completeRide(driver.v1.DriverOuterClass.RideActionRequest request) {
      // Synchronous CompleteRide.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCompleteRideMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.CancelRideResponse cancelRide(driver.v1.DriverOuterClass.CancelRideRequest request) {
      // Synchronous CancelRide.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCancelRideMethod(), getCallOptions(), request);
    }

    public driver.v1.DriverOuterClass.GetRouteResponse getRoute(driver.v1.DriverOuterClass.GetRouteRequest request) {
      // Synchronous GetRoute.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetRouteMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Heatmap
     * </pre>
     */
    public driver.v1.DriverOuterClass.GetHeatmapResponse getHeatmap(driver.v1.DriverOuterClass.GetHeatmapRequest request) {
      // Synchronous GetHeatmap. Note that this stub has no streamDriverEvents method.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetHeatmapMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service DriverService.
   * <pre>
   * DriverService — operations on the DRIVER side of the marketplace.
   * </pre>
   */
  public static final class DriverServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<DriverServiceFutureStub> {
    /**
     * Private, so instances come only from newFutureStub's factory or from build.
     */
    private DriverServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Recreates the future stub with new options when a with-method derives a copy.
     */
    @java.lang.Override
    public DriverServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new DriverServiceFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Driver identity
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.GetDriverResponse> getDriver(
        driver.v1.DriverOuterClass.GetDriverRequest request) {
      // futureUnaryCall starts the call and returns a ListenableFuture at once. The future
      // completes with the response or fails with the call's status. Cancelling the future also
      // cancels the call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetDriverMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.GetVehiclesResponse> getVehicles(
        driver.v1.DriverOuterClass.GetVehiclesRequest request) {
      // Returns a future for GetVehiclesResponse. Listeners run once the single response or an
      // error arrives.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetVehiclesMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Location + presence
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.UpdateDriverLocationResponse> updateDriverLocation(
        driver.v1.DriverOuterClass.UpdateDriverLocationRequest request) {
      // Returns a future for the location update, started on a new ClientCall.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateDriverLocationMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.UpdateDriverStatusResponse> updateDriverStatus(
        driver.v1.DriverOuterClass.UpdateDriverStatusRequest request) {
      // Returns a future for the status update.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpdateDriverStatusMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.NearbyDriversResponse> nearbyDrivers(
        driver.v1.DriverOuterClass.NearbyDriversRequest request) {
      // Returns a future for NearbyDriversResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getNearbyDriversMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Ride negotiation (the dispatch / accept flow)
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.AcceptRideResponse> acceptRide(
        driver.v1.DriverOuterClass.AcceptRideRequest request) {
      // Returns a future for AcceptRideResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getAcceptRideMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.DispatchRideResponse> dispatchRide(
        driver.v1.DriverOuterClass.DispatchRideRequest request) {
      // Returns a future for DispatchRideResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDispatchRideMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.GetOffersResponse> getOffers(
        driver.v1.DriverOuterClass.GetOffersRequest request) {
      // Returns a future for GetOffersResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetOffersMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.GetActiveRideResponse> getActiveRide(
        driver.v1.DriverOuterClass.GetActiveRideRequest request) {
      // Returns a future for GetActiveRideResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetActiveRideMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.RejectRideResponse> rejectRide(
        driver.v1.DriverOuterClass.RejectRideRequest request) {
      // Returns a future for RejectRideResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRejectRideMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Active ride lifecycle
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.RideActionResponse> arrivedAtPickup(
        driver.v1.DriverOuterClass.RideActionRequest request) {
      // Returns a future for the ArrivedAtPickup result, typed as RideActionResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getArrivedAtPickupMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.RideActionResponse> startRide(
        driver.v1.DriverOuterClass.RideActionRequest request) {
      // Returns a future for StartRide on its own descriptor.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getStartRideMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.RideActionResponse> completeRide(
        driver.v1.DriverOuterClass.RideActionRequest request) {
      // Returns a future for CompleteRide.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCompleteRideMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.CancelRideResponse> cancelRide(
        driver.v1.DriverOuterClass.CancelRideRequest request) {
      // Returns a future for CancelRideResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCancelRideMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.GetRouteResponse> getRoute(
        driver.v1.DriverOuterClass.GetRouteRequest request) {
      // Returns a future for GetRouteResponse.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetRouteMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Heatmap
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<driver.v1.DriverOuterClass.GetHeatmapResponse> getHeatmap(
        driver.v1.DriverOuterClass.GetHeatmapRequest request) {
      // Returns a future for GetHeatmapResponse. This is the last unary call and the last method
      // of the future stub.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetHeatmapMethod(), getCallOptions()), request);
    }
  }

  /**
   * Method ids are the switch keys in MethodHandlers and must be unique. Ids 0 to 15 are unary
   * calls handled by the two-argument invoke. Each id is meaningful only together with the
   * descriptor bindService pairs it with.
   */
  private static final int METHODID_GET_DRIVER = 0;
  private static final int METHODID_GET_VEHICLES = 1;
  private static final int METHODID_UPDATE_DRIVER_LOCATION = 2;
  private static final int METHODID_UPDATE_DRIVER_STATUS = 3;
  private static final int METHODID_NEARBY_DRIVERS = 4;
  private static final int METHODID_ACCEPT_RIDE = 5;
  private static final int METHODID_DISPATCH_RIDE = 6;
  private static final int METHODID_GET_OFFERS = 7;
  private static final int METHODID_GET_ACTIVE_RIDE = 8;
  private static final int METHODID_REJECT_RIDE = 9;
  private static final int METHODID_ARRIVED_AT_PICKUP = 10;
  private static final int METHODID_START_RIDE = 11;
  private static final int METHODID_COMPLETE_RIDE = 12;
  private static final int METHODID_CANCEL_RIDE = 13;
  private static final int METHODID_GET_ROUTE = 14;
  private static final int METHODID_GET_HEATMAP = 15;
  /**
   * Id 16 is the only streaming call. Only the one-argument invoke accepts it; passing it to the
   * unary invoke reaches that switch's default and throws AssertionError.
   */
  private static final int METHODID_STREAM_DRIVER_EVENTS = 16;

  /**
   * Adapts the ServerCalls callback interfaces to AsyncService, one instance per registered call.
   * Unary and server-streaming share the (request, observer) invoke signature, and
   * client-streaming and bidi share the (observer) signature. That is why one class can implement
   * all four interfaces with two invoke methods.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation whose methods receive the decoded requests. Every handler built by one
     * bindService call shares it.
     */
    private final AsyncService serviceImpl;
    /**
     * Picks the switch branch in both invoke methods. It is fixed at construction and must be one
     * of the METHODID constants.
     */
    private final int methodId;

    /**
     * Stores both values without checks. An out-of-range id surfaces only when a call arrives, as
     * an AssertionError.
     */
    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unchecked casts hold because bindService pairs each id only with the descriptor whose
     * marshallers produce the matching request type. Pairing an id with a different descriptor
     * would fail with ClassCastException when a call arrives.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Example: a GetRoute request arrives on the handler built with METHODID_GET_ROUTE (14). The
      // switch casts it to GetRouteRequest and calls serviceImpl.getRoute.
      switch (methodId) {
        case METHODID_GET_DRIVER:
          serviceImpl.getDriver((driver.v1.DriverOuterClass.GetDriverRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetDriverResponse>) responseObserver);
          break;
        case METHODID_GET_VEHICLES:
          serviceImpl.getVehicles((driver.v1.DriverOuterClass.GetVehiclesRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetVehiclesResponse>) responseObserver);
          break;
        case METHODID_UPDATE_DRIVER_LOCATION:
          serviceImpl.updateDriverLocation((driver.v1.DriverOuterClass.UpdateDriverLocationRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.UpdateDriverLocationResponse>) responseObserver);
          break;
        case METHODID_UPDATE_DRIVER_STATUS:
          serviceImpl.updateDriverStatus((driver.v1.DriverOuterClass.UpdateDriverStatusRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.UpdateDriverStatusResponse>) responseObserver);
          break;
        case METHODID_NEARBY_DRIVERS:
          serviceImpl.nearbyDrivers((driver.v1.DriverOuterClass.NearbyDriversRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.NearbyDriversResponse>) responseObserver);
          break;
        case METHODID_ACCEPT_RIDE:
          serviceImpl.acceptRide((driver.v1.DriverOuterClass.AcceptRideRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.AcceptRideResponse>) responseObserver);
          break;
        case METHODID_DISPATCH_RIDE:
          serviceImpl.dispatchRide((driver.v1.DriverOuterClass.DispatchRideRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.DispatchRideResponse>) responseObserver);
          break;
        case METHODID_GET_OFFERS:
          serviceImpl.getOffers((driver.v1.DriverOuterClass.GetOffersRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetOffersResponse>) responseObserver);
          break;
        case METHODID_GET_ACTIVE_RIDE:
          serviceImpl.getActiveRide((driver.v1.DriverOuterClass.GetActiveRideRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetActiveRideResponse>) responseObserver);
          break;
        case METHODID_REJECT_RIDE:
          serviceImpl.rejectRide((driver.v1.DriverOuterClass.RejectRideRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RejectRideResponse>) responseObserver);
          break;
        case METHODID_ARRIVED_AT_PICKUP:
          serviceImpl.arrivedAtPickup((driver.v1.DriverOuterClass.RideActionRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RideActionResponse>) responseObserver);
          break;
        case METHODID_START_RIDE:
          serviceImpl.startRide((driver.v1.DriverOuterClass.RideActionRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RideActionResponse>) responseObserver);
          break;
        case METHODID_COMPLETE_RIDE:
          serviceImpl.completeRide((driver.v1.DriverOuterClass.RideActionRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.RideActionResponse>) responseObserver);
          break;
        case METHODID_CANCEL_RIDE:
          serviceImpl.cancelRide((driver.v1.DriverOuterClass.CancelRideRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.CancelRideResponse>) responseObserver);
          break;
        case METHODID_GET_ROUTE:
          serviceImpl.getRoute((driver.v1.DriverOuterClass.GetRouteRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetRouteResponse>) responseObserver);
          break;
        case METHODID_GET_HEATMAP:
          serviceImpl.getHeatmap((driver.v1.DriverOuterClass.GetHeatmapRequest) request,
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.GetHeatmapResponse>) responseObserver);
          break;
        // Covers id 16 and any unknown id. This invoke is registered only through asyncUnaryCall,
        // so reaching this branch means an id was paired with the wrong call type.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for streaming calls. It returns the observer that will receive each incoming
     * request message.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Only the stream id has a case here, because only StreamDriverEvents is registered with
      // asyncBidiStreamingCall.
      switch (methodId) {
        case METHODID_STREAM_DRIVER_EVENTS:
          // Returns the implementation's request observer unchanged. gRPC feeds it every
          // DriverStreamUp the client sends, while the implementation writes DriverStreamDown
          // messages to responseObserver.
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.streamDriverEvents(
              (io.grpc.stub.StreamObserver<driver.v1.DriverOuterClass.DriverStreamDown>) responseObserver);
        // Any unary id reaching this method indicates a wrong registration. It throws instead of
        // silently dropping the call.
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server definition that a gRPC server registers. Each descriptor is paired with a
   * handler of the matching call type and method id. The definition is checked against
   * getServiceDescriptor when built, so a call added here but not listed there, or listed there
   * but not bound here, makes build fail.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // Starts from the cached service descriptor, so the descriptor objects added below are the
    // same instances it already lists.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetDriverMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.GetDriverRequest,
              driver.v1.DriverOuterClass.GetDriverResponse>(
                service, METHODID_GET_DRIVER)))
        .addMethod(
          getGetVehiclesMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.GetVehiclesRequest,
              driver.v1.DriverOuterClass.GetVehiclesResponse>(
                service, METHODID_GET_VEHICLES)))
        .addMethod(
          getUpdateDriverLocationMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.UpdateDriverLocationRequest,
              driver.v1.DriverOuterClass.UpdateDriverLocationResponse>(
                service, METHODID_UPDATE_DRIVER_LOCATION)))
        .addMethod(
          getUpdateDriverStatusMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.UpdateDriverStatusRequest,
              driver.v1.DriverOuterClass.UpdateDriverStatusResponse>(
                service, METHODID_UPDATE_DRIVER_STATUS)))
        .addMethod(
          getNearbyDriversMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.NearbyDriversRequest,
              driver.v1.DriverOuterClass.NearbyDriversResponse>(
                service, METHODID_NEARBY_DRIVERS)))
        .addMethod(
          getAcceptRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.AcceptRideRequest,
              driver.v1.DriverOuterClass.AcceptRideResponse>(
                service, METHODID_ACCEPT_RIDE)))
        .addMethod(
          getDispatchRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.DispatchRideRequest,
              driver.v1.DriverOuterClass.DispatchRideResponse>(
                service, METHODID_DISPATCH_RIDE)))
        .addMethod(
          getGetOffersMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.GetOffersRequest,
              driver.v1.DriverOuterClass.GetOffersResponse>(
                service, METHODID_GET_OFFERS)))
        .addMethod(
          getGetActiveRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.GetActiveRideRequest,
              driver.v1.DriverOuterClass.GetActiveRideResponse>(
                service, METHODID_GET_ACTIVE_RIDE)))
        .addMethod(
          getRejectRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.RejectRideRequest,
              driver.v1.DriverOuterClass.RejectRideResponse>(
                service, METHODID_REJECT_RIDE)))
        .addMethod(
          getArrivedAtPickupMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.RideActionRequest,
              driver.v1.DriverOuterClass.RideActionResponse>(
                service, METHODID_ARRIVED_AT_PICKUP)))
        .addMethod(
          getStartRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.RideActionRequest,
              driver.v1.DriverOuterClass.RideActionResponse>(
                service, METHODID_START_RIDE)))
        .addMethod(
          getCompleteRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.RideActionRequest,
              driver.v1.DriverOuterClass.RideActionResponse>(
                service, METHODID_COMPLETE_RIDE)))
        .addMethod(
          getCancelRideMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.CancelRideRequest,
              driver.v1.DriverOuterClass.CancelRideResponse>(
                service, METHODID_CANCEL_RIDE)))
        .addMethod(
          getGetRouteMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.GetRouteRequest,
              driver.v1.DriverOuterClass.GetRouteResponse>(
                service, METHODID_GET_ROUTE)))
        .addMethod(
          getGetHeatmapMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.GetHeatmapRequest,
              driver.v1.DriverOuterClass.GetHeatmapResponse>(
                service, METHODID_GET_HEATMAP)))
        .addMethod(
          getStreamDriverEventsMethod(),
          io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
            new MethodHandlers<
              driver.v1.DriverOuterClass.DriverStreamUp,
              driver.v1.DriverOuterClass.DriverStreamDown>(
                service, METHODID_STREAM_DRIVER_EVENTS)))
        .build();
  }

  /**
   * Shared schema lookup for the file-level and method-level suppliers. It gives tools that read
   * the protobuf descriptors, such as server reflection, the file and service definitions behind
   * this service.
   */
  public static abstract class DriverServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    public DriverServiceBaseDescriptorSupplier() {}

    /**
     * Returns the file descriptor that DriverOuterClass exposes. The service and method lookups
     * below all start from it.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return driver.v1.DriverOuterClass.getDescriptor();
    }

    /**
     * Looks the service up by its short name "DriverService". findServiceByName returns null if
     * the file has no service with that name.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("DriverService");
    }
  }

  /**
   * The supplier attached to the ServiceDescriptor in getServiceDescriptor. It adds nothing to the
   * base lookups.
   */
  public static final class DriverServiceFileDescriptorSupplier
      extends DriverServiceBaseDescriptorSupplier {
    public DriverServiceFileDescriptorSupplier() {}
  }

  /**
   * The supplier attached to each MethodDescriptor. It adds a lookup of one rpc inside the
   * service.
   */
  public static final class DriverServiceMethodDescriptorSupplier
      extends DriverServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The rpc name to look up, for example "StartRide". It must match the name used in the
     * protobuf service.
     */
    private final java.lang.String methodName;

    public DriverServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    /**
     * The lookup runs on each call instead of being cached. A wrong name gives null, because
     * findMethodByName returns null when nothing matches.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cache for the service descriptor. It is null until getServiceDescriptor first runs and is
   * published through this volatile write.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor once, using the same double-checked locking as the method
   * getters. It is what bindService starts from.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // A single volatile read, which suffices once the descriptor exists.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    // If it is still null, take the lock and check again.
    if (result == null) {
      // Same class monitor as the descriptor getters. Calling them inside this block re-enters the
      // lock instead of blocking.
      synchronized (DriverServiceGrpc.class) {
        // Rereads the field under the lock, in case another thread finished the build while this
        // one waited.
        result = serviceDescriptor;
        if (result == null) {
          // Lists all seventeen descriptors, built here if needed, and attaches the file-level
          // supplier. The field is assigned only after build completes, so unlocked readers never
          // see a partial list.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new DriverServiceFileDescriptorSupplier())
              .addMethod(getGetDriverMethod())
              .addMethod(getGetVehiclesMethod())
              .addMethod(getUpdateDriverLocationMethod())
              .addMethod(getUpdateDriverStatusMethod())
              .addMethod(getNearbyDriversMethod())
              .addMethod(getAcceptRideMethod())
              .addMethod(getDispatchRideMethod())
              .addMethod(getGetOffersMethod())
              .addMethod(getGetActiveRideMethod())
              .addMethod(getRejectRideMethod())
              .addMethod(getArrivedAtPickupMethod())
              .addMethod(getStartRideMethod())
              .addMethod(getCompleteRideMethod())
              .addMethod(getCancelRideMethod())
              .addMethod(getGetRouteMethod())
              .addMethod(getGetHeatmapMethod())
              .addMethod(getStreamDriverEventsMethod())
              .build();
        }
      }
    }
    // Returns the one shared instance that bindService and schema tools use.
    return result;
  }
}
