/*
 * Exercises the protobuf generated service wrappers of two shaded Envoy xDS services:
 * LoadReportingService with one method and ClientStatusDiscoveryService with two. Each test builds
 * an asynchronous Service and a BlockingService from an implementation, calls methods through
 * their MethodDescriptor, and compares the message returned. The callbacks run within callMethod
 * here, so got can be checked right after the call. A descriptor taken from the other service must
 * be rejected with IllegalArgumentException.
 */
package io.grpc.xds.shaded.io.envoyproxy.envoy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.BlockingService;
import com.google.protobuf.Descriptors.MethodDescriptor;
import com.google.protobuf.Message;
import com.google.protobuf.Service;

import io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadReportingService;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsRequest;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.load_stats.v3.LoadStatsResponse;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusDiscoveryService;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusRequest;
import io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientStatusResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GeneratedServicesTest {

    /**
     * STREAM is the empty default response and FETCH carries one config, so the two differ and
     * assertSame shows which method produced a result.
     */
    private static final ClientStatusResponse STREAM = ClientStatusResponse.getDefaultInstance();
    private static final ClientStatusResponse FETCH = ClientStatusResponse.newBuilder()
            .addConfig(io.grpc.xds.shaded.io.envoyproxy.envoy.service.status.v3.ClientConfig.getDefaultInstance()).build();

    @Test
    public void loadReportingDispatchesToItsOneMethod() throws Exception {
        LoadStatsResponse answer = LoadStatsResponse.newBuilder().setSendAllClusters(true).build();
        List<Message> got = new ArrayList<>();
        // A lambda fits because this interface has one method; it passes the fixed response to the
        // callback, which adds it to got.
        Service service = LoadReportingService.newReflectiveService((c, request, done) -> done.run(answer));
        // Index 0 is the service's only method.
        MethodDescriptor method = LoadReportingService.getDescriptor().getMethods().get(0);
        // The controller is passed as null, since the implementation never reads it.
        service.callMethod(method, null, LoadStatsRequest.getDefaultInstance(), got::add);
        assertEquals(List.of(answer), got);
        // The prototypes are the default instances of the method's request and response types,
        // which is why assertSame holds.
        assertSame(LoadStatsRequest.getDefaultInstance(), service.getRequestPrototype(method));
        assertSame(LoadStatsResponse.getDefaultInstance(), service.getResponsePrototype(method));

        BlockingService blocking = LoadReportingService.newReflectiveBlockingService((c, request) -> answer);
        assertSame(answer, blocking.callBlockingMethod(method, null, LoadStatsRequest.getDefaultInstance()));

        // A descriptor from another service is refused, not dispatched by index: generated
        // callMethod compares the descriptor's service with its own and throws
        // IllegalArgumentException on a mismatch.
        MethodDescriptor foreign = ClientStatusDiscoveryService.getDescriptor().getMethods().get(0);
        assertThrows(IllegalArgumentException.class,
                () -> service.callMethod(foreign, null, LoadStatsRequest.getDefaultInstance(), got::add));
        assertThrows(IllegalArgumentException.class,
                () -> blocking.callBlockingMethod(foreign, null, LoadStatsRequest.getDefaultInstance()));
    }

    @Test
    public void clientStatusReachesEachMethodByIndex() throws Exception {
        List<Message> got = new ArrayList<>();
        // An anonymous class is needed because Interface has two methods; each answers with its
        // own constant.
        Service service = ClientStatusDiscoveryService.newReflectiveService(new ClientStatusDiscoveryService.Interface() {
            @Override
            public void streamClientStatus(com.google.protobuf.RpcController c, ClientStatusRequest r,
                                           com.google.protobuf.RpcCallback<ClientStatusResponse> done) {
                done.run(STREAM);
            }

            @Override
            public void fetchClientStatus(com.google.protobuf.RpcController c, ClientStatusRequest r,
                                          com.google.protobuf.RpcCallback<ClientStatusResponse> done) {
                done.run(FETCH);
            }
        });
        List<MethodDescriptor> methods = ClientStatusDiscoveryService.getDescriptor().getMethods();
        // Dispatch chooses the method by its index in the descriptor, so index 0 must be
        // StreamClientStatus for STREAM to come first in got.
        assertEquals("StreamClientStatus", methods.get(0).getName());
        service.callMethod(methods.get(0), null, ClientStatusRequest.getDefaultInstance(), got::add);
        service.callMethod(methods.get(1), null, ClientStatusRequest.getDefaultInstance(), got::add);
        assertEquals(List.of(STREAM, FETCH), got);

        BlockingService blocking = ClientStatusDiscoveryService.newReflectiveBlockingService(
                new ClientStatusDiscoveryService.BlockingInterface() {
                    @Override
                    public ClientStatusResponse streamClientStatus(com.google.protobuf.RpcController c, ClientStatusRequest r) {
                        return STREAM;
                    }

                    @Override
                    public ClientStatusResponse fetchClientStatus(com.google.protobuf.RpcController c, ClientStatusRequest r) {
                        return FETCH;
                    }
                });
        // Calling index 1 before index 0 shows that the blocking wrapper picks by descriptor, not
        // by call order.
        assertSame(FETCH, blocking.callBlockingMethod(methods.get(1), null, ClientStatusRequest.getDefaultInstance()));
        assertSame(STREAM, blocking.callBlockingMethod(methods.get(0), null, ClientStatusRequest.getDefaultInstance()));
        // Both methods share request and response types, so the prototypes for index 1 are the
        // same default instances.
        assertSame(ClientStatusRequest.getDefaultInstance(), blocking.getRequestPrototype(methods.get(1)));
        assertSame(ClientStatusResponse.getDefaultInstance(), blocking.getResponsePrototype(methods.get(1)));

        // The foreign descriptor must make the blocking call throw before either implementation
        // method runs.
        MethodDescriptor foreign = LoadReportingService.getDescriptor().getMethods().get(0);
        assertThrows(IllegalArgumentException.class,
                () -> blocking.callBlockingMethod(foreign, null, ClientStatusRequest.getDefaultInstance()));
    }
}
