// Stand-in for the adult-image detection API (see StandInServers): POST /v1/vision/adult/detect,
// multipart part "file", header "Authorization: KakaoAK <key>". Scores the image by its fraction
// f of skin-tone pixels (YCbCr rule): {"result":{"normal":(1-f)^2,"soft":2f(1-f),"adult":f^2}}.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class AdultDetectHandler implements HttpHandler {
    private static final int MAX_BODY = 20 << 20;
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))");
    private static final Pattern FILE_PART = Pattern.compile("(?im)^content-disposition:.*\\bname=\"?file\"?(;|\\s|$)");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestURI().getPath().equals("/v1/vision/adult/detect")) {
                StandInServers.sendJson(ex, 404, error(-404, "not found"));
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) {
                StandInServers.sendJson(ex, 405, error(-405, "method not allowed"));
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Any key that is not blank is accepted, whereas the real service also checks that the
            // key belongs to a registered app.
            if (auth == null || !auth.startsWith("KakaoAK ") || auth.substring(8).trim().isEmpty()) {
                StandInServers.sendJson(ex, 401, error(-401, "ipInvalid or appKey is wrong: Authorization: KakaoAK {app key} required"));
                return;
            }
            byte[] image = filePart(ex);
            if (image == null) {
                StandInServers.sendJson(ex, 400, error(-2, "a multipart/form-data part named \"file\" is required"));
                return;
            }
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
            if (img == null) {
                StandInServers.sendJson(ex, 400, error(-2, "the file is not a decodable image (JPEG or PNG)"));
                return;
            }
            // The scores come from the share of skin-coloured pixels and not from the real
            // service's classifier; a share of 0.5 gives normal 0.25, soft 0.5 and adult 0.25,
            // which always sum to 1.
            double f = skinFraction(img);
            StandInServers.sendJson(ex, 200, StandInServers.obj("result", StandInServers.obj(
                    "normal", (float) ((1 - f) * (1 - f)), "soft", (float) (2 * f * (1 - f)), "adult", (float) (f * f))));
        } finally {
            ex.close();
        }
    }

    private static Object error(int code, String msg) {
        return StandInServers.obj("msg", msg, "code", code);
    }

    /** The body of the part named "file", or null if the request is not such a multipart. */
    private static byte[] filePart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = type == null || !type.toLowerCase().startsWith("multipart/form-data") ? null : BOUNDARY.matcher(type);
        if (m == null || !m.find()) {
            return null;
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readNBytes(MAX_BODY + 1);
        }
        if (body.length > MAX_BODY) {
            return null;
        }
        byte[] delimiter = ("--" + (m.group(1) != null ? m.group(1) : m.group(2))).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return null;
            }
            int headersEnd = indexOf(body, crlf2, start);
            if (headersEnd < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
            if (next < 0) {
                return null;
            }
            if (FILE_PART.matcher(headers).find()) {
                return Arrays.copyOfRange(body, headersEnd + crlf2.length, next);
            }
            at = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Fraction of (sampled) pixels whose colour lies in the YCbCr skin box Cb 77..127, Cr 133..173. */
    static double skinFraction(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int step = (int) Math.max(1, Math.sqrt((double) w * h / 250_000));
        long skin = 0, total = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int argb = img.getRGB(x, y);
                int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
                double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
                double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
                if ((argb >>> 24) >= 128 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173) {
                    skin++;
                }
                total++;
            }
        }
        return total == 0 ? 0 : (double) skin / total;
    }
}
