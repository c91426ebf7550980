/*
 * Binds the load-stats RPC to protobuf's generic Service API, so a call named by a
 * MethodDescriptor reaches typed code and a typed call can travel over an untyped channel. Server
 * side, newReflectiveService and newReflectiveBlockingService wrap a typed Interface or
 * BlockingInterface and route each incoming call by the method's index in the service descriptor.
 * Client side, Stub and BlockingStub turn a typed call into RpcChannel.callMethod or
 * BlockingRpcChannel.callBlockingMethod, passing method 0 and the response default instance as
 * prototype. Every path takes its descriptor from getDescriptor, which reads the first service of
 * LrsProto's file descriptor, so index 0 must keep meaning streamLoadStats.
 */
package io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3;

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
 * Abstract server-side base: subclasses supply streamLoadStats, and the final callMethod turns a
 * generic descriptor-based call into that typed call.
 */
public abstract class LoadReportingService
    implements Service {
  protected LoadReportingService() {}

  /**
   * Typed asynchronous contract; the reply is delivered through the done callback rather than
   * returned, so an implementation may complete it later.
   */
  public interface Interface {
    void streamLoadStats(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest request,
        RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse>
            done);

  }

  /**
   * Adapts an Interface into a Service by returning an anonymous subclass whose streamLoadStats
   * forwards all three arguments unchanged; the inherited callMethod supplies descriptor checking
   * and the request cast.
   */
  @SuppressWarnings("serial")
  public static Service newReflectiveService(Interface impl) {
    return new LoadReportingService() {
      @Override
      public  void streamLoadStats(
          RpcController controller,
          io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest request,
          RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse>
              done) {
        impl.streamLoadStats(controller, request, done);
      }

    };
  }

  /**
   * Builds a BlockingService around impl that returns the response directly instead of through a
   * callback; it repeats the descriptor and prototype logic because it does not extend this class.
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
        // Reference comparison: the method must come from the very descriptor object returned by
        // getDescriptor, so a method of another service, even one with the same index, is rejected
        // before dispatch.
        if (method.getService() != getDescriptor()) {
          throw new IllegalArgumentException(
            "Service.callBlockingMethod() given method descriptor for " +
            "wrong service type.");
        }
        // Index 0 is streamLoadStats; the cast throws ClassCastException if the request is any
        // other Message type, so callers build it from getRequestPrototype. An index with no case
        // raises AssertionError.
        switch(method.getIndex()) {
          case 0:
            return impl.streamLoadStats(
              controller,
              (io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest) request);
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
        switch(method.getIndex()) {
          case 0:
            return io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest.getDefaultInstance();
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
            return io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse.getDefaultInstance();
          default:
            throw new AssertionError("Can't get here.");
        }
      }

    };
  }

  /**
   * Implemented by Stub to send the call over a channel, or by the reflective wrapper to forward
   * it to an Interface.
   */
  public abstract void streamLoadStats(
      RpcController controller,
      io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest request,
      RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse>
          done);

  /**
   * Returns a synchronous client over the given channel; each call blocks in callBlockingMethod
   * until it yields a response or throws ServiceException.
   */
  public static BlockingInterface newBlockingStub(
      BlockingRpcChannel channel) {
    return new BlockingStub(channel);
  }

  public interface BlockingInterface {
    io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse streamLoadStats(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest request)
        throws ServiceException;
  }

  private static final class BlockingStub implements BlockingInterface {
    private BlockingStub(BlockingRpcChannel channel) {
      this.channel = channel;
    }

    private final BlockingRpcChannel channel;

    @Override
    public io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse streamLoadStats(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest request)
        throws ServiceException {
      // The downcast assumes the channel returns a message of the prototype's type, the default
      // LoadStatsResponse passed last; any other type throws ClassCastException.
      return (io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse) channel.callBlockingMethod(
        getDescriptor().getMethods().get(0),
        controller,
        request,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse.getDefaultInstance());
    }

  }

  /**
   * Returns an asynchronous client; Stub extends this class, so it is also a Service whose
   * callMethod routes back into its own streamLoadStats and thus onto the channel.
   */
  public static Stub newStub(
      RpcChannel channel) {
    return new Stub(channel);
  }

  public static final class Stub extends LoadReportingService implements Interface {
    private Stub(RpcChannel channel) {
      this.channel = channel;
    }

    private final RpcChannel channel;

    public RpcChannel getChannel() {
      return channel;
    }

    @Override
    public  void streamLoadStats(
        RpcController controller,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest request,
        RpcCallback<io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse>
          done) {
      // Hands the call to the channel with method 0 and the response prototype; generalizeCallback
      // wraps done as an RpcCallback<Message>, converting a reply of another Message class into
      // LoadStatsResponse via the given default instance.
      channel.callMethod(
        getDescriptor().getMethods().get(0),
        controller,
        request,
        io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse.getDefaultInstance(),
        RpcUtil.generalizeCallback(
          done,
          io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse.class,
          io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse.getDefaultInstance()));
    }
  }

  /**
   * Looks up the first service in LrsProto's file descriptor on every call; all index checks and
   * stub calls in this class depend on it being this service.
   */
  public static final
      Descriptors.ServiceDescriptor
      getDescriptor() {
    return io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LrsProto.getDescriptor().getServices().get(0);
  }
  public final Descriptors.ServiceDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }

  /**
   * Generic entry point of Service: validates the descriptor, casts the request, and narrows done
   * with specializeCallback, an unchecked cast, before calling the typed abstract method.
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
        this.streamLoadStats(controller, (io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest)request,
          RpcUtil.<io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse>specializeCallback(
            done));
        return;
      default:
        throw new AssertionError("Can't get here.");
    }
  }

  /**
   * Lets a generic caller obtain an empty LoadStatsRequest to build or parse a request for method
   * 0; uses the same descriptor check and index switch as callMethod.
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
        return io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest.getDefaultInstance();
      default:
        throw new AssertionError("Can't get here.");
    }
  }

  /**
   * Gives the empty LoadStatsResponse that a generic caller or channel can use as the type to
   * parse a reply for method 0 into.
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
        return io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse.getDefaultInstance();
      default:
        throw new AssertionError("Can't get here.");
    }
  }

}
