// Stand-in for the app's server (the care platform's API, its sign-in service and the SDK's record
// API), which is outside this project and cannot be had here. A small HTTPS server on 127.0.0.1
// that keeps real state (State) and answers the app's Retrofit paths through one handler per area.
//
// The app reaches it through its own environment setting: app preferences "custom environment" =
// "STAGING" and "custom domain" = domain() (an ngrok-style domain is used as https://DOMAIN, so it
// carries the port). The JVM maps that name to 127.0.0.1 with -Djdk.net.hosts.file=stubs/server/hosts
// and trusts the certificate after trustJvm().
package stubserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StubServer {

    /** The host the app is pointed at; stubs/server/hosts maps it (and the others below) to 127.0.0.1. */
    public static final String HOST = "api.ngrok.careapp.example";
    private static final String[] CERTIFIED_NAMES = {
            HOST, "services.ngrok.careapp.example", "*.ngrok.careapp.example", "api.careapp.example",
            "*.careapp.example", "mobile.sdk.example", "localhost", "127.0.0.1"};
    private static final String TRUST_STORE_PASSWORD = "changeit";

    // One certificate authority per JVM: the JVM's default SSL context reads the trust store only once.
    private static HeldCertificate root;
    private static HeldCertificate certificate;

    public final State state = new State();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    /** The SDK's record API listener (its base URL https://mobile.sdk.example/v1/ names no port). */
    private final MockWebServer sdkServer = new MockWebServer();
    private boolean verbose;

    public StubServer() {
        handlers.add(new SessionHandler(state));
        handlers.add(new LaunchHandler(state));
        handlers.add(new SignupHandler(state));
        handlers.add(new SettingsHandler(state));
        handlers.add(new ProfileHandler(state));
        handlers.add(new MeHandler(state));
        handlers.add(new MessagingHandler(state));
        handlers.add(new RemindersHandler(state));
        handlers.add(new TasksHandler(state));
        handlers.add(new ResourcesHandler(state));
        handlers.add(new SdkRecordHandler(state));
    }

    /** Lets an area add its paths beside the others. */
    public void addHandler(Handler handler) {
        handlers.add(handler);
    }

    public StubServer start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1 at this port (0: any free port). */
    public StubServer start(int port) throws IOException {
        listen(server, port);
        return this;
    }

    /**
     * Also serves the SDK's record API on 127.0.0.1 at this port: 443 for the SDK's own base URL
     * (binding it needs root), with stubs/server/hosts mapping mobile.sdk.example here.
     */
    public StubServer startSdk(int port) throws IOException {
        listen(sdkServer, port);
        return this;
    }

    private void listen(MockWebServer server, int port) throws IOException {
        createCertificates();
        HandshakeCertificates tls = new HandshakeCertificates.Builder().heldCertificate(certificate, root.certificate()).build();
        server.useHttps(tls.sslSocketFactory(), false);
        // HTTP/1.1 only: the app reads status reason phrases, which HTTP/2 does not carry.
        server.setProtocols(List.of(Protocol.HTTP_1_1));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port);
    }

    public void stop() throws IOException {
        server.shutdown();
        sdkServer.shutdown();
    }

    public int port() {
        return server.getPort();
    }

    /** The value for the app preference "custom domain" (with "custom environment" = "STAGING"). */
    public String domain() {
        return HOST + ":" + port();
    }

    /** The base URL the app builds from domain(). */
    public String baseUrl() {
        return "https://" + domain();
    }

    private MockResponse answer(RecordedRequest request) {
        MockResponse response = null;
        synchronized (state) {
            Exchange x = new Exchange(request);
            try {
                for (Handler h : handlers) {
                    response = h.handle(x);
                    if (response != null) break;
                }
                if (response == null) response = Exchange.json(404, Exchange.map("error", "Not found: " + x.path));
            } catch (Exchange.Reply reply) {
                response = reply.response;
            } catch (RuntimeException e) {
                e.printStackTrace();
                response = Exchange.json(500, Exchange.map("error", String.valueOf(e)));
            }
        }
        if (verbose) System.out.println(request.getMethod() + " " + request.getPath() + " -> " + response.getStatus());
        return response;
    }

    private static synchronized void createCertificates() {
        if (root != null) return;
        // Kept in a system property, so a test sandbox that loads this class again gets the trusted one.
        String pem = System.getProperty("stubserver.ca");
        root = pem != null ? HeldCertificate.decode(pem)
                : new HeldCertificate.Builder().certificateAuthority(0).commonName("Care app stand-in CA")
                .duration(3650, TimeUnit.DAYS).build();
        System.setProperty("stubserver.ca", root.certificatePem() + root.privateKeyPkcs8Pem());
        HeldCertificate.Builder b = new HeldCertificate.Builder().commonName(HOST).signedBy(root)
                .duration(3650, TimeUnit.DAYS);
        for (String name : CERTIFIED_NAMES) b.addSubjectAlternativeName(name);
        certificate = b.build();
    }

    /**
     * Makes this JVM trust the stand-in's certificate: writes a PKCS12 trust store with its
     * authority to a temp file and sets javax.net.ssl.trustStore/trustStorePassword. Call it
     * before the app makes its first https request.
     */
    public static synchronized void trustJvm() throws Exception {
        createCertificates();
        if (System.getProperty("javax.net.ssl.trustStore", "").contains("care-stub-trust")) return;
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("care-stub-ca", root.certificate());
        File file = File.createTempFile("care-stub-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * Runs the stand-in beside the app: java stubserver.StubServer [port] [email password accessCode]...
     * Each triple adds a program user. Prints the port and the preference values the app needs.
     * With -Dstubserver.sdkPort=443 it also serves the SDK's record API there.
     */
    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        s.verbose = true;
        for (int i = 1; i + 2 < args.length; i += 3) s.state.addUser(args[i], args[i + 1], args[i + 2]);
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        String sdkPort = System.getProperty("stubserver.sdkPort");
        if (sdkPort != null) s.startSdk(Integer.parseInt(sdkPort));
        System.out.println("port " + s.port());
        System.out.println("custom environment = STAGING, custom domain = " + s.domain());
        Thread.currentThread().join();
    }
}
