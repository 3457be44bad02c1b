// Stand-in for the app's wallpaper server: serves .../<name>.php from catalogue.tsv and the media placeholders, state in memory.
package wallserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class WallpaperServer {
    record J(String s) { public String toString() { return s; } }
    record Cat(String id, String name, String flags) {}
    record Item(String kind, String id, String cat, String name, String tags, int views, int dl, LocalDate date, boolean premium, int layers) {}
    static class User {
        final String id; String device = "", token = "";
        final Map<String, String> data = new ConcurrentHashMap<>();
        final Map<String, String[]> favs = Collections.synchronizedMap(new LinkedHashMap<>());
        User(String id) { this.id = id; }
    }

    static final Path DIR = Path.of(System.getProperty("wallserver.dir", "stubs/server"));
    static final List<Cat> cats = new ArrayList<>();
    static final List<Item> items = new ArrayList<>();
    final Map<String, User> users = new ConcurrentHashMap<>();
    final AtomicInteger nextUser = new AtomicInteger(1000);
    static final int seed = new Random().nextInt();
    static final Comparator<Item> VIEWS = Comparator.comparingInt(i -> -i.views), DOWNLOADS = Comparator.comparingInt(i -> -i.dl),
            NEWEST = Comparator.comparing(Item::date).reversed(), RANDOM = Comparator.comparingInt(i -> Integer.rotateLeft(i.id.hashCode() ^ seed, 13) * 0x9E3779B1);
    static final J EXTRA = obj("under_maintenance", "0", "version_code", "0", "needToForceUpdate", "0", "is_update_available", "0",
            "force_update_on_splash", "0", "update_redirect_link", "", "force_update_msg", "", "ad_disable", "1", "ad_splash", "0",
            "banner_ads_active", "0", "native_ads_active", "0", "ad_rectangle_enable", "0", "custom_ad_enable", "0", "custom_ads", "",
            "load_native_ads_in_splash", "0", "download_ad_enable", "0", "download_ad_enable_for_double", "0", "ads_on_backpress", "0",
            "show_ads_for_non_playstore_user", "0", "need_to_show_ads_for_premium", "1", "show_intro_page", "1", "need_to_show_cat_pref", "1",
            "pagination_limit", "6", "home_page_tags", "nature#space#cars#neon", "show_section_on_home_page", "", "disable_tabs", "",
            "share_text", "Wallpapers for your phone", "rating_threshold", "5", "send_data_click_count", "5", "show_download_count", "1",
            "pre_noti_download_enable", "1", "is_double_wall", "1", "show_in_app_review", "0", "battery_optimize_dialog", "0",
            "need_to_show_blurry_preview", "0", "double_blurry_enable", "0", "fourk_resize_bitmap", "1", "splash_ads_skip_time", "6000");

    public static HttpServer start(int port) throws IOException {
        synchronized (items) {
            if (items.isEmpty()) load();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new WallpaperServer()::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Wallpaper server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    static void load() throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("catalogue.tsv"))) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 3) continue;
            if (f[0].equals("cat")) cats.add(new Cat(f[1], f[2], f[3]));
            else items.add(new Item(f[0], f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), Integer.parseInt(f[6]),
                    LocalDate.parse(f[7]), f[8].equals("1"), f.length > 9 ? Integer.parseInt(f[9]) : 0));
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
            String host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + ex.getLocalAddress().getPort());
            if (name.endsWith(".php")) {
                Map<String, String> p = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
                send(ex, 200, "application/json; charset=utf-8", reply(name.substring(0, name.length() - 4), p, "http://" + host + "/media/").s.getBytes(StandardCharsets.UTF_8));
            } else if (name.equals("privacy_policy.html")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Privacy Policy</h1><p>This stand-in server keeps user data in memory only, for the length of its run.</p></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                String kind = name.endsWith(".mp4") ? "video.mp4" : name.split("[_.]")[0] + ".png";
                Path file = DIR.resolve("media").resolve(kind);
                if (!name.isEmpty() && Files.isRegularFile(file)) send(ex, 200, kind.endsWith(".mp4") ? "video/mp4" : "image/png", Files.readAllBytes(file));
                else send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
            else if (!kv.isEmpty()) p.put(dec(kv), "");
        }
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    J reply(String ep, Map<String, String> p, String base) {
        String filter = p.getOrDefault("filter", "0"), type = p.getOrDefault("type", "");
        Comparator<Item> newestOr = filter.equals("1") ? NEWEST : null;
        Predicate<Item> walls = i -> i.kind.equals("static") || i.kind.equals("live");
        switch (ep) {
            case "check_user": return checkUser(p, base);
            case "get_category_with_img_new": return categories(base);
            case "get_trending_wallpaper": return list(p, base, walls, or(newestOr, type.equals("2") ? VIEWS : DOWNLOADS));
            case "get_pro_wallpaper": return list(p, base, walls.and(Item::premium), or(newestOr, VIEWS));
            case "get_live_wallpaper": return list(p, base, i -> i.kind.equals("live"), or(newestOr, VIEWS));
            case "get_fourk_wallpaper": return list(p, base, i -> i.kind.equals("fourk"), or(newestOr, RANDOM));
            case "get_4d_list": return list(p, base, i -> i.kind.equals("fourd"), or(newestOr, VIEWS));
            case "get_double_wallpaper": return list(p, base, i -> i.kind.equals("double"), or(newestOr, DOWNLOADS));
            case "get_random_wallpaper_type_wise": return list(p, base, i -> i.kind.equals(type.equals("2") ? "live" : "static"), RANDOM);
            case "get_splash_img": case "get_notification_img":
                return list(p, base, i -> i.kind.equals("static"), NEWEST, "is_event", "0", "event_msg", "", "start_date", LocalDate.now().toString(), "end_date", LocalDate.now().toString());
            case "get_wallpaper_cat_wise": {
                String cat = p.getOrDefault("cat_id", "");
                if (cat.isBlank()) return fail("cat_id is required");
                return list(p, base, walls.and(i -> i.cat.equals(cat)), DOWNLOADS);
            }
            case "get_auto_wallpaper_img": {
                Set<String> ids = ids(p.get("cat_ids"));
                return list(p, base, i -> i.kind.equals("static") && (ids.isEmpty() || ids.contains(i.cat)), NEWEST);
            }
            case "search_wallpaper": {
                String[] words = URLDecoder.decode(p.getOrDefault("text", ""), StandardCharsets.UTF_8).toLowerCase().trim().split("\\s+");
                if (words[0].isEmpty()) return fail("text is required");
                return list(p, base, i -> !i.kind.equals("fourd") && !i.kind.equals("double") && Arrays.stream(words).allMatch(w -> hay(i).contains(w)), VIEWS);
            }
        }
        if (!List.of("get_favorite_wallpaper", "set_favorite", "send_user_data", "update_device_token").contains(ep)) return fail("Unknown endpoint " + ep);
        User u = users.get(p.getOrDefault("user_id", ""));
        if (u == null) return fail(p.getOrDefault("user_id", "").isBlank() ? "user_id is required" : "Unknown user");
        switch (ep) {
            case "get_favorite_wallpaper": {
                List<J> list = new ArrayList<>();
                u.favs.forEach((id, f) -> list.add(0, items.stream().filter(i -> i.id.equals(id)).findFirst().map(i -> item(i, base))
                        .orElse(obj("img_id", id, "cat_id", f[0], "img_path_full", f[1], "img_path_full_webp", f[1], "img_path_thumbnail", f[2], "img_path_thumbnail_webp", f[2], "is_premium", "0"))));
                return obj("result", true, "msg", "", "list", list, "wallpaper_folder_path", base, "thumb_folder_path", base, "video_folder_path", base, "available_ids", quoted(List.copyOf(u.favs.keySet())));
            }
            case "set_favorite": {
                String id = p.getOrDefault("img_id", "");
                if (id.isBlank()) return fail("img_id is required");
                if (p.getOrDefault("value", "1").equals("0")) u.favs.remove(id);
                else u.favs.put(id, new String[]{p.getOrDefault("cat_id", ""), p.getOrDefault("img_full_path", ""), p.getOrDefault("img_thump_path", "")});
                return obj("result", true, "msg", p.getOrDefault("value", "1").equals("0") ? "Removed from favourites" : "Added to favourites");
            }
            case "send_user_data":
                for (String k : List.of("cat_view_ids", "download_ids", "img_view_ids", "del_fav_ids", "favorite_ids"))
                    u.data.merge(k, p.getOrDefault(k, ""), (a, b) -> a.isEmpty() ? b : b.isEmpty() ? a : a + "," + b);
                return obj("result", true, "msg", "Saved");
            case "update_device_token":
                u.token = p.getOrDefault("u_device_token", "");
                u.data.put("referrer", p.getOrDefault("referrer", ""));
                u.data.put("google_aid", p.getOrDefault("google_aid", ""));
                return obj("result", true, "msg", "Token updated");
        }
        return fail("Unknown endpoint " + ep);
    }

    J checkUser(Map<String, String> p, String base) {
        String dev = p.getOrDefault("user_device_id", ""), uid = p.getOrDefault("user_id", "");
        if (dev.isBlank() && uid.isBlank()) return fail("user_device_id is required");
        User u;
        boolean fresh;
        synchronized (users) {
            u = users.containsKey(uid) ? users.get(uid) : users.values().stream().filter(x -> !dev.isBlank() && dev.equals(x.device)).findFirst().orElse(null);
            fresh = u == null;
            if (fresh) {
                u = new User("" + nextUser.incrementAndGet());
                users.put(u.id, u);
            }
        }
        if (!dev.isBlank()) u.device = dev;
        if (!p.getOrDefault("user_token", "").isBlank()) u.token = p.get("user_token");
        u.data.putAll(p);
        return obj("result", true, "u_id", u.id, "error_msg", "", "isNewUser", fresh, "fav_ids", quoted(List.copyOf(u.favs.keySet())), "deactivated_cat_ids", "",
                "extra", EXTRA, "redirect_link", "", "needToForceUpdate", false, "is_token_blank", u.token.isBlank() ? "1" : "0",
                "country_code", p.getOrDefault("country_code", "us"), "country_id", "1", "is_from_fmr", 0, "cat_response", categories(base).s);
    }

    static J categories(String base) {
        return obj("result", true, "msg", "", "all_cat", cats(base, "A"), "top_cat", cats(base, "T"), "quotes_cat", List.of(), "stock_cat", List.of());
    }

    static List<J> cats(String base, String flag) {
        return cats.stream().filter(c -> c.flags.contains(flag)).map(c -> {
            List<String> imgs = new ArrayList<>(List.of("cat_" + c.id + ".png"));
            items.stream().filter(i -> i.cat.equals(c.id)).limit(3).forEach(i -> imgs.add(i.kind + "_" + i.id + ".png"));
            return obj("cat_id", c.id, "cat_name", c.name, "cat_image", imgs.get(0), "cat_img_count", "" + items.stream().filter(i -> i.cat.equals(c.id)).count(),
                    "show_cat_name", "1", "folder_path", base, "images", imgs, "is_event", "0");
        }).collect(Collectors.toList());
    }

    static J list(Map<String, String> p, String base, Predicate<Item> which, Comparator<Item> order, Object... more) {
        List<Item> all = items.stream().filter(which).sorted(order.thenComparing(Item::id)).collect(Collectors.toList());
        Set<String> avoid = ids(p.get("avoid_item_ids")), avail = new LinkedHashSet<>(avoid);
        int limit = num(p.get("limit"), 30), k = Math.max(0, (num(p.get("index"), 1) - 1) * limit);
        List<J> out = new ArrayList<>();
        for (; k < all.size() && out.size() < limit; k++)
            if (avail.add(all.get(k).id)) out.add(item(all.get(k), base));
        boolean fourD = all.stream().anyMatch(i -> i.kind.equals("fourd"));
        List<Object> kv = new ArrayList<>(List.of("result", true, "msg", out.isEmpty() ? "No more wallpapers" : "", fourD ? "4d_items" : "list", out,
                "wallpaper_folder_path", base, "thumb_folder_path", base, "video_folder_path", base, "available_ids", quoted(avail), "event_items_count", "0"));
        kv.addAll(List.of(more));
        return obj(kv.toArray());
    }

    static J item(Item i, String base) {
        String img = base + i.kind + "_" + i.id + ".png", thumb = base + i.kind + "_" + i.id + "_thumb.png";
        long days = ChronoUnit.DAYS.between(i.date, LocalDate.now());
        List<Object> kv = new ArrayList<>(List.of("img_id", i.id, "cat_id", i.cat, "src_id", i.id, "img_name", i.name, "img_desc", i.name, "img_tags", i.tags,
                "img_path_full", img, "img_path_full_webp", img, "img_path_thumbnail", thumb, "img_path_thumbnail_webp", thumb, "img_auther", "Stand-in",
                "img_total_view", "" + i.views, "img_total_dwnld", "" + i.dl, "img_source", "", "is_premium", i.premium ? "1" : "0", "img_path_for_noti", img,
                "ago_time", days < 1 ? "Today" : days < 31 ? days + " days ago" : days / 30 + " months ago"));
        if (i.kind.equals("live")) kv.addAll(List.of("video_path", base + "live_" + i.id + ".mp4"));
        if (i.kind.equals("double")) kv.addAll(List.of("img1", base + "double_" + i.id + "_1.png", "img2", base + "double_" + i.id + "_2.png",
                "thumb_img1", base + "double_" + i.id + "_1_thumb.png", "thumb_img2", base + "double_" + i.id + "_2_thumb.png"));
        if (i.kind.equals("fourd")) {
            List<String> layers = new ArrayList<>(), moves = new ArrayList<>(), speeds = new ArrayList<>();
            for (int n = 1; n <= i.layers; n++) {
                layers.add("fourd_" + i.id + "_layer" + n + ".png");
                moves.add("" + n % 2);
                speeds.add("" + n * 2);
            }
            kv.addAll(List.of("is_lock", i.premium ? "1" : "0", "full_img", img, "thumb_img", thumb, "folder_path", base, "layers", layers,
                    "speed_division", String.join(",", speeds), "movements", String.join(",", moves)));
        }
        return obj(kv.toArray());
    }

    static String hay(Item i) {
        return (i.name + " " + i.tags + " " + cats.stream().filter(c -> c.id.equals(i.cat)).map(Cat::name).findFirst().orElse("")).toLowerCase();
    }

    static Comparator<Item> or(Comparator<Item> a, Comparator<Item> b) { return a != null ? a : b; }

    static Set<String> ids(String s) {
        Set<String> out = new LinkedHashSet<>();
        for (String id : (s == null ? "" : s).split(",")) if (!id.replace("'", "").isBlank()) out.add(id.replace("'", "").trim());
        return out;
    }

    static String quoted(Collection<String> ids) {
        return ids.stream().map(id -> "'" + id + "'").collect(Collectors.joining(","));
    }

    static int num(String s, int dflt) {
        try { int n = Integer.parseInt(s.trim()); return n > 0 ? n : dflt; } catch (Exception e) { return dflt; }
    }

    static J fail(String msg) { return obj("result", false, "msg", msg); }

    static J obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int k = 0; k < kv.length; k += 2) b.append(k > 0 ? "," : "").append(val(kv[k])).append(':').append(val(kv[k + 1]));
        return new J(b.append('}').toString());
    }

    static String val(Object v) {
        if (v instanceof Collection<?> c) return c.stream().map(WallpaperServer::val).collect(Collectors.joining(",", "[", "]"));
        if (!(v instanceof String s)) return String.valueOf(v);
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }
}
