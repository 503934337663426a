// Stand-ins for the outside services the app talks to, which can't be had here: WeChat OAuth,
// the KuaiMa ad network, the weather/city lookup, the video-player licence server, the H5 pages
// opened in the WebView, image hosting (generated PNGs) and file downloads.
//
// KuaiMa ad API (the app's loader class is missing, so this shape is ours):
//   GET|POST /kuaima_ads/api/ad/get/v2?ad_id=<id>[&count=1..3]
//   -> {"code":0,"msg":"ok","data":[{"ad_id","ad_layout":int,"title","desc","imgurl",
//        "imgurls":[...],"iconurl","app_name","imp_url","click_url"}]}
//   ad_layout is 2 (one large image) or 3 (three images), never the video layouts 4/5; all URLs
//   are absolute on this server. Missing ad_id -> {"code":40001,"msg":"missing ad_id","data":[]}.
//   imp_url / click_url (/kuaima_ads/track/imp|click?...) are beacons: empty 200, counted.
package backend;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Outside {
    private final Backend b;
    private final State st;
    private final Map<String, byte[]> images = new HashMap<>();
    final Map<String, Integer> beacons = new HashMap<>();

    Outside(Backend b) {
        this.b = b;
        this.st = b.st;
    }

    private static Map<String, Object> obj(Object... kv) {
        return Api.obj(kv);
    }

    // ---- WeChat OAuth ----
    // A code is "<WeChat user>.<one-time part>" (the user signed in to the device's WeChat, then a new
    // part each login): the openid and unionid come from the user, so the same WeChat user gets the
    // same ones each time, as on WeChat. A code without "." is a user of its own.

    static String openIdFor(String appId, String code) {
        return "o" + State.md5("openid|" + appId + "|" + code.split("\\.")[0]).substring(0, 27);
    }

    static String unionIdFor(String code) {
        return "u" + State.md5("unionid|" + code.split("\\.")[0]).substring(0, 27);
    }

    /** GET /sns/oauth2/access_token: a code maps to its WeChat user (openIdFor). */
    Backend.Resp wxAccessToken(Backend.Req r) {
        Object err = r.s("appid").isEmpty() ? obj("errcode", 41002, "errmsg", "appid missing")
                : r.s("secret").isEmpty() ? obj("errcode", 41004, "errmsg", "appsecret missing")
                : r.s("code").isEmpty() ? obj("errcode", 41008, "errmsg", "missing code")
                : !r.s("grant_type").equals("authorization_code") ? obj("errcode", 40002, "errmsg", "invalid grant_type")
                : null;
        if (err != null) {
            return Backend.json(err);
        }
        String openId = openIdFor(r.s("appid"), r.s("code"));
        String unionId = unionIdFor(r.s("code"));
        String token;
        synchronized (st) {
            token = st.hex(24);
            st.wxTokens.put(token, new String[]{openId, unionId, String.valueOf(st.now())});
        }
        return Backend.json(obj("access_token", token, "expires_in", 7200, "refresh_token", st.hex(24),
                "openid", openId, "scope", "snsapi_userinfo", "unionid", unionId));
    }

    // ---- KuaiMa ads ----

    private static final String[][] AD_COPY = {
        {"每天走一走，健康又有钱", "步步健康", "43a047"},
        {"新人专享好礼，0元领取", "好物优选", "e53935"},
        {"一键清理手机垃圾", "极速清理", "1e88e5"},
        {"今日天气早知道", "天天天气", "fb8c00"},
        {"热门小说免费读", "书城", "8e24aa"},
    };

    Backend.Resp kuaima(Backend.Req r, String p) {
        if (p.startsWith("/kuaima_ads/track/")) {
            String kind = p.substring("/kuaima_ads/track/".length());
            synchronized (st) {
                beacons.merge(kind + ":" + r.s("ad_id"), 1, Integer::sum);
            }
            return new Backend.Resp(200, "text/plain", new byte[0]);
        }
        if (!p.startsWith("/kuaima_ads/api/ad/get")) {
            return Backend.json(obj("code", 40004, "msg", "not found", "data", Api.list()));
        }
        String id = r.s("ad_id", "adid", "slot_id");
        if (id.isEmpty()) {
            return Backend.json(obj("code", 40001, "msg", "missing ad_id", "data", Api.list()));
        }
        int n = Math.max(1, Math.min(3, r.i("count", 1)));
        List<Object> ads = Api.list();
        for (int k = 0; k < n; k++) {
            int h = Math.abs((id + "#" + k).hashCode());
            String[] c = AD_COPY[h % AD_COPY.length];
            boolean three = h % 3 == 0;
            String base = b.url() + "/img/ad_" + (h % 10000);
            List<Object> imgs = Api.list(base + "_0.png?w=640&h=360&c=" + c[2]);
            if (three) {
                imgs.add(base + "_1.png?w=640&h=360&c=" + shade(c[2]));
                imgs.add(base + "_2.png?w=640&h=360&c=" + c[2]);
            }
            String q = "?ad_id=" + enc(id) + "&n=" + k;
            ads.add(obj("ad_id", id, "ad_layout", three ? 3 : 2, "title", c[0], "desc", c[1] + "：" + c[0],
                    "imgurl", imgs.get(0), "imgurls", imgs, "iconurl", base + "_icon.png?w=96&h=96&c=" + c[2],
                    "app_name", c[1], "imp_url", b.url() + "/kuaima_ads/track/imp" + q,
                    "click_url", b.url() + "/kuaima_ads/track/click" + q));
        }
        return Backend.json(obj("code", 0, "msg", "ok", "data", ads));
    }

    private static String shade(String hex) {
        return String.format("%06x", Integer.parseInt(hex, 16) >> 1 & 0x7f7f7f);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    // ---- weather / city lookup ----

    private static final Object[][] CITIES = {
        {"101010100", "北京", "北京", "beijing", 39.904, 116.407},
        {"101020100", "上海", "上海", "shanghai", 31.230, 121.473},
        {"101280101", "广州", "广东", "guangdong", 23.129, 113.264},
        {"101280601", "深圳", "广东", "guangdong", 22.543, 114.058},
        {"101210101", "杭州", "浙江", "zhejiang", 30.274, 120.155},
        {"101270101", "成都", "四川", "sichuan", 30.572, 104.066},
        {"101200101", "武汉", "湖北", "hubei", 30.593, 114.305},
        {"101110101", "西安", "陕西", "shaanxi", 34.341, 108.940},
    };

    /** /Ecalender/api/city: nearest city by lat/lon (type=gps) or cities matching keyword. */
    Backend.Resp city(Backend.Req r) {
        List<Object> out = Api.list();
        String kw = r.s("keyword");
        double lat = parseD(r.s("lat")), lon = parseD(r.s("lon"));
        if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
            Object[] best = null;
            double bd = Double.MAX_VALUE;
            for (Object[] c : CITIES) {
                double dl = (Double) c[4] - lat, dn = (Double) c[5] - lon, d = dl * dl + dn * dn;
                if (d < bd) {
                    bd = d;
                    best = c;
                }
            }
            out.add(city(best));
        } else if (!kw.isEmpty()) {
            for (Object[] c : CITIES) {
                if (((String) c[1]).contains(kw) || kw.contains((String) c[1]) || ((String) c[3]).startsWith(kw.toLowerCase())) {
                    out.add(city(c));
                }
            }
        } else {
            return Backend.json(obj("status", 1002, "code", 1, "desc", "缺少定位参数", "msg", "缺少定位参数", "data", out));
        }
        return Backend.json(obj("status", 1000, "code", 0, "desc", "ok", "msg", "ok", "data", out));
    }

    private static Map<String, Object> city(Object[] c) {
        return obj("cityid", c[0], "name", c[1], "type", "city", "city_level_name", "市", "city_level_id", "2",
                "country", "中国", "prov", c[2], "upper", c[1], "prov_en", c[3]);
    }

    private static double parseD(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    // ---- video-player licence server: always refuses, so the app's licence check stays in force.
    // The sign check (POST body) and the online check (POST ?appid=) get the same answer: status
    // fail, which refuses the sign, and no domains, which refuses every play URL (also from the
    // cache it is kept in) ----

    Backend.Resp licence() {
        return Backend.json(obj("status", "fail", "msg", "licence not granted", "domains", Api.list()));
    }

    // ---- H5 pages ----

    private static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        page("stepLog", "步数记录", "每天的步数会在首页上报，按当天最高步数记录。步数每" + State.STEPS_PER_COIN
                + "步可兑换1金币，每天最多兑换" + State.STEP_CAP + "步。");
        page("inviteFriend", "邀请好友", "把你的邀请码分享给好友，好友在“填写邀请码”里填写后，你得"
                + Api.INVITE_GOLD + "金币，好友得" + Api.INVITED_GOLD + "金币。");
        page("widthdraw", "提现说明", "零钱满足档位即可提现到支付宝。提现前需绑定手机号和支付宝账号，每天可提现1次，新人专享档位仅限1次。");
        page("question", "常见问题", "金币每天凌晨自动兑换为零钱（" + State.GOLD_TO_MONEY + "）。步数以手机计步为准。");
        page("privacy", "隐私政策", "我们仅收集计步、发放奖励和提现所需的信息：步数、设备标识、手机号和支付宝账号。"
                + "这些信息不会出售给第三方。你可以随时在设置中退出登录。");
        page("agrement", "用户协议", "使用本应用即表示你同意遵守本协议。金币和零钱仅限本人使用，不得转让；作弊获得的奖励将被收回。");
        page("howToMakeMoney", "如何赚钱", "走路换金币、签到、看视频、看图文、参加达标赛、邀请好友都可以赚金币。");
        page("howToWithdraw", "如何提现", "绑定手机号和支付宝后，在“我的钱包”选择提现档位即可，预计10分钟内到账。");
        page("raceRule", "活动规则", "报名次日开赛，当天走满" + State.RACE_REACH + "步即达标，达标用户平分奖池，每人至少"
                + State.RACE_MIN_REWARD + "金币。每期可看视频补步" + State.RACE_EXTRA_TIMES + "次，每次"
                + State.RACE_EXTRA_STEPS + "步。");
        page("luckyWheel", "幸运大转盘", "每天" + Api.WHEEL_LIMIT + "次机会，最高可得" + Api.WHEEL[Api.WHEEL.length - 1] + "金币。");
    }

    private static void page(String name, String title, String body) {
        PAGES.put(name, new String[]{title, body});
    }

    /** Any "*h5/<name>.html" path (walk_h5, h5, app_h5, race_h5, wlwalk_h5). */
    Backend.Resp page(String p) {
        String[] seg = p.substring(1).split("/");
        String name = seg[seg.length - 1].replace(".html", "");
        String[] pg = seg.length == 2 && seg[0].endsWith("h5") ? PAGES.get(name) : null;
        if (pg == null) {
            return Backend.text(404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body><p>页面不存在</p>"
                    + "<a href=\"wlwalk://close_webview\">返回</a></body></html>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + pg[0] + "</title></head>"
                + "<body style=\"font-family:sans-serif;padding:16px\"><h2>" + pg[0] + "</h2><p>" + pg[1] + "</p>"
                + "<p><a id=\"close\" href=\"wlwalk://close_webview\">关闭</a></p></body></html>";
        return Backend.text(200, "text/html; charset=utf-8", html);
    }

    // ---- the web view's ad toolkit script (/apis/toolkit.js): reports each ad block on a page
    // (elements with data-ad-id) through the app's JS bridge ----

    Backend.Resp toolkit() {
        return Backend.text(200, "application/javascript; charset=utf-8",
                "(function(){var b=window.wlwalk,a=document.querySelectorAll('[data-ad-id]');"
                + "for(var i=0;b&&i<a.length;i++){b.bridgeAdStatistics(a[i].getAttribute('data-ad-id'),'show',0,"
                + "a[i].getAttribute('data-ad-name')||'','h5');}})();");
    }

    // ---- images: solid-colour PNGs, /img/<name>.png?c=rrggbb&w=&h= ----

    Backend.Resp image(Backend.Req r, String p) {
        String name = p.substring(5);
        int w = Math.max(1, Math.min(1024, r.i("w", 320)));
        int h = Math.max(1, Math.min(1024, r.i("h", 180)));
        String c = r.s("c").matches("[0-9a-fA-F]{6}") ? r.s("c")
                : String.format("%06x", name.hashCode() & 0xffffff);
        String key = name + "|" + w + "|" + h + "|" + c;
        byte[] png;
        synchronized (images) {
            png = images.computeIfAbsent(key, k -> png(w, h, Integer.parseInt(c, 16)));
        }
        Backend.Resp resp = new Backend.Resp(200, "image/png", png);
        resp.headers.put("Cache-Control", "max-age=86400");
        return resp;
    }

    private static byte[] png(int w, int h, int rgb) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bo.toByteArray();
    }

    // ---- downloads: /files/<name>, a small zip (so an .apk is at least a valid archive);
    // ?pause=<ms> sends it slowly, 2 KB at a time (0..5000 ms between pieces); ?disposition=<header>
    // sends that Content-Disposition instead of attachment; filename="<name>"; gzip-compressed
    // (Content-Encoding: gzip) when the request accepts gzip ----

    Backend.Resp file(Backend.Req r, String p) {
        String name = p.substring("/files/".length());
        if (name.isEmpty() || name.contains("/")) {
            return Backend.text(404, "text/plain", "not found");
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(r.gzip ? new GZIPOutputStream(bo) : bo)) {
            z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            z.write(("Manifest-Version: 1.0\nName: " + name + "\n").getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            z.putNextEntry(new ZipEntry("payload.bin"));
            byte[] pad = new byte[16 * 1024];
            new java.util.Random(name.hashCode()).nextBytes(pad);
            z.write(pad);
            z.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        Backend.Resp resp = new Backend.Resp(200, type, bo.toByteArray());
        String disposition = r.s("disposition");
        resp.headers.put("Content-Disposition", disposition.isEmpty() ? "attachment; filename=\"" + name + "\"" : disposition);
        if (r.gzip) {
            resp.headers.put("Content-Encoding", "gzip");
        }
        resp.pauseMs = Math.max(0, Math.min(5000, r.i("pause", 0)));
        return resp;
    }
}
