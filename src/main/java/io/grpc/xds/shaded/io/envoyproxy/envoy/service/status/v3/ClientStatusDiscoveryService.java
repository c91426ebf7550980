/*
 * Binds the client-status discovery service's two RPCs to protobuf's generic Service API:
 * streamClientStatus at method index 0 and fetchClientStatus at index 1. Incoming generic calls go
 * through callMethod or the BlockingService from newReflectiveBlockingService. Both check that the
 * MethodDescriptor belongs to getDescriptor's service, then switch on its index to a typed method.
 * Outgoing calls go through Stub or BlockingStub, which pick the method descriptor by the same
 * index and pass ClientStatusResponse's default instance as the response prototype. Both methods
 * share request and response types, so only the index tells the calls apart, and it must stay in
 * step with CsdsProto's descriptor.
 */
package io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3;

import com.google.protobuf.BlockingRpcChannel;
import com.google.protobuf.BlockingService;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcChannel;
import com.google.protobuf.RpcController;
import com.google.protobuf.RpcUtil;
import com.google.protobuf.Service;
import com.google.protobuf.ServiceException;

/**
 * Abstract base for an asynchronous server: subclasses implement both typed methods, and the final
 * callMethod routes generic calls to them by index.
 */
public abstract class ClientStatusDiscoveryService
    implements Service {
  protected ClientStatusDiscoveryService() {}

  /**
   * Typed callback-style contract; each method reports its ClientStatusResponse through done
   * instead of a return value.
   */
  public interface Interface {
    void streamClientStatus(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request,
        RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse>
            done);

    void fetchClientStatus(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request,
        RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse>
            done);

  }

  /**
   * Wraps impl in an anonymous subclass whose two methods forward their arguments unchanged, so
   * impl gets the inherited descriptor check, request cast and callback narrowing.
   */
  @SuppressWarnings("serial")
  public static Service newReflectiveService(Interface impl) {
    return new ClientStatusDiscoveryService() {
      @Override
      public  void streamClientStatus(
          RpcController controller,
          io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request,
          RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse>
              done) {
        impl.streamClientStatus(controller, request, done);
      }

      @Override
      public  void fetchClientStatus(
          RpcController controller,
          io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request,
          RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse>
              done) {
        impl.fetchClientStatus(controller, request, done);
      }

    };
  }

  /**
   * Synchronous counterpart: the returned BlockingService passes each call to impl and returns its
   * response directly; it repeats the checks because it does not extend this class.
   */
  @SuppressWarnings("serial")
  public static BlockingService
      newReflectiveBlockingService(final BlockingInterface impl) {
    return new BlockingService() {
      @Override
      public final Descriptors.ServiceDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }

      @Override
      public final Message callBlockingMethod(
          Descriptors.MethodDescriptor method,
          RpcController controller,
          Message request)
          throws ServiceException {
        // Compares descriptor objects by reference, so only methods taken from getDescriptor's
        // service pass; any other throws IllegalArgumentException before a cast is tried.
        if (method.getService() != getDescriptor()) {
          throw new IllegalArgumentException(
            "Service.callBlockingMethod() given method descriptor for " +
            "wrong service type.");
        }
        // Index 0 goes to streamClientStatus and 1 to fetchClientStatus; for either, a request
        // that is not a ClientStatusRequest fails the cast with ClassCastException, and an index
        // with no case raises AssertionError.
        switch(method.getIndex()) {
          case 0:
            return impl.streamClientStatus(
              controller,
              (io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest) request);
          case 1:
            return impl.fetchClientStatus(
              controller,
              (io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest) request);
          default:
            throw new AssertionError("Can't get here.");
        }
      }

      @Override
      public final Message
          getRequestPrototype(Descriptors.MethodDescriptor method) {
        if (method.getService() != getDescriptor()) {
          throw new IllegalArgumentException(
            "Service.getRequestPrototype() given method " +
            "descriptor for wrong service type.");
        }
        // Both indexes share the request type, so a caller gets the same empty ClientStatusRequest
        // whichever method it names; unknown indexes are still rejected.
        switch(method.getIndex()) {
          case 0:
            return io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest.getDefaultInstance();
          case 1:
            return io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest.getDefaultInstance();
          default:
            throw new AssertionError("Can't get here.");
        }
      }

      @Override
      public final Message
          getResponsePrototype(Descriptors.MethodDescriptor method) {
        if (method.getService() != getDescriptor()) {
          throw new IllegalArgumentException(
            "Service.getResponsePrototype() given method " +
            "descriptor for wrong service type.");
        }
        switch(method.getIndex()) {
          case 0:
            return io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.getDefaultInstance();
          case 1:
            return io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.getDefaultInstance();
          default:
            throw new AssertionError("Can't get here.");
        }
      }

    };
  }

  /**
   * Reached through index 0 in every switch and stub call in this class.
   */
  public abstract void streamClientStatus(
      RpcController controller,
      io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request,
      RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse>
          done);

  /**
   * Reached through index 1; reordering the service descriptor's methods would swap which typed
   * method a generic call reaches.
   */
  public abstract void fetchClientStatus(
      RpcController controller,
      io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request,
      RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse>
          done);

  /**
   * Returns a synchronous client bound to channel; each method blocks in callBlockingMethod and
   * may throw ServiceException.
   */
  public static BlockingInterface newBlockingStub(
      BlockingRpcChannel channel) {
    return new BlockingStub(channel);
  }

  /**
   * Typed synchronous contract, implemented by BlockingStub and also accepted as the impl of
   * newReflectiveBlockingService.
   */
  public interface BlockingInterface {
    io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse streamClientStatus(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request)
        throws ServiceException;

    io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse fetchClientStatus(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request)
        throws ServiceException;
  }

  /**
   * Holds only the channel; each method selects its descriptor by index and downcasts the
   * channel's result, which assumes the channel returns a ClientStatusResponse built from the
   * prototype passed in.
   */
  private static final class BlockingStub implements BlockingInterface {
    private BlockingStub(BlockingRpcChannel channel) {
      this.channel = channel;
    }

    private final BlockingRpcChannel channel;

    @Override
    public io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse streamClientStatus(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request)
        throws ServiceException {
      return (io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(0),
        controller,
        request,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.getDefaultInstance());
    }

    @Override
    public io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse fetchClientStatus(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request)
        throws ServiceException {
      // Same as streamClientStatus except for method index 1, which alone makes the channel run
      // fetchClientStatus rather than streamClientStatus.
      return (io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(1),
        controller,
        request,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.getDefaultInstance());
    }

  }

  /**
   * Returns an asynchronous client; because Stub extends this class, calling callMethod on it also
   * ends up sending over the channel.
   */
  public static Stub newStub(
      RpcChannel channel) {
    return new Stub(channel);
  }

  public static final class Stub extends ClientStatusDiscoveryService implements Interface {
    private Stub(RpcChannel channel) {
      this.channel = channel;
    }

    private final RpcChannel channel;

    public RpcChannel getChannel() {
      return channel;
    }

    @Override
    public  void streamClientStatus(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request,
        RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse>
          done) {
      // Sends method 0 with the response prototype; generalizeCallback turns done into an
      // RpcCallback<Message>, using the class and default instance to convert a reply of another
      // Message class into ClientStatusResponse.
      channel.callMethod(
        getDescriptor().getMethods().get(0),
        controller,
        request,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.class,
          io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.getDefaultInstance()));
    }

    @Override
    public  void fetchClientStatus(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest request,
        RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse>
          done) {
      // Identical to streamClientStatus apart from method index 1.
      channel.callMethod(
        getDescriptor().getMethods().get(1),
        controller,
        request,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.class,
          io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.getDefaultInstance()));
    }
  }

  /**
   * Reads the first service of CsdsProto's file descriptor on each call; the reference checks in
   * this class compare against this object.
   */
  public static final
      Descriptors.ServiceDescriptor
      getDescriptor() {
    return io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.CsdsProto.getDescriptor().getServices().get(0);
  }
  public final Descriptors.ServiceDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }

  /**
   * Generic dispatch: after the descriptor check, the request is cast to ClientStatusRequest and
   * done is narrowed with specializeCallback, an unchecked cast, before the typed method runs.
   */
  public final void callMethod(
      Descriptors.MethodDescriptor method,
      RpcController controller,
      Message request,
      RpcCallback<
        Message> done) {
    if (method.getService() != getDescriptor()) {
      throw new IllegalArgumentException(
        "Service.callMethod() given method descriptor for wrong " +
        "service type.");
    }
    switch(method.getIndex()) {
      case 0:
        this.streamClientStatus(controller, (io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest)request,
          RpcUtil.<io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse>specializeCallback(
            done));
        // Returns right after the typed call starts; the response arrives later through done, not
        // through this method.
        return;
      case 1:
        this.fetchClientStatus(controller, (io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest)request,
          RpcUtil.<io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse>specializeCallback(
            done));
        return;
      default:
        throw new AssertionError("Can't get here.");
    }
  }

  /**
   * Returns an empty ClientStatusRequest for either index, letting a generic caller build or parse
   * a request before calling callMethod.
   */
  public final Message
      getRequestPrototype(
      Descriptors.MethodDescriptor method) {
    if (method.getService() != getDescriptor()) {
      throw new IllegalArgumentException(
        "Service.getRequestPrototype() given method " +
        "descriptor for wrong service type.");
    }
    switch(method.getIndex()) {
      case 0:
        return io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest.getDefaultInstance();
      case 1:
        return io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest.getDefaultInstance();
      default:
        throw new AssertionError("Can't get here.");
    }
  }

  /**
   * Returns the ClientStatusResponse default instance for either index, the type every done
   * callback of this service receives.
   */
  public final Message
      getResponsePrototype(
      Descriptors.MethodDescriptor method) {
    if (method.getService() != getDescriptor()) {
      throw new IllegalArgumentException(
        "Service.getResponsePrototype() given method " +
        "descriptor for wrong service type.");
    }
    switch(method.getIndex()) {
      case 0:
        return io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.getDefaultInstance();
      case 1:
        return io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse.getDefaultInstance();
      default:
        throw new AssertionError("Can't get here.");
    }
  }

}
