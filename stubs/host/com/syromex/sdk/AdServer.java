package com.syromex.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syromex.sdk.utils.AdvertisementManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad SDK's ad server (the real one cannot be had): a loopback HTTP server with
 * one ad of each type. /ad answers the ad record ("key=value" lines) of the first type in the
 * request's "adtypes" it has, or nothing; it serves the banner image, a click address that
 * redirects to the advertiser's page, and that page. It records every request it gets and points
 * the system property "syromex.ad.server" at itself.
 */
public class AdServer {
    /** The ads it has: type identifier to the ad record's fields. */
    public final Map<String, Map<String, String>> ads = new LinkedHashMap<String, Map<String, String>>();
    public final List<URI> requests = new CopyOnWriteArrayList<URI>();
    public final String base;
    private final HttpServer server;
    private final byte[] banner;

    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (AdvertisementType type : AdvertisementType.values()) {
            Map<String, String> ad = new LinkedHashMap<String, String>();
            ad.put("type", type.getIdentifier());
            ad.put("clickurl", base + "/click");
            ad.put("imagepath", base + "/banner.png");
            ad.put("iconlabel", "Play " + type.getIdentifier());
            ad.put("adtext", "A " + type.getIdentifier() + " ad");
            if (type == AdvertisementType.VIDEOAD) {
                ad.put("videopath", base + "/video.mp4");
            }
            ads.put(type.getIdentifier(), ad);
        }
        // The banner: a plain orange placeholder, 300 x 50 like the game's banner slot.
        BufferedImage image = new BufferedImage(300, 50, BufferedImage.TYPE_INT_RGB);
        int[] orange = new int[300 * 50];
        Arrays.fill(orange, 0xFF8C00);
        image.setRGB(0, 0, 300, 50, orange, 0, 300);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        banner = png.toByteArray();
        server.createContext("/", this::answer);
        server.start();
        System.setProperty(AdvertisementManager.SERVER_SETTING, base + "/ad");
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri);
        int status = 200;
        StringBuilder text = new StringBuilder();
        byte[] body = null;
        switch (uri.getPath()) {
            case "/ad":
                for (String type : query(uri).getOrDefault("adtypes", "").split(",")) {
                    if (ads.containsKey(type)) {
                        ads.get(type).forEach((key, value) -> text.append(key).append('=').append(value).append('\n'));
                        break;
                    }
                }
                break;
            case "/banner.png":
                body = banner;
                break;
            case "/click":
                exchange.getResponseHeaders().add("Location", "/target");
                status = 302;
                break;
            case "/target":
                text.append("<html><body>The advertiser's page</body></html>");
                break;
            default:
                status = 404;
        }
        if (body == null) {
            body = text.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The request's query parameters, decoded. */
    public static Map<String, String> query(URI uri) {
        Map<String, String> params = new HashMap<String, String>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    public void stop() {
        server.stop(0);
    }
}
