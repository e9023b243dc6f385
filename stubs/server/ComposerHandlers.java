/*
 * Stand-in for a Composer on the local network (Composer Connect): it advertises itself as a DNS-SD
 * service over multicast DNS on the loopback interface (plain Java: each query that asks for its
 * service type is answered with its PTR, SRV, TXT and A records) and serves its kiosk at the path of
 * its TXT record "path" (the app builds http://host:port/path and reads kiosk.xml beside it).
 *
 * data/composer/composer.properties holds the service (type, name, host, path); the folders beside
 * it are the Composer's catalogue (PUBLICATION/publication.properties, PUBLICATION/ISSUE/issue.properties
 * with its content folder, as in the main catalogue). Its packages are served under the kiosk's folder.
 */

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ComposerHandlers {

    private ComposerHandlers() {
    }

    static File composerDir(final StandInServer server) {
        return new File(server.data, "composer");
    }

    static Properties composer(final StandInServer server) throws IOException {
        return StandInServer.properties(new File(composerDir(server), "composer.properties"));
    }

    /**
     * Starts the multicast DNS responder on the loopback interface; without multicast there the
     * server runs on and only logs it.
     */
    static void advertise(final StandInServer server) {
        try {
            final Properties composer = composer(server);
            final NetworkInterface loopback = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
            final InetSocketAddress group = new InetSocketAddress(InetAddress.getByName("224.0.0.251"), 5353);
            final MulticastSocket socket = new MulticastSocket(5353);
            socket.setNetworkInterface(loopback);
            socket.setTimeToLive(255);
            socket.joinGroup(group, loopback);
            final byte[] answer = answer(composer, Integer.parseInt(server.setting("port")));
            final byte[] type = composer.getProperty("type").split("\\.")[0].getBytes(StandardCharsets.UTF_8);
            final Thread responder = new Thread(() -> {
                final byte[] buffer = new byte[9000];
                while (true) {
                    try {
                        final DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        // a query (QR bit clear) that names the service type
                        if ((buffer[2] & 0x80) == 0 && contains(buffer, packet.getLength(), type)) {
                            socket.send(new DatagramPacket(answer, answer.length, group));
                        }
                    } catch (final IOException e) {
                        System.out.println("composer responder: " + e);
                    }
                }
            }, "composer-mdns");
            responder.setDaemon(true);
            responder.start();
            System.out.println("composer " + composer.getProperty("name") + " advertised as " + composer.getProperty("type"));
        } catch (final IOException e) {
            System.out.println("composer not advertised (no multicast on the loopback interface?): " + e);
        }
    }

    static boolean contains(final byte[] data, final int length, final byte[] part) {
        for (int i = 0; i + part.length <= length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return true;
            }
        }
        return false;
    }

    /**
     * The response: PTR type -> instance, SRV instance -> host:port, TXT path=..., A host -> 127.0.0.1.
     */
    static byte[] answer(final Properties composer, final int port) throws IOException {
        final String type = composer.getProperty("type");
        final String instance = composer.getProperty("name") + "." + type;
        final String host = composer.getProperty("host");
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(0);
        out.writeShort(0x8400);
        out.writeShort(0);
        out.writeShort(4);
        out.writeShort(0);
        out.writeShort(0);
        record(out, type, 12, 1, 4500, name(instance));
        final ByteArrayOutputStream srv = new ByteArrayOutputStream();
        final DataOutputStream srvOut = new DataOutputStream(srv);
        srvOut.writeShort(0);
        srvOut.writeShort(0);
        srvOut.writeShort(port);
        srvOut.write(name(host));
        record(out, instance, 33, 0x8001, 120, srv.toByteArray());
        final byte[] path = ("path=" + composer.getProperty("path")).getBytes(StandardCharsets.UTF_8);
        final byte[] txt = new byte[path.length + 1];
        txt[0] = (byte) path.length;
        System.arraycopy(path, 0, txt, 1, path.length);
        record(out, instance, 16, 0x8001, 4500, txt);
        record(out, host, 1, 0x8001, 120, InetAddress.getLoopbackAddress().getAddress());
        return bytes.toByteArray();
    }

    static void record(final DataOutputStream out, final String owner, final int type, final int cls, final int ttl,
                       final byte[] data) throws IOException {
        out.write(name(owner));
        out.writeShort(type);
        out.writeShort(cls);
        out.writeInt(ttl);
        out.writeShort(data.length);
        out.write(data);
    }

    /**
     * A DNS name: each label with its length, then the root label.
     */
    static byte[] name(final String dotted) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (final String label : dotted.split("\\.")) {
            final byte[] bytes = label.getBytes(StandardCharsets.UTF_8);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
        return out.toByteArray();
    }

    /**
     * GET the kiosk (the path of the TXT record) or a package beside it (packages/ISSUE.pkar).
     */
    static void composerFile(final StandInServer server, final HttpExchange exchange) throws IOException {
        final String kioskPath = composer(server).getProperty("path");
        final String folder = kioskPath.substring(0, kioskPath.lastIndexOf('/') + 1);
        final String path = exchange.getRequestURI().getPath();
        if (path.equals(kioskPath)) {
            StandInServer.send(exchange, 200, "application/xml", kiosk(server, composerDir(server)));
        } else if (path.startsWith(folder + "packages/") && path.endsWith(".pkar")) {
            final String issueId = path.substring((folder + "packages/").length(), path.length() - ".pkar".length());
            final File issue = issueDir(composerDir(server), issueId);
            sendPackage(exchange, issue == null ? null
                    : PackageHandlers.contentDir(server, issueId, StandInServer.properties(new File(issue, "issue.properties"))));
        } else {
            StandInServer.send(exchange, 404, "text/plain", "");
        }
    }

    /**
     * The folder of an issue of a catalogue folder (PUBLICATION/ISSUE), or null.
     */
    static File issueDir(final File catalogue, final String issueId) {
        for (final File publication : StandInServer.sorted(catalogue, true)) {
            final File issue = new File(publication, issueId);
            if (!issueId.isEmpty() && !issueId.contains("/") && !issueId.contains("..") && issue.isDirectory()) {
                return issue;
            }
        }
        return null;
    }

    /**
     * The kiosk XML of a catalogue folder, in the format of GET /kiosk.xml; the packages of its
     * issues at packages/ISSUE.pkar beside the kiosk.
     */
    static String kiosk(final StandInServer server, final File catalogue) throws IOException {
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kiosk>\n");
        for (final File publication : StandInServer.sorted(catalogue, true)) {
            final Properties p = StandInServer.properties(new File(publication, "publication.properties"));
            xml.append("<publication publicationId=").append(StandInServer.xml(publication.getName()))
                    .append(" index=").append(StandInServer.xml(p.getProperty("index", "0")))
                    .append(" version=").append(StandInServer.xml(p.getProperty("version", "1"))).append(">\n");
            server.displayData(xml, publication, p);
            for (final File issue : StandInServer.sorted(publication, true)) {
                final Properties i = StandInServer.properties(new File(issue, "issue.properties"));
                xml.append("<issue issueId=").append(StandInServer.xml(issue.getName()))
                        .append(" version=").append(StandInServer.xml(i.getProperty("version", "1")))
                        .append(" index=").append(StandInServer.xml(i.getProperty("index", "0")))
                        .append(" numberOfPages=").append(StandInServer.xml(i.getProperty("pages", "0")))
                        .append(" contentLength=\"0\"")
                        .append(" pubDate=").append(StandInServer.xml(StandInServer.pubDate(i.getProperty("date", "2000-01-01"))))
                        .append(" paid=\"false\">\n");
                server.displayData(xml, issue, i);
                xml.append(PackageHandlers.contentBundle(server, issue.getName(), i));
                StandInServer.propertiesXml(xml, i);
                xml.append("</issue>\n");
            }
            StandInServer.propertiesXml(xml, p);
            xml.append("</publication>\n");
        }
        return xml.append("</kiosk>\n").toString();
    }

    /**
     * A content folder packed as a package (see PackageHandlers); "Range: bytes=FROM-" sends the
     * rest (206); 404 without folder.
     */
    static void sendPackage(final HttpExchange exchange, final File dir) throws IOException {
        if (dir == null || !dir.isDirectory()) {
            StandInServer.send(exchange, 404, "text/plain", "");
            return;
        }
        final byte[] archive = PackageHandlers.pack(dir);
        final String range = exchange.getRequestHeaders().getFirst("Range");
        final int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6).split("-")[0].trim()) : 0;
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (archive.length - 1) + "/" + archive.length);
        }
        final byte[] body = new byte[Math.max(0, archive.length - from)];
        System.arraycopy(archive, Math.min(from, archive.length), body, 0, body.length);
        StandInServer.send(exchange, range != null ? 206 : 200, "application/octet-stream", body);
    }
}
