// Stand-in for the image search API (see StandInServers): GET /v1/search/image?query=&display=&start=
// with headers X-Naver-Client-Id and X-Naver-Client-Secret; searches catalog.tsv (title, image
// file) for titles containing the query (case-insensitive) and serves the images at /images/<file>.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

final class ImageSearchHandler implements HttpHandler {
    private final File imageDir;
    private final List<Map<String, Object>> catalog = new ArrayList<>();

    ImageSearchHandler(File dir, String baseUrl) throws IOException {
        imageDir = new File(dir, "images");
        File tsv = new File(dir, "catalog.tsv");
        if (!tsv.isFile()) {
            throw new IOException("stand-in catalog not found: " + tsv.getAbsolutePath() + " (set -Dstandin.dir)");
        }
        Map<String, BufferedImage> images = new HashMap<>();
        for (String line : Files.readAllLines(tsv.toPath(), StandardCharsets.UTF_8)) {
            String[] cols = line.split("\t");
            if (line.startsWith("#") || cols.length < 2) {
                continue;
            }
            BufferedImage img = images.get(cols[1]);
            if (img == null) {
                img = ImageIO.read(new File(imageDir, cols[1]));
                images.put(cols[1], img);
            }
            String url = baseUrl + "images/" + cols[1];
            catalog.add(StandInServers.obj("title", cols[0], "link", url, "thumbnail", url,
                    "sizeheight", String.valueOf(img.getHeight()), "sizewidth", String.valueOf(img.getWidth())));
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!ex.getRequestMethod().equals("GET")) {
                StandInServers.sendJson(ex, 405, error("SE06", "Method not allowed"));
            } else if (path.startsWith("/images/")) {
                serveImage(ex, path.substring(8));
            } else if (path.equals("/v1/search/image") || path.equals("/v1/search/image.json")) {
                search(ex);
            } else {
                StandInServers.sendJson(ex, 404, error("SE03", "Not found"));
            }
        } finally {
            ex.close();
        }
    }

    private void search(HttpExchange ex) throws IOException {
        String id = ex.getRequestHeaders().getFirst("X-Naver-Client-Id");
        String secret = ex.getRequestHeaders().getFirst("X-Naver-Client-Secret");
        // Any id and secret that are not empty pass, whereas the real service checks them against
        // a registered application.
        if (id == null || id.isEmpty() || secret == null || secret.isEmpty()) {
            StandInServers.sendJson(ex, 401, error("024", "Not Exist Client ID : Authentication failed."));
            return;
        }
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String query = params.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        int display, start;
        try {
            display = Math.min(100, Integer.parseInt(params.getOrDefault("display", "10")));
            start = Integer.parseInt(params.getOrDefault("start", "1"));
        } catch (NumberFormatException e) {
            display = start = 0;
        }
        // Start has no upper bound here, whereas the real service caps it at 1000; sort and filter
        // parameters are not read.
        if (query.isEmpty() || display < 1 || start < 1) {
            StandInServers.sendJson(ex, 400, error("SE01", "Incorrect query request: query, display (1..100) and start (1..) are required"));
            return;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : catalog) {
            // Titles in the local catalog match by case-insensitive substring, and results keep
            // catalog order rather than a relevance or date sort.
            if (((String) item.get("title")).toLowerCase(Locale.ROOT).contains(query)) {
                found.add(item);
            }
        }
        List<Map<String, Object>> page = found.subList(Math.min(start - 1, found.size()), Math.min(start - 1 + display, found.size()));
        StandInServers.sendJson(ex, 200, StandInServers.obj(
                "lastBuildDate", ZonedDateTime.now().format(DateTimeFormatter.RFC_1123_DATE_TIME),
                "total", found.size(), "start", start, "display", page.size(), "items", page));
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        File file = new File(imageDir, name);
        if (!name.matches("[A-Za-z0-9_.-]+") || name.startsWith(".") || !file.isFile()) {
            StandInServers.sendJson(ex, 404, error("SE03", "Not found"));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        StandInServers.send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static Object error(String code, String message) {
        return StandInServers.obj("errorMessage", message, "errorCode", code);
    }
}
