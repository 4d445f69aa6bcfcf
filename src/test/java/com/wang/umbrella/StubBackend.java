package com.wang.umbrella;

import com.wang.umbrella.app.CommonConstant;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Starts stubs/server once per JVM and points the JVM's HTTP proxy at it, so every http request
 * of the app reaches it whatever host the code names; plus the waits a test needs while replies
 * come back on the main looper.
 */
public final class StubBackend {
    /**
     * 0 means the server has not been started. It is set once per JVM, under the class lock of
     * start().
     */
    private static int port;
    /**
     * Counts the numbers handed out by newMobile.
     */
    private static int users;

    private StubBackend() {
    }

    public static synchronized void start() throws Exception {
        if (port != 0) {
            return;
        }
        // Binding port 0 gets a free port from the OS. The socket is closed again so the child
        // process can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Runs the server's source file with the java launcher of the JDK running the tests.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/server/StubServer.java", String.valueOf(port))
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server.log"))
                .start();
        // The server process is destroyed when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls every 100 ms for up to 60 s until the port accepts a connection, and fails at once
        // if the server process has died.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end || !server.isAlive()) throw new IllegalStateException("stub server did not start");
                Thread.sleep(100);
            }
        }
        // These are the standard java.net proxy properties read by the JDK's default
        // ProxySelector. They are set only after the server answers, so no request goes to a port
        // with nothing behind it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** A call of the test's own, through the proxy like the app's; returns the reply body. */
    public static String call(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments are key, value pairs, and an odd count throws on the last key. Only values are
        // URL-encoded.
        for (int i = 0; i < keyValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://server.umbrella.example/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // For codes of 400 and up the body is on the error stream, and getInputStream would throw.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** The value of a top-level or data string field in a reply: enough for codes, tokens and order ids. */
    public static String field(String json, String name) {
        // Takes the first match anywhere in the text, quoted or not, up to a quote, comma or
        // closing brace. For {"code":200,"data":{"uid":"7"}}, "code" gives "200" and "uid" gives
        // "7". Returns null when the field is absent.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** The code the stub's SMS gateway sent to that number. */
    public static String smsCode(String mobile) throws Exception {
        return field(call("stub/sms", "mobile", mobile), "data");
    }

    /** A mobile number no other test of this run has used, so each test has its own user. */
    public static synchronized String newMobile() {
        // %08d pads to eleven digits in all, so the first call gives "13900000001".
        return String.format("139%08d", ++users);
    }

    /** Logs a user in at the server and stores the session the way LoginActivity does. */
    public static void login(String mobile) throws Exception {
        // A code has to be sent before register can check one.
        call("index.php/Api/User/send", "mobile", mobile);
        String reply = call("index.php/Api/User/register", "mobile", mobile, "vcode", smsCode(mobile));
        CommonConstant.USER_UID = field(reply, "uid");
        CommonConstant.REFRESH_TOKEN = field(reply, "token");
        CommonConstant.ISLON = true;
    }

    public static void logout() {
        // The fields are cleared to empty strings, not null.
        CommonConstant.USER_UID = "";
        CommonConstant.REFRESH_TOKEN = "";
        CommonConstant.ISLON = false;
    }

    /** Runs the main looper until the condition holds, while the app's network threads work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Idles before each check so replies posted by network threads run first, then sleeps 20
        // ms so those threads can work. The wait gives up after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
