// Stand-in for the traffic servers (remote config, Smaato ad API, strangers lists, video and APK hosts): serves a folder's files over HTTP on 127.0.0.1.
package com.dorraro.traffic.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * GET /a/b answers the file root/a/b (the query is ignored), or 404 when there is none.
 * Run: java -cp target/classes com.dorraro.traffic.server.LocalServer &lt;folder&gt; &lt;port&gt;
 * and point the app at it with -Dtraffic.server=http://127.0.0.1:&lt;port&gt;.
 */
public class LocalServer implements Runnable {
    private final File root;
    private final ServerSocket socket;

    public LocalServer(File root, int port) throws IOException {
        this.root = root;
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** http://127.0.0.1:port, the value of the traffic.server setting. */
    public String getBase() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public LocalServer start() {
        Thread t = new Thread(this, "local-server");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                new Thread(() -> answer(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket s) {
        try (Socket c = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            if (line == null) return;
            while (true) {
                String h = in.readLine();
                if (h == null || h.isEmpty()) break;
            }
            String[] parts = line.split(" ");
            String path = parts.length > 1 ? parts[1] : "/";
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
            File f = new File(root, path).getCanonicalFile();
            OutputStream out = c.getOutputStream();
            if (!f.getPath().startsWith(root.getCanonicalPath()) || !f.isFile()) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                byte[] body = Files.readAllBytes(f.toPath());
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                if (!parts[0].equals("HEAD")) out.write(body);
            }
            out.flush();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " at " + server.getBase());
        server.run();
    }
}
