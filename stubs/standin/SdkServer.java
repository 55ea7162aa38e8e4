/*
 * Stand-in for the beta-testing SDK's server, not the real service: a small HTTP server on this
 * machine that decodes the SDK's message pack requests, keeps them, and answers register and
 * session the way the SDK reads the answers. Start: java standin.SdkServer [port] (default 9010).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.msgpack.MessagePack;
import org.msgpack.type.MapValue;
import org.msgpack.type.Value;
import org.msgpack.type.ValueFactory;

public final class SdkServer {
    /** The decoded register requests, oldest first. */
    public final List<MapValue> registers = new CopyOnWriteArrayList<>();
    /** The decoded session batches, oldest first. */
    public final List<MapValue> sessions = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Listens on the loopback address; port 0 takes a free one. */
    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/register", exchange -> {
            MapValue request = receive(exchange, registers);
            Value yes = ValueFactory.createBooleanValue(true);
            reply(exchange, "valid", ValueFactory.createBooleanValue(request.containsKey(raw("application_token"))),
                    "send_logs", yes, "send_checkpoints", yes, "send_crashes", yes);
        });
        server.createContext("/session", exchange -> {
            MapValue request = receive(exchange, sessions);
            reply(exchange, "ok", raw(request.containsKey(raw("events")) ? "yup" : "nope"));
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Value raw(String s) {
        return ValueFactory.createRawValue(s);
    }

    private static MapValue receive(HttpExchange exchange, List<MapValue> received) throws IOException {
        MapValue request = new MessagePack().read(exchange.getRequestBody().readAllBytes()).asMapValue();
        received.add(request);
        System.out.println("SDK stand-in: " + exchange.getRequestURI() + " " + request);
        return request;
    }

    /** Answers with a map of the given keys and values. */
    private static void reply(HttpExchange exchange, Object... pairs) throws IOException {
        Value[] kvs = new Value[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            kvs[i] = i % 2 == 0 ? raw((String) pairs[i]) : (Value) pairs[i];
        }
        byte[] body = new MessagePack().write(ValueFactory.createMapValue(kvs));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 9010);
        System.out.println("SDK stand-in listening on port " + server.getPort());
    }
}
