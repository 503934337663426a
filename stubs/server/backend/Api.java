// Replacement for the app's backend server, which can't be had: the app's own API endpoints
// (login, home page, steps, rewards and task center, sign-in, wallet and withdraw, phone and
// Alipay binding, races, ad config, version and privacy), routed on the path after "api/".
// Envelope: {status, desc, data}; 1000 is success, anything else makes the app toast desc.
// Answers are computed from State; nothing is canned.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Api {
    /**
     * Each handler puts one of these codes in the envelope's status field. handle answers E_AUTH
     * for any auth/ route whose token matches no user, and E_UNSUPPORTED for a route it does not
     * know.
     */
    static final int OK = 1000;
    static final int E_AUTH = 1001;      // not logged in / token unknown
    static final int E_PARAM = 1002;     // bad or missing parameter
    static final int E_REFUSED = 1003;   // business rule refused the request
    static final int E_UNSUPPORTED = 1004;

    /**
     * The base that page names are appended to, for the web links of the privacy dialog, the
     * home-page activities, the task rows and the race buttons.
     */
    static final String H5 = "https://h5.example/walk_h5/";
    /**
     * Used as the url of the SCHEMA-type home-page activities, beside the WEB-type ones that use
     * H5 pages.
     */
    static final String RACE_SCHEMA = "wlwalk://divideMatchSteps";

    // Sign-in cycle (7 days): gold, and the ad bonus.
    static final int[] SIGN = {10, 20, 30, 40, 60, 80, 120};
    /**
     * SIGN and SIGN_AD share one index, the cycle slot from signIndex. For example, slot 2 (the
     * third day) gives 30 gold for the sign and 60 more for the ad bonus.
     */
    static final int[] SIGN_AD = {20, 40, 60, 80, 120, 160, 240};
    // Step gears for the main button: steps needed and gold.
    static final int[] GEAR_STEPS = {1000, 2000, 4000, 6000, 8000};
    /**
     * Parallel to GEAR_STEPS and indexed by Day.gears, the number of gears claimed today. Gear 0
     * needs 1000 steps and pays 10 gold; once gears reaches 5, gearBtn shows the row as used up.
     */
    static final int[] GEAR_GOLD = {10, 20, 40, 60, 80};
    // Bubble tasks: gold, cooldown seconds, daily limit.
    static final int VIDEO_GOLD = 30, VIDEO_COOL = 300, VIDEO_LIMIT = 10;
    /**
     * Cooldowns are in seconds; remain multiplies them by 1000 to compare with the millisecond
     * clock from st.now().
     */
    static final int PICTURE_GOLD = 20, PICTURE_COOL = 180, PICTURE_LIMIT = 10;
    /**
     * The inspire video has a daily limit but no cooldown, so it goes through limited() rather
     * than the timed-bubble path.
     */
    static final int INSPIRE_GOLD = 50, INSPIRE_LIMIT = 5;
    /**
     * Caps each step-exchange bubble on the home page, and is the amount exchanged when a
     * step_exchange request names none.
     */
    static final int BUBBLE_CHUNK = 200;
    /**
     * BIND_PHONE_GOLD is credited by bindTel, INVITE_GOLD goes to the inviter per claimed invite,
     * and INVITED_GOLD goes to the user who enters a code.
     */
    static final int BIND_PHONE_GOLD = 200, INVITE_GOLD = 1000, INVITED_GOLD = 300;
    /**
     * Daily counts, checked against Day.times by limited().
     */
    static final int WHEEL_LIMIT = 3, STEAL_LIMIT = 3;
    /**
     * A wheel spin pays one of these values, picked uniformly by st.rnd.
     */
    static final int[] WHEEL = {10, 20, 50, 100};
    // Withdraw products: id, name, cents, first-special.
    static final Object[][] PRODUCTS = {
        {1L, "新人专享", 30, true}, {2L, "1元", 100, false}, {3L, "5元", 500, false},
        {4L, "20元", 2000, false}, {5L, "50元", 5000, false}};

    /**
     * Used only for url() when links are built, and as the source of st.
     */
    private final Backend b;
    /**
     * Shared by every handler; the handlers read and change users, days, races, codes and orders
     * through it.
     */
    private final State st;

    Api(Backend b) {
        this.b = b;
        this.st = b.st;
    }

    // ---- envelope ----

    static Map<String, Object> obj(Object... kv) {
        // Keys sit at even positions and values at odd ones. With an odd count, kv[i + 1] throws
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        // LinkedHashMap keeps the JSON fields in argument order, and a later put of an existing
        // key replaces the value but keeps its place.
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Every answer, success or failure, has this three-field shape; on failure the data still
     * carries a body the client can parse.
     */
    static Map<String, Object> env(int status, String desc, Object data) {
        return obj("status", status, "desc", desc, "data", data);
    }

    static Map<String, Object> ok(Object data) {
        return env(OK, "成功", data);
    }

    static Map<String, Object> unsupported() {
        return env(E_UNSUPPORTED, "not supported", null);
    }

    /**
     * Integer cents shown as yuan with two decimals: 1234 gives "12.34", and 5 gives "0.05".
     */
    static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    // ---- routing ----

    Object handle(String route, Backend.Req r) {
        // These routes need no token and are answered before the auth/ prefix is checked.
        switch (route) {
            case "wx/login":
                return wxLogin(r);
            case "version/check":
                return versionCheck(r);
            case "dialog/privacy/policy":
                return ok(obj("title", "用户协议与隐私政策",
                        "content", "欢迎使用！我们会按照《用户协议》和《隐私政策》收集和使用您的步数、设备信息，"
                                + "用于计步、发放金币和提现。您可以阅读完整条款了解详细信息。点击“同意”即表示您已阅读并同意。",
                        "left_btn", "不同意", "right_btn", "同意", "link", H5 + "privacy.html"));
            // The data here is a JSON string produced by GSON, not a nested object.
            case "common/app-init":
                return ok(Backend.GSON.toJson(obj("ad_masters", list(
                        obj("master_enum", "TOUTIAO", "android_app_key", "5000001"),
                        obj("master_enum", "WELIADS", "android_app_key", "km-10001")))));
            // Answers success with empty data and changes no state.
            case "task/game/play":
                return env(OK, "ok", "");
            case "verify_code/phone":
                return verifyCode(r);
            default:
                break;
        }
        // Apart from the routes above, only auth/ routes are served.
        if (!route.startsWith("auth/")) {
            return unsupported();
        }
        // Removes the five characters of "auth/", so "auth/index" becomes "index".
        String a = route.substring(5);
        // An unknown or missing token gives null here, and touch is called with it before the null
        // check below.
        State.User u = st.byToken(r.s("acctk"));
        st.touch(u);
        // A logged-out client still gets a usable home page, task list and sign list. Every other
        // auth/ route gets E_AUTH, with data in the shape that route's client code reads.
        if (u == null) {
            if (a.equals("index")) {
                return ok(loggedOutIndex());
            }
            // the task list without anyone's progress (its rows ask for login), and no sign days
            if (a.equals("task/center")) {
                // A fresh User has no days, sign, phone or invites, so every row shows as
                // unfinished.
                return ok(obj("task_list", tasks(new State.User())));
            }
            if (a.equals("signin/list")) {
                return ok(obj("duration_days", 0, "has_signin", false, "has_signin_ad", false, "signin_list", list()));
            }
            Object data = null;
            // The reward routes return InSpire-shaped data even on failure, so the dialog parser
            // on the client gets every field.
            if (a.equals("task/receive/reward") || a.equals("ad/inspire/ad-reward")) {
                data = insp(r.s("task_key"), r.s("super_extend_param"));
            } else if (a.equals("divide/race/user/history")) {
                data = obj("user_high_record", null, "history_divide_race_list", list());
            }
            return env(E_AUTH, "登录已失效，请重新登录", data);
        }
        // Past this point u is non-null, and each route acts on that user.
        switch (a) {
            case "index":
                return ok(index(u));
            case "walk/report":
                return report(u, r);
            case "walk/steps-extra-reward":
                // Shares the gear reward with task/receive/reward, but asString turns the data
                // into a JSON string for this route.
                return asString(reward(u, "step_exchange_gear", "", ""));
            case "account/brief":
            case "account/detail":
                return ok(account(u));
            case "account/gold/flows":
                return ok(flows(u.goldFlows, r));
            case "account/money/flows":
                return ok(flows(u.moneyFlows, r));
            case "user":
                return ok(user(u));
            case "task/center":
                return ok(obj("task_list", tasks(u)));
            case "task/receive/reward":
            case "ad/inspire/ad-reward":
                return reward(u, r.s("task_key"), r.s("extend_param"), r.s("super_extend_param"));
            case "signin/list":
                return ok(signList(u));
            case "signin/dosign":
                return doSign(u);
            case "bind/tel":
                return bindTel(u, r);
            case "bind/alipay":
                return bindAlipay(u, r);
            case "withdraw/check":
                // The data is the masked Alipay account, or an empty string while none is bound;
                // mask is never called on an empty account here.
                return ok(u.alipay.isEmpty() ? "" : mask(u.alipay));
            case "withdraw/products":
                return ok(products(u));
            case "withdraw/orders":
                return order(u, r);
            case "ad/get":
                // With no position parameter, position defaults to 1, which goes into the ad id
                // that ads builds.
                return ok(ads(r.s("space"), r.i("position", 1)));
            case "ad/get-report":
                // Only records the report with the server time; nothing is paid for it.
                st.adReports.add(obj("uid", u.id, "master_enum", r.s("master_enum"), "space", r.s("space"),
                        "position", r.s("position"), "ad_id", r.s("ad_id"), "time", st.now()));
                return ok("");
            case "divide/race/main":
                return ok(raceMain(u));
            case "divide/race/result/dialog":
                return ok(raceResultDialog(u));
            case "divide/race/signup":
                // Routed through reward, so sign-up returns the InSpire dialog, with race_period
                // passed as the ext argument.
                return reward(u, "divide_race_sign_up", r.s("race_period"), "");
            case "divide/race/receive/steps":
                return receiveSteps(u, r.s("race_period"));
            case "divide/race/user/history":
                return ok(history(u, r.i("page", 1), r.i("size", 10)));
            default:
                return unsupported();
        }
    }

    // ---- login ----

    private Object wxLogin(Backend.Req r) {
        // There are three ways to log in, tried in order: an access_token looked up in
        // st.wxTokens, an authorization code resolved through Outside, or a bare device id. Each
        // read below is given two parameter names.
        String token = r.s("access_token");
        String openId = r.s("openid", "open_id");
        String unionId = r.s("unionid", "union_id");
        if (!token.isEmpty()) {
            // As read below, t[0] is the open id, t[1] the union id, and t[2] the issue time in
            // milliseconds, as text.
            String[] t = st.wxTokens.get(token);
            if (t == null) {
                return env(E_PARAM, "微信授权无效，请重新登录", null);
            }
            // A token issued more than 7200 seconds (two hours) ago is refused. Long.parseLong
            // throws if t[2] is not a number.
            if (st.now() - Long.parseLong(t[2]) > 7200 * 1000L) {
                return env(E_PARAM, "微信授权已过期，请重新登录", null);
            }
            // An open id sent along with the token must be the token's own; an empty one is simply
            // replaced.
            if (!openId.isEmpty() && !openId.equals(t[0])) {
                return env(E_PARAM, "微信授权与账号不匹配", null);
            }
            openId = t[0];
            unionId = t[1];
        } else if (openId.isEmpty() && !r.s("code").isEmpty()) {
            openId = Outside.openIdFor(r.s("appid"), r.s("code"));
            unionId = Outside.unionIdFor(r.s("code"));
        } else if (openId.isEmpty() && !r.s("device_id").isEmpty()) {
            // The same device id always maps to the same open id, so repeat device logins reach
            // the same account.
            openId = "dev_" + r.s("device_id");
        }
        // Reached when none of the three paths produced an open id.
        if (openId.isEmpty()) {
            return env(E_PARAM, "登录失败，缺少微信授权信息", null);
        }
        State.User u = st.byOpenId(openId);
        boolean fresh = u == null;
        // Only an open id that is not yet known creates a user; a known one logs in and keeps its
        // progress.
        if (fresh) {
            u = st.create(openId, unionId, r.s("device_id"), r.s("channel"), true);
        }
        return login(u, fresh);
    }

    /**
     * Each login issues a new token through st.newToken, and new_user_flag tells the client
     * whether the account was created just now.
     */
    private Object login(State.User u, boolean fresh) {
        st.touch(u);
        return ok(obj("acctk", st.newToken(u), "open_id", u.openId, "uid", u.id, "new_user_flag", fresh,
                "user_base_vo", obj("id", u.id, "nick_name", u.nick, "avatar", u.avatar, "sex", u.sex,
                        "create_time", u.createTime, "invite_code", u.inviteCode)));
    }

    private Object versionCheck(Backend.Req r) {
        // A missing ver_code counts as 0, so such a client is offered the update whenever
        // latestCode is above 0.
        boolean update = st.latestCode > r.i("ver_code", 0);
        // Force is set only together with update. Without an update, the client's own version is
        // echoed and the link is empty.
        return ok(obj("update_flag", update, "force_flag", update && st.latestForce ? 1 : 0,
                "version", update ? st.latestVersion : r.s("ver_name"),
                "version_code", update ? st.latestCode : r.i("ver_code", 0),
                "version_desc", update ? st.latestDesc : "",
                "version_link", update ? b.url() + "/files/app-" + st.latestVersion + ".apk" : ""));
    }

    // ---- home page ----

    private Map<String, Object> loggedOutIndex() {
        // The main button has type LOGIN and there are no bubbles or activities, so the logged-out
        // page only invites login.
        return obj("steps", 0, "steps_below_txt", "登录后开始赚金币", "middle_is_display", false,
                "btn", obj("type", "LOGIN", "txt", "去登录", "task_key", "", "coin_num", 0,
                        "ad_play_form", "", "can_click", true, "available_extra_reward_steps", 0),
                "bubbles", list(), "middle_activities", list(), "hot_activities", list(),
                "dashboard_activities", list());
    }

    private Map<String, Object> index(State.User u) {
        State.Day d = st.today(u);
        // The coins the user can still get from walking today; it is split into bubbles below and
        // shown in the text under the step count.
        int left = st.walkConvertible(d);
        List<Object> bubbles = list(timedBubble(d, "view_video", "看视频", VIDEO_GOLD, VIDEO_COOL, VIDEO_LIMIT),
                timedBubble(d, "view_picture", "看图文", PICTURE_GOLD, PICTURE_COOL, PICTURE_LIMIT));
        // Always three walk bubbles, each holding at most one chunk of what is left. With left =
        // 450 they get 200, 200 and 50; with left = 150 they get 150, 0 and 0. Empty bubbles are
        // still sent.
        for (int k = 0; k < 3; k++) {
            int c = Math.max(0, Math.min(BUBBLE_CHUNK, left - k * BUBBLE_CHUNK));
            bubbles.add(stepBubble("步数换币", c, "WALK_STEP_CONVERT"));
        }
        // Race steps get a single bubble, capped at one chunk.
        bubbles.add(stepBubble("赛事步数", Math.min(BUBBLE_CHUNK, st.raceConvertible(d)), "DIVIDE_MATCH_STEPS_CONVERT"));
        return obj("steps", d.steps,
                "steps_below_txt", "今日已兑换" + d.walkCoins + "金币，还可兑换" + left + "金币",
                "middle_is_display", true, "btn", gearBtn(d), "bubbles", bubbles,
                "middle_activities", list(
                        obj("icon_img", img("invite", "ff7043"), "jumper_type", "WEB", "sub_title", "每邀1人得" + INVITE_GOLD + "金币",
                                "title", "邀请好友", "url", H5 + "inviteFriend.html"),
                        obj("icon_img", img("lottery", "ab47bc"), "jumper_type", "WEB", "sub_title", "每天" + WHEEL_LIMIT + "次机会",
                                "title", "幸运大转盘", "url", H5 + "luckyWheel.html")),
                "hot_activities", list(
                        activity(1, "达标赛", "SCHEMA", RACE_SCHEMA, "ffa000"),
                        activity(2, "如何赚钱", "WEB", H5 + "howToMakeMoney.html", "43a047")),
                "dashboard_activities", list(
                        activity(1, "达标赛", "SCHEMA", RACE_SCHEMA, "ffa000"),
                        activity(2, "步数记录", "WEB", H5 + "stepLog.html", "1e88e5")));
    }

    private Map<String, Object> activity(int order, String name, String jumper, String url, String color) {
        // Image names come from the order and the jumper type; order 1 with SCHEMA gives
        // act1_schema_s, _d, _i and _l.
        String n = "act" + order + "_" + jumper.toLowerCase();
        return obj("order", order, "short_img", img(n + "_s", color), "display_img", img(n + "_d", color),
                "icon_img", img(n + "_i", color), "long_img", img(n + "_l", color), "name", name,
                "url", url, "jumper_type", jumper);
    }

    private String img(String name, String color) {
        // The colour travels as a query parameter of the image url.
        return b.url() + "/img/" + name + ".png?c=" + color;
    }

    private Map<String, Object> timedBubble(State.Day d, String key, String txt, int gold, int cool, int limit) {
        // A bubble at its daily limit shows 0 coins, no countdown, and a come-back-tomorrow text.
        int done = d.times.getOrDefault(key, 0);
        boolean full = done >= limit;
        return obj("txt", full ? "明日再来" : txt, "type", key.toUpperCase(), "task_key", key,
                "coin_num", full ? 0 : gold, "next_task_remain_second", full ? 0 : remain(d, key, cool),
                "ad_play_form", "INSPIRE_GRAPHIC");
    }

    private long remain(State.Day d, String key, int cool) {
        Long last = d.last.get(key);
        // A key never bumped today has no last time, so its cooldown is 0.
        long left = last == null ? 0 : last + cool * 1000L - st.now();
        // Rounds the milliseconds left up to whole seconds. With last = 100000, cool = 300 and now
        // = 250000, left is 150000, which gives 150; a single millisecond left still gives 1.
        return left <= 0 ? 0 : (left + 999) / 1000;
    }

    private static Map<String, Object> stepBubble(String txt, int coins, String type) {
        return obj("txt", txt, "type", type, "task_key", "step_exchange", "coin_num", coins,
                "next_task_remain_second", 0, "ad_play_form", "DIRECT");
    }

    private static Map<String, Object> gearBtn(State.Day d) {
        // Reached once all five gears are claimed today; the button stays on screen but cannot be
        // clicked.
        if (d.gears >= GEAR_STEPS.length) {
            return obj("type", "EXTRA_REWARD", "txt", "今日奖励已领完", "task_key", "step_exchange_gear", "coin_num", 0,
                    "ad_play_form", "POP_CONFIRM_PLAY", "can_click", false, "available_extra_reward_steps", 0);
        }
        int need = GEAR_STEPS[d.gears];
        boolean can = d.steps >= need;
        // available_extra_reward_steps counts the steps since the previous gear's threshold. With
        // gears = 2 and 4500 steps, need is 4000, base is 2000, and 2500 is reported.
        int base = d.gears == 0 ? 0 : GEAR_STEPS[d.gears - 1];
        return obj("type", "EXTRA_REWARD", "txt", can ? "领取" + need + "步奖励" : "再走" + (need - d.steps) + "步可领",
                "task_key", "step_exchange_gear", "coin_num", GEAR_GOLD[d.gears],
                "ad_play_form", "POP_CONFIRM_PLAY", "can_click", can,
                "available_extra_reward_steps", can ? d.steps - base : 0);
    }

    private Object report(State.User u, Backend.Req r) {
        // A missing steps parameter reads as -1 and is refused as a bad parameter.
        long steps = r.l("steps", -1);
        if (steps < 0) {
            return env(E_PARAM, "步数参数错误", "");
        }
        // Reports above 100000 are refused before any state changes, which also keeps the int cast
        // below in range.
        if (steps > 100000) {
            return env(E_REFUSED, "步数异常，请稍后再试", "");
        }
        State.Day d = st.today(u);
        // Today's steps only ever rise; a lower later report leaves the stored count unchanged.
        d.steps = Math.max(d.steps, (int) steps);
        // Called after the steps are updated, so the race-reach bookkeeping sees the new count.
        st.noteReach(u);
        // The data is a JSON string, not an object.
        return ok(Backend.GSON.toJson(obj("steps", d.steps, "convertible", st.walkConvertible(d))));
    }

    // ---- rewards ----

    /** InSpireData with every field present. */
    static Map<String, Object> insp(String key, String type) {
        // Fills every field with an empty or zero value, so failures and partly filled rewards
        // keep the full shape the client parses.
        return obj("title_text", "", "sub_title_text", "", "account_exchange", "", "content_text", "",
                "inspire_btn", "", "next_task_key", "", "reward_type", "GOLD", "task_key", key, "type", type,
                "show_didlog", false, "reward", 0, "show_dialog_time", 0, "content_list", list());
    }

    /**
     * Refusals carry the same InSpire data as success, so the client can read key and type back
     * from them.
     */
    private Map<String, Object> fail(int status, String desc, String key, String type) {
        return env(status, desc, insp(key, type));
    }

    /** Credits gold for a task and answers the reward dialog, chaining to next once. */
    private Map<String, Object> grant(State.User u, String key, String type, int gold, String title, String next) {
        // The gold is credited before the dialog is built, so account_exchange shows the balance
        // after this reward. Integer division drops any gold below one cent.
        st.gold(u, gold, title);
        Map<String, Object> d = insp(key, type);
        d.put("title_text", "恭喜获得" + gold + "金币");
        d.put("sub_title_text", title);
        d.put("account_exchange", "我的金币：" + u.goldBalance + " ≈ " + yuan(u.goldBalance / State.GOLD_PER_CENT) + "元");
        d.put("content_text", title + " +" + gold + "金币");
        d.put("reward", gold);
        d.put("show_didlog", true);
        d.put("show_dialog_time", 3);
        // Registers a double for key next, worth the same gold. The matching _extra case removes
        // it, so it can be claimed once, and a later grant with the same next replaces an
        // unclaimed one.
        if (next != null) {
            st.today(u).pending.put(next, gold);
            d.put("next_task_key", next);
            d.put("inspire_btn", "看视频再领" + gold + "金币");
        }
        return ok(d);
    }

    /**
     * Records the time of the attempt for the cooldowns and returns today's new count for the key.
     */
    private int bump(State.Day d, String key) {
        d.last.put(key, st.now());
        return d.times.merge(key, 1, Integer::sum);
    }

    Map<String, Object> reward(State.User u, String key, String ext, String type) {
        // Every branch works on today's Day for u, so the limits, cooldowns and doubles all reset
        // with the day.
        State.Day d = st.today(u);
        switch (key) {
            case "day_sign":
                return daySign(u, type);
            case "day_sign_extra":
                // The ad bonus for signing needs today's sign first and can be taken once a day;
                // its amount is SIGN_AD at the slot where today's sign landed.
                if (!d.signed) {
                    return fail(E_REFUSED, "请先完成今日签到", key, type);
                }
                if (d.signExtra) {
                    return fail(E_REFUSED, "今日签到奖励已翻倍", key, type);
                }
                d.signExtra = true;
                return grant(u, key, type, SIGN_AD[d.signIndex], "签到翻倍奖励", null);
            case "step_exchange": {
                // The bubble type sent back as type tells race steps from walk steps.
                boolean race = type.contains("DIVIDE_MATCH_STEPS_CONVERT");
                int left = race ? st.raceConvertible(d) : st.walkConvertible(d);
                if (left <= 0) {
                    return fail(E_REFUSED, race ? "暂无可兑换的赛事步数" : "暂无可兑换的步数，多走走再来吧", key, type);
                }
                // ext is the amount asked for; a missing or bad value parses to 0 and the default
                // chunk is used. With want = 500 and left = 320, 320 is paid; with want = 0 and
                // left = 320, 200 is paid.
                int want = (int) Math.max(0, parseLong(ext));
                int g = want > 0 ? Math.min(want, left) : Math.min(left, BUBBLE_CHUNK);
                if (race) {
                    d.raceCoins += g;
                } else {
                    d.walkCoins += g;
                }
                // The counter and the time are recorded only after the coins are counted against
                // today's convertible amount.
                bump(d, key);
                return grant(u, key, type, g, race ? "赛事步数兑换" : "步数兑换金币", "step_exchange_extra");
            }
            case "step_exchange_gear": {
                if (d.gears >= GEAR_STEPS.length) {
                    return fail(E_REFUSED, "今日步数奖励已领完", key, type);
                }
                if (d.steps < GEAR_STEPS[d.gears]) {
                    return fail(E_REFUSED, "步数未达到" + GEAR_STEPS[d.gears] + "步", key, type);
                }
                // The post-increment reads the gold of the gear being claimed, then moves on to
                // the next gear.
                int g = GEAR_GOLD[d.gears++];
                return grant(u, key, type, g, "步数达标奖励", "step_exchange_gear_extra");
            }
            case "view_video":
            case "view_picture": {
                boolean video = key.equals("view_video");
                int limit = video ? VIDEO_LIMIT : PICTURE_LIMIT;
                // The daily limit is checked before the cooldown, so a used-up task reports the
                // limit rather than a wait.
                if (d.times.getOrDefault(key, 0) >= limit) {
                    return fail(E_REFUSED, "今日次数已用完，明天再来", key, type);
                }
                if (remain(d, key, video ? VIDEO_COOL : PICTURE_COOL) > 0) {
                    return fail(E_REFUSED, "冷却中，请稍后再来", key, type);
                }
                bump(d, key);
                return grant(u, key, type, video ? VIDEO_GOLD : PICTURE_GOLD,
                        video ? "看视频奖励" : "看图文奖励", key + "_extra");
            }
            case "step_exchange_extra":
            case "step_exchange_gear_extra":
            case "view_video_extra":
            case "view_picture_extra": {
                // Removing the entry makes each double claimable once; a key with no pending
                // entry, or one already claimed, is refused.
                Integer g = d.pending.remove(key);
                if (g == null) {
                    return fail(E_REFUSED, "翻倍奖励已领取或已过期", key, type);
                }
                return grant(u, key, type, g, "翻倍奖励", null);
            }
            case "watch_inspire_video":
                return limited(u, d, key, type, INSPIRE_LIMIT, INSPIRE_GOLD, "看视频赚金币");
            case "big_wheel":
                // WHEEL is indexed with a random number from 0 to 3, so a spin pays 10, 20, 50 or
                // 100.
                return limited(u, d, key, type, WHEEL_LIMIT, WHEEL[st.rnd.nextInt(WHEEL.length)], "幸运大转盘");
            case "steal_step":
                // Pays 5 to 30 gold, since nextInt(26) gives 0 to 25.
                return limited(u, d, key, type, STEAL_LIMIT, 5 + st.rnd.nextInt(26), "偷步数");
            case "bind_phone":
                // This route always refuses: the binding gold is paid by bindTel, so the reply
                // only tells whether the phone is bound yet.
                return fail(E_REFUSED, u.phone == 0 ? "请先绑定手机号" : "绑定奖励已发放", key, type);
            case "invite_friend":
                if (u.invitesPending <= 0) {
                    return fail(E_REFUSED, "暂无可领取的邀请奖励", key, type);
                }
                // All pending invites are paid in one claim; 3 pending gives 3000 gold, and the
                // count goes back to 0.
                int n = u.invitesPending;
                u.invitesPending = 0;
                return grant(u, key, type, n * INVITE_GOLD, "邀请" + n + "位好友奖励", null);
            case "input_invite_code":
                return inputInviteCode(u, ext, key, type);
            case "divide_race_sign_up":
                return raceSignUp(u, ext, key, type);
            case "divide_race_extra_step":
                return raceExtraStep(u, ext, key, type);
            case "divide_race_result":
                return raceClaim(u, key, type);
            default:
                return fail(E_PARAM, key.isEmpty() ? "任务参数错误" : "任务不存在", key, type);
        }
    }

    private Map<String, Object> limited(State.User u, State.Day d, String key, String type, int limit, int gold, String title) {
        if (d.times.getOrDefault(key, 0) >= limit) {
            return fail(E_REFUSED, "今日次数已用完，明天再来", key, type);
        }
        bump(d, key);
        return grant(u, key, type, gold, title, null);
    }

    private Map<String, Object> inputInviteCode(State.User u, String code, String key, String type) {
        // invitedBy of 0 means no code has been entered yet, so a user can enter only one code.
        if (u.invitedBy != 0) {
            return fail(E_REFUSED, "您已填写过邀请码", key, type);
        }
        // A code that is not a number parses to 0 before the lookup.
        State.User inviter = st.byInviteCode(parseLong(code));
        if (inviter == null) {
            return fail(E_PARAM, "邀请码不存在", key, type);
        }
        if (inviter == u) {
            return fail(E_REFUSED, "不能填写自己的邀请码", key, type);
        }
        // The invitee is paid at once, while the inviter's reward waits in invitesPending until
        // the invite_friend claim.
        u.invitedBy = inviter.id;
        inviter.invitesPending++;
        inviter.invitesTotal++;
        return grant(u, key, type, INVITED_GOLD, "填写邀请码奖励", null);
    }

    // ---- sign-in ----

    /** Cycle slot for today: where a sign today lands, or where today's sign landed. */
    private int signIndex(State.User u, State.Day d) {
        // Once today is signed, the stored slot is kept, so the list and the bonus agree.
        if (d.signed) {
            return d.signIndex;
        }
        boolean cont = u.lastSign != null && u.lastSign.equals(st.today().minusDays(1));
        // A sign continues the cycle only when the last sign was yesterday, at slot streak % 7.
        // For example, a streak of 7 lands on slot 0 again and a streak of 9 on slot 2. A broken
        // streak starts at slot 0.
        return cont ? u.streak % SIGN.length : 0;
    }

    private int shownStreak(State.User u, State.Day d) {
        LocalDate t = st.today();
        // The streak is shown only while it is still alive, meaning the last sign was today or
        // yesterday; otherwise 0 is shown.
        boolean live = u.lastSign != null && (u.lastSign.equals(t) || u.lastSign.equals(t.minusDays(1)));
        return live ? u.streak : 0;
    }

    private Map<String, Object> signList(State.User u) {
        State.Day d = st.today(u);
        int idx = signIndex(u, d);
        List<Object> days = list();
        for (int i = 0; i < SIGN.length; i++) {
            // Slots before today count as done (2) and later ones as open (0). Today's slot is 0
            // before signing, 1 after signing, and 2 after the ad bonus too.
            int status = i < idx ? 2 : i > idx ? 0 : !d.signed ? 0 : d.signExtra ? 2 : 1;
            // Earlier slots report their SIGN value. Today's slot adds the SIGN_AD bonus once it
            // is taken: at slot 2, signed and doubled, it reports 30 + 60 = 90.
            int got = i < idx ? SIGN[i] : i == idx && d.signed ? SIGN[i] + (d.signExtra ? SIGN_AD[i] : 0) : 0;
            // The tags are relative to today's slot, so after slot 6 no day shows as tomorrow.
            days.add(obj("day", i + 1, "tag", i == idx ? "今天" : i == idx + 1 ? "明天" : "",
                    "reward", SIGN[i], "got_reward", got, "ad_reward", String.valueOf(SIGN_AD[i]), "status", status));
        }
        return obj("duration_days", shownStreak(u, d), "has_signin", d.signed, "has_signin_ad", d.signExtra,
                "signin_list", days);
    }

    private Map<String, Object> daySign(State.User u, String type) {
        State.Day d = st.today(u);
        if (d.signed) {
            return fail(E_REFUSED, "今日已签到", "day_sign", type);
        }
        // The slot is worked out before the streak changes, so it is based on the streak as it
        // stood before today.
        int idx = signIndex(u, d);
        LocalDate t = st.today();
        // A sign the day after the last one adds to the streak; any gap starts it again at 1.
        u.streak = u.lastSign != null && u.lastSign.equals(t.minusDays(1)) ? u.streak + 1 : 1;
        u.lastSign = t;
        d.signed = true;
        d.signIndex = idx;
        // grant is given day_sign_extra as next to set the follow-up key and button. The pending
        // entry it adds is removed on the next line, because the bonus is paid from SIGN_AD
        // through the signExtra flag.
        Map<String, Object> m = grant(u, "day_sign", type, SIGN[idx], "第" + (idx + 1) + "天签到奖励", "day_sign_extra");
        st.today(u).pending.remove("day_sign_extra");   // the bonus is SIGN_AD, tracked by signExtra
        // The data of the grant answer is always the map built by insp, so the cast holds.
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) m.get("data");
        // Replaces the button text with the SIGN_AD amount, since grant wrote the base sign gold.
        data.put("inspire_btn", "看视频再领" + SIGN_AD[idx] + "金币");
        return m;
    }

    private Object doSign(State.User u) {
        // On refusal the data still comes from insp, so these fields read as empty, zero or false.
        Map<String, Object> m = daySign(u, "");
        @SuppressWarnings("unchecked")
        Map<String, Object> d = (Map<String, Object>) m.get("data");
        // Repackages the reward answer into the flatter field set of the signin/dosign route,
        // keeping its status and desc.
        return env((Integer) m.get("status"), (String) m.get("desc"), obj("inspire_btn", d.get("inspire_btn"),
                "reward", d.get("reward"), "reward_type", "GOLD", "show_dialog", d.get("show_didlog"),
                "show_dialog_time", d.get("show_dialog_time"), "title_text", d.get("title_text"),
                "account_exchange", d.get("account_exchange")));
    }

    // ---- task center ----

    private static String status(int done, int limit) {
        // A limit of 0 means no limit, and such a task is never FINISHED.
        return limit > 0 && done >= limit ? "FINISHED" : done > 0 ? "PROCESSING" : "UNFINISHED";
    }

    private Map<String, Object> task(String key, String name, String desc, int reward, int limit, int done,
                                     String state, String url) {
        // The button text follows the state, except that bind_phone has its own text while it is
        // unfinished.
        String button = state.equals("FINISHED") ? "已完成" : key.equals("bind_phone") ? "去绑定" : "去完成";
        return obj("key", key, "name", name, "desc", desc, "button", button, "task_status", state,
                "reward", reward, "times_limit", limit, "finish_times", done, "target_url", url);
    }

    private List<Object> tasks(State.User u) {
        State.Day d = st.today(u);
        int conv = st.walkConvertible(d);
        // The walk row counts as finished once today's coins reach the daily step cap turned into
        // coins.
        boolean capped = d.walkCoins >= State.STEP_CAP / State.STEPS_PER_COIN;
        State.Race next = st.race(State.period(st.today().plusDays(1)));
        // The race row reflects tomorrow's race, the only period that sign-up accepts.
        boolean signed = next.entries.containsKey(u.id);
        // Clamped so that after the fifth gear the row shows the last gear's threshold and gold
        // instead of reading past the arrays.
        int gear = Math.min(d.gears, GEAR_STEPS.length - 1);
        int ins = d.times.getOrDefault("watch_inspire_video", 0);
        int wheel = d.times.getOrDefault("big_wheel", 0);
        // The walk row's reward is the coins still convertible today and its limit is 0, so it is
        // never marked finished through status().
        return list(
                task("step_exchange", "步数兑换金币", "每" + State.STEPS_PER_COIN + "步兑换1金币，每天最多"
                        + State.STEP_CAP + "步", conv, 0, d.times.getOrDefault("step_exchange", 0),
                        capped ? "FINISHED" : d.walkCoins > 0 ? "PROCESSING" : "UNFINISHED", ""),
                task("step_exchange_gear", "步数达标奖励", "今日步数达到" + GEAR_STEPS[gear] + "步可领取",
                        GEAR_GOLD[gear], GEAR_STEPS.length, d.gears, status(d.gears, GEAR_STEPS.length), ""),
                task("divide_race_sign_up", "报名达标赛", "明日走满" + State.RACE_REACH + "步瓜分奖池",
                        State.RACE_SIGNUP_REWARD, 1, signed ? 1 : 0, signed ? "FINISHED" : "UNFINISHED", ""),
                task("watch_inspire_video", "看视频赚金币", "每天可看" + INSPIRE_LIMIT + "次",
                        INSPIRE_GOLD, INSPIRE_LIMIT, ins, status(ins, INSPIRE_LIMIT), ""),
                task("bind_phone", "绑定手机号", "绑定后可提现", BIND_PHONE_GOLD, 1, u.phone != 0 ? 1 : 0,
                        u.phone != 0 ? "FINISHED" : "UNFINISHED", ""),
                task("invite_friend", "邀请好友", "每邀请1位好友得" + INVITE_GOLD + "金币", INVITE_GOLD, 0,
                        u.invitesTotal, u.invitesTotal > 0 ? "PROCESSING" : "UNFINISHED", H5 + "inviteFriend.html"),
                task("big_wheel", "幸运大转盘", "每天" + WHEEL_LIMIT + "次机会", WHEEL[WHEEL.length - 1], WHEEL_LIMIT,
                        wheel, status(wheel, WHEEL_LIMIT), H5 + "luckyWheel.html"),
                task("input_invite_code", "填写邀请码", "填写好友邀请码得" + INVITED_GOLD + "金币", INVITED_GOLD, 1,
                        u.invitedBy != 0 ? 1 : 0, u.invitedBy != 0 ? "FINISHED" : "UNFINISHED",
                        H5 + "inviteFriend.html?tab=code"));
    }

    // ---- wallet ----

    private Map<String, Object> account(State.User u) {
        LocalDate t = st.today();
        // Yesterday's income comes from u.days; with no entry for yesterday it is reported as 0.
        State.Day y = u.days.get(t.minusDays(1));
        return obj("gold_balance", u.goldBalance, "gold_amount", u.goldAmount, "gold_spend", u.goldSpend,
                "today_gold_income", st.today(u).goldIncome, "yes_gold_income", y == null ? 0 : y.goldIncome,
                "money_balance", u.moneyBalance, "money_amount", u.moneyAmount,
                "yes_money_income", y == null ? 0 : y.moneyIncome, "gold_to_money", State.GOLD_TO_MONEY);
    }

    private List<Object> flows(List<State.Flow> all, Backend.Req r) {
        // Size is clamped to 1–100 and page to at least 1.
        int size = Math.max(1, Math.min(100, r.i("size", 20)));
        int from = (Math.max(1, r.i("page", 1)) - 1) * size;
        List<Object> out = list();
        // Walks the list from its end, so the newest rows come first, assuming flows are appended
        // in time order. With 30 flows, page 2 and size 20, it starts at index 9 and returns 10
        // rows.
        for (int i = all.size() - 1 - from; i >= 0 && out.size() < size; i--) {
            State.Flow f = all.get(i);
            out.add(obj("title", f.title, "time", State.fmt(f.time), "type", f.type, "amount", f.amount));
        }
        return out;
    }

    private Map<String, Object> user(State.User u) {
        return obj("id", u.id, "nick_name", u.nick, "avatar", u.avatar, "sex", u.sex, "create_time", u.createTime,
                "invite_code", u.inviteCode, "phone_no", u.phone, "channel", u.channel, "alipay_time", u.alipayTime,
                "wx_bind_time", u.wxBindTime, "device_id", u.deviceId, "visitor_flag", u.visitor, "adolescent_type", 0);
    }

    static String mask(String s) {
        if (s.contains("@")) {
            int at = s.indexOf('@');
            return s.substring(0, Math.min(2, at)) + "***" + s.substring(at);
        }
        // An 11-digit phone keeps its first 3 and last 4 digits, so "13812345678" becomes
        // "138****5678". Text of 7 characters or fewer keeps only its first character, and empty
        // text throws from charAt.
        return s.length() <= 7 ? s.charAt(0) + "***" : s.substring(0, 3) + "****" + s.substring(s.length() - 4);
    }

    /** Why u cannot take product p now, or null. */
    private String refusal(State.User u, Object[] p) {
        // Checked in this order: first-special already used, a withdrawal already made today, then
        // the balance. The first match is the message returned.
        if ((Boolean) p[3] && u.firstSpecialUsed) {
            return "新人专享仅可提现一次";
        }
        if (st.today(u).withdrawals >= 1) {
            return "今日已提现，明天再来";
        }
        if (u.moneyBalance < (Integer) p[2]) {
            return "余额不足";
        }
        return null;
    }

    private List<Object> products(State.User u) {
        List<Object> out = list();
        for (Object[] p : PRODUCTS) {
            // A first-special product that has been used is left out of the list entirely, not
            // shown greyed.
            if ((Boolean) p[3] && u.firstSpecialUsed) {
                continue;
            }
            String why = refusal(u, p);
            // Unavailable products are still listed, with can_buy false and the refusal as their
            // message.
            int cents = (Integer) p[2];
            out.add(obj("id", p[0], "actual_price", cents, "name", p[1], "type", "alipay", "face_price", yuan(cents),
                    "can_buy", why == null, "can_click", why == null, "first_special_flag", p[3],
                    "can_not_buy_msg", why == null ? "" : why));
        }
        return out;
    }

    private Object order(State.User u, Backend.Req r) {
        Object[] p = null;
        for (Object[] q : PRODUCTS) {
            // Ids are compared as text, so product_id "3" matches the Long 3L.
            if (String.valueOf(q[0]).equals(r.s("product_id"))) {
                p = q;
            }
        }
        if (p == null) {
            return env(E_PARAM, "提现档位不存在", "");
        }
        // A missing type is accepted as alipay.
        if (!r.s("type").isEmpty() && !r.s("type").equals("alipay")) {
            return env(E_PARAM, "暂只支持提现到支付宝", "");
        }
        if (u.phone == 0) {
            return env(E_REFUSED, "请先绑定手机号", "");
        }
        if (u.alipay.isEmpty()) {
            return env(E_REFUSED, "请先绑定支付宝账号", "");
        }
        // The phone and Alipay checks come before the product rules; a low balance gets a longer
        // message here than in the product list.
        String why = refusal(u, p);
        if (why != null) {
            return env(E_REFUSED, why.equals("余额不足") ? "余额不足，再去赚点金币吧" : why, "");
        }
        int cents = (Integer) p[2];
        // Money is spent before the daily counter and the first-special flag are set, and the
        // order records the Alipay account in use at this moment.
        st.spendMoney(u, cents, "提现到支付宝");
        st.today(u).withdrawals++;
        if ((Boolean) p[3]) {
            u.firstSpecialUsed = true;
        }
        State.Order o = new State.Order();
        o.id = st.nextOrder++;
        o.productId = (Long) p[0];
        o.amount = cents;
        o.time = st.now();
        o.account = u.alipay;
        u.orders.add(o);
        return env(OK, "提交成功", Backend.GSON.toJson(obj("order_id", o.id, "amount", cents,
                "status", o.status(st.now()), "account", mask(o.account))));
    }

    // ---- phone and alipay ----

    private Object verifyCode(Backend.Req r) {
        String tel = r.s("tel", "phone");
        // Only 11-digit numbers starting with 1 are accepted.
        if (!tel.matches("1\\d{10}")) {
            return env(E_PARAM, "请输入正确的手机号", "");
        }
        long now = st.now();
        LocalDate t = st.today();
        State.Code c = st.codes.get(tel);
        // The same phone can be sent a code at most once every 60 seconds. The wait is rounded up:
        // sent 45500 ms ago leaves 14500 ms, shown as 15 seconds.
        if (c != null && now - c.sent < 60_000) {
            return env(E_REFUSED, "验证码发送太频繁，请" + ((60_000 - (now - c.sent) + 999) / 1000) + "秒后再试", "");
        }
        // The daily count carries over only when the stored code is from today, so it resets with
        // the date; up to 10 codes a day are allowed.
        int sentToday = c != null && t.equals(c.day) ? c.sentToday : 0;
        if (sentToday >= 10) {
            return env(E_REFUSED, "今日验证码次数已用完", "");
        }
        // A new Code replaces the stored one, which also resets its wrong-attempt count and
        // invalidates the earlier code.
        c = new State.Code();
        // Six digits with zero padding, so 42 is sent as "000042". It is valid for five minutes.
        c.code = String.format("%06d", st.rnd.nextInt(1_000_000));
        c.sent = now;
        c.expires = now + 5 * 60_000;
        c.day = t;
        c.sentToday = sentToday + 1;
        st.codes.put(tel, c);
        // The code goes to standard output, the only place it is delivered.
        System.out.println("[backend] verify code for " + tel + ": " + c.code);
        return env(OK, "验证码已发送", "");
    }

    private Object bindTel(State.User u, Backend.Req r) {
        String tel = r.s("tel", "phone");
        String code = r.s("ticket", "code", "verify_code");
        if (!tel.matches("1\\d{10}")) {
            return env(E_PARAM, "请输入正确的手机号", "");
        }
        if (u.phone != 0) {
            return env(E_REFUSED, "您已绑定手机号", "");
        }
        State.Code c = st.codes.get(tel);
        if (c == null || code.isEmpty()) {
            return env(E_REFUSED, "请先获取验证码", "");
        }
        // A code stops working after its five-minute expiry or after five wrong tries.
        if (st.now() > c.expires || c.attempts >= 5) {
            return env(E_REFUSED, "验证码已失效，请重新获取", "");
        }
        if (!c.code.equals(code)) {
            // Only wrong codes count toward the five-try limit.
            c.attempts++;
            return env(E_REFUSED, "验证码错误", "");
        }
        // A phone number can be bound to only one user.
        for (State.User o : st.users.values()) {
            if (o.phone == Long.parseLong(tel)) {
                return env(E_REFUSED, "该手机号已被其他账号绑定", "");
            }
        }
        // A code works for only one binding, and the bind reward is credited once, because an
        // account with a phone is refused above.
        st.codes.remove(tel);
        u.phone = Long.parseLong(tel);
        st.gold(u, BIND_PHONE_GOLD, "绑定手机号奖励");
        return env(OK, "绑定手机号成功", mask(tel));
    }

    private Object bindAlipay(State.User u, Backend.Req r) {
        String acc = r.s("account", "alipay_account", "alipay");
        String name = r.s("real_name", "name", "realname");
        String id = r.s("id_number", "id_card", "idcard");
        // The account must be an 11-digit phone starting with 1, or an email-like text with one @
        // and a letters-only last part.
        if (!acc.matches("1\\d{10}") && !acc.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]+")) {
            return env(E_PARAM, "请输入正确的支付宝账号（手机号或邮箱）", "");
        }
        if (name.length() < 2) {
            return env(E_PARAM, "请输入真实姓名", "");
        }
        // The id number may be left out; when given, it must be 17 digits followed by a digit or
        // X, or 15 digits.
        if (!id.isEmpty() && !id.matches("\\d{17}[\\dXx]|\\d{15}")) {
            return env(E_PARAM, "请输入正确的身份证号", "");
        }
        // Binding again overwrites the account, name and id without any check, unlike the phone.
        u.alipay = acc;
        u.realName = name;
        u.idNumber = id;
        u.alipayTime = st.now();
        return env(OK, "绑定成功", mask(acc));
    }

    // ---- ads ----

    // The space asked picks form and master: the video tasks play the SDK masters' reward videos
    // (KuaiMa's video layouts have no player in the app), AGAIN_POP is a TouTiao feed ad.
    private List<Object> ads(String space, int position) {
        String form, master;
        switch (space) {
            case "DETAIL_PAGE_BOTTOM":
                form = "INFO_FLOW";
                master = "WELIADS";
                break;
            case "AGAIN_POP":
                form = "INFO_FLOW";
                master = "TOUTIAO";
                break;
            case "WATCH_VIDEO_TASK":
                form = "INSPIRE_VIDEO";
                master = "TOUTIAO";
                break;
            case "WATCH_CREATIVE_VIDEO_TASK":
                form = "INSPIRE_VIDEO";
                master = "DKE";
                break;
            case "DAY_SIGN":
            case "DIVIDE_MATCH":
            case "WATCH_GRAPHIC_TASK":
            case "STEP_CONVERT_BUBBLE":
            case "STEP_EXTRA_REWARD":
            case "COIN_DOUBLE_POP":
                form = "INSPIRE_GRAPHIC";
                master = "WELIADS";
                break;
            default:
                return list();
        }
        // WELIADS ids start with "km"; other masters use their own name in lower case. For
        // example, TOUTIAO on WATCH_VIDEO_TASK at position 1 gives "toutiao_watch_video_task_1".
        String id = (master.equals("WELIADS") ? "km" : master.toLowerCase()) + "_" + space.toLowerCase() + "_" + position;
        Map<String, Object> item = obj("master_enum", master, "ad_id", id,
                "form", form, "space", space, "position", position, "screen_direction", "VERTICAL", "sort", 1,
                "task_key", "");
        // One ad per request, wrapped as priority_info with no render_info; an unknown space
        // returns an empty list instead.
        return list(obj("form", form, "ad_info_render_wapper", obj("priority_info", item, "render_info", null)));
    }

    // ---- races ----

    private Map<String, Object> raceView(State.User u, State.Race r) {
        State.Entry e = r.entries.get(u.id);
        // A user who has not signed up shows 0 steps and race status 0.
        int my = e == null ? 0 : st.raceSteps(r, e);
        int reach = st.reachCount(r);
        int pot = st.jackpot(r);
        boolean hit = my >= State.RACE_REACH;
        // A settled race reports the entry's stored status. An open one reports 2 once the user
        // has reached the target and the race has started, and 1 otherwise.
        int status = e == null ? 0 : r.settled ? e.status : hit && st.now() >= r.effective ? 2 : 1;
        int left = e == null ? 0 : State.RACE_EXTRA_TIMES - e.extraUsed;
        // Before settling, the estimate counts the viewer as one more reacher if not yet there,
        // and never goes below the minimum. With pot 10000, 4 reachers and the viewer not there
        // yet, it gives 10000 / 5 = 2000.
        int pre = r.settled && e != null ? e.reward
                : Math.max(State.RACE_MIN_REWARD, pot / Math.max(1, reach + (hit ? 0 : 1)));
        String tip = e != null ? "已报名，" + (st.now() < r.effective ? "开赛后" : "今日") + "走满" + State.RACE_REACH + "步瓜分奖池"
                : "看视频报名，赢取瓜分奖励";
        return Api.obj("id", r.id, "race_period", r.period, "current_time", st.now(),
                "race_effective_time", r.effective, "race_expire_time", r.expire, "btn_tip", tip,
                "participants_count", r.entries.size(), "reach_step", State.RACE_REACH,
                "reach_step_person_count", reach, "jackpot_amount", pot, "my_steps", my, "race_status", status,
                "min_reach_reward", State.RACE_MIN_REWARD, "has_reach_step", hit, "extra_times", State.RACE_EXTRA_TIMES,
                "left_extra_times", left, "extra_step_btn_text", "看视频得" + State.RACE_EXTRA_STEPS + "步",
                "has_sign_up", e != null, "pre_reward", pre, "sign_up_reward", State.RACE_SIGNUP_REWARD);
    }

    private Map<String, Object> raceMain(State.User u) {
        LocalDate t = st.today();
        // The going race is sent only when the user entered it; the sign-up race is always sent.
        State.Race going = st.race(State.period(t));
        State.Race next = st.race(State.period(t.plusDays(1)));
        String base = "https://h5.example/race_h5/";
        return obj("next_sign_up_divide_race", raceView(u, next),
                "going_divide_race", going.entries.containsKey(u.id) ? raceView(u, going) : null,
                "activity_buttons", obj(
                        "left_one", obj("jumper_type", "WEB", "title", "活动规则", "url", base + "raceRule.html", "icon_img", img("race_rule", "ffa000")),
                        "left_two", obj("jumper_type", "WEB", "title", "步数记录", "url", H5 + "stepLog.html", "icon_img", img("race_log", "1e88e5")),
                        "right_one", obj("jumper_type", "WEB", "title", "邀请好友", "url", H5 + "inviteFriend.html", "icon_img", img("race_invite", "ff7043")),
                        "right_two", obj("jumper_type", "WEB", "title", "幸运转盘", "url", H5 + "luckyWheel.html", "icon_img", img("race_wheel", "ab47bc"))));
    }

    private Map<String, Object> raceSignUp(State.User u, String ext, String key, String type) {
        LocalDate t = st.today();
        int next = State.period(t.plusDays(1));
        // A missing or bad period parses to 0 and means tomorrow.
        int period = (int) parseLong(ext);
        if (period == 0) {
            period = next;
        }
        // Only tomorrow's race takes sign-ups; today's and earlier periods are closed, and later
        // ones are not open yet.
        if (period != next) {
            return fail(E_REFUSED, period <= State.period(t) ? "本期报名已截止" : "该期暂未开放报名", key, type);
        }
        State.Race r = st.race(period);
        if (r.entries.containsKey(u.id)) {
            return fail(E_REFUSED, "您已报名第" + period + "期", key, type);
        }
        State.Entry e = new State.Entry();
        e.uid = u.id;
        e.signTime = st.now();
        // The entry is stored before the grant, so the reply's jackpot text is read after the
        // sign-up.
        r.entries.put(u.id, e);
        Map<String, Object> m = grant(u, key, type, State.RACE_SIGNUP_REWARD, "达标赛报名奖励", null);
        @SuppressWarnings("unchecked")
        Map<String, Object> d = (Map<String, Object>) m.get("data");
        d.put("title_text", "报名成功");
        d.put("content_text", "第" + period + "期达标赛报名成功，当前奖池" + st.jackpot(r) + "金币");
        d.put("content_list", list(
                obj("time", State.fmt(e.signTime).substring(5, 16), "text", "报名成功"),
                obj("time", State.fmt(r.effective).substring(5, 16) + " 至 " + State.fmt(r.expire - 1).substring(11, 16),
                        "text", "当天走满" + State.RACE_REACH + "步即达标"),
                obj("time", State.fmt(r.expire).substring(5, 16) + " 后", "text", "达标用户瓜分奖池，进入活动页领取")));
        return m;
    }

    /** Adds bonus steps to u's running race; null ok or an error desc. */
    private String addExtraSteps(State.User u, String ext) {
        // Bonus steps go only to today's race; an ext of 0 means that period, and any other period
        // is refused.
        int period = State.period(st.today());
        int want = (int) parseLong(ext);
        if (want != 0 && want != period) {
            return "该期达标赛不在进行中";
        }
        State.Race r = st.races.get(period);
        State.Entry e = r == null ? null : r.entries.get(u.id);
        if (e == null) {
            return "您未报名本期达标赛";
        }
        if (e.extraUsed >= State.RACE_EXTRA_TIMES) {
            return "今日补步次数已用完";
        }
        e.extraUsed++;
        // The bonus is added to both the race entry and today's Day, and noteReach runs after both
        // so the reach check sees the new total.
        e.extraSteps += State.RACE_EXTRA_STEPS;
        st.today(u).raceExtra += State.RACE_EXTRA_STEPS;
        st.noteReach(u);
        return null;
    }

    private Map<String, Object> raceExtraStep(State.User u, String ext, String key, String type) {
        String why = addExtraSteps(u, ext);
        if (why != null) {
            return fail(E_REFUSED, why, key, type);
        }
        // addExtraSteps has already confirmed that the race and the entry exist, so neither lookup
        // gives null here.
        State.Race r = st.races.get(State.period(st.today()));
        State.Entry e = r.entries.get(u.id);
        Map<String, Object> d = insp(key, type);
        d.put("title_text", "获得" + State.RACE_EXTRA_STEPS + "步");
        d.put("content_text", "当前参赛步数" + st.raceSteps(r, e) + "步，目标" + State.RACE_REACH + "步");
        d.put("reward_type", "STEP");
        d.put("reward", State.RACE_EXTRA_STEPS);
        d.put("show_didlog", true);
        d.put("show_dialog_time", 3);
        d.put("content_list", list(obj("time", State.fmt(st.now()).substring(11, 16),
                "text", "补步" + e.extraUsed + "/" + State.RACE_EXTRA_TIMES)));
        return ok(d);
    }

    private Object receiveSteps(State.User u, String period) {
        String why = addExtraSteps(u, period);
        if (why != null) {
            return env(E_REFUSED, why, null);
        }
        State.Race r = st.races.get(State.period(st.today()));
        return ok(obj("title_text", "获得" + State.RACE_EXTRA_STEPS + "步", "sub_tittle", "达标赛补步",
                "content_text", "当前参赛步数" + st.raceSteps(r, r.entries.get(u.id)) + "步",
                "show_dialog", true, "show_dialog_time", 3));
    }

    /** The latest settled race result u has not seen yet, once; null when none. */
    private Map<String, Object> raceResultDialog(State.User u) {
        // Periods are walked from the newest, so the most recent unseen result is returned and
        // marked seen; a later call moves on to an older one.
        for (State.Race r : st.races.descendingMap().values()) {
            State.Entry e = r.entries.get(u.id);
            if (!r.settled || e == null || e.shown) {
                continue;
            }
            e.shown = true;
            // Status 2 means reached but not claimed and 4 means claimed; only 2 gets the claim
            // button.
            boolean hit = e.status == 2 || e.status == 4;
            return obj("title_text", hit ? "恭喜达标" : "很遗憾未达标",
                    "content_text", hit ? "第" + r.period + "期您走了" + e.steps + "步，瓜分到" + e.reward + "金币"
                            : "第" + r.period + "期您走了" + e.steps + "步，未达到" + State.RACE_REACH + "步，下期继续加油",
                    "inspire_btn", hit && e.status == 2 ? "看视频领取奖励" : "",
                    "account_exchange", hit ? "+" + e.reward + "金币" : "",
                    "reward", e.reward, "reward_type", "GOLD", "show_dialog", true, "show_dialog_time", 3,
                    "has_reach_step", hit);
        }
        return null;
    }

    private Map<String, Object> raceClaim(State.User u, String key, String type) {
        // Claims the newest settled race whose reward is still unclaimed. Setting status 4 and
        // shown keeps it from being paid or shown again.
        for (State.Race r : st.races.descendingMap().values()) {
            State.Entry e = r.entries.get(u.id);
            if (r.settled && e != null && e.status == 2) {
                e.status = 4;
                e.pickTime = st.now();
                e.shown = true;
                Map<String, Object> m = grant(u, key, type, e.reward, "第" + r.period + "期达标赛瓜分", null);
                @SuppressWarnings("unchecked")
                Map<String, Object> d = (Map<String, Object>) m.get("data");
                d.put("content_text", "第" + r.period + "期达标赛瓜分到" + e.reward + "金币");
                return m;
            }
        }
        return fail(E_REFUSED, "暂无可领取的达标赛奖励", key, type);
    }

    private Map<String, Object> history(State.User u, int page, int size) {
        size = Math.max(1, Math.min(50, size));
        List<Object> rows = list();
        // The totals cover every settled race the user entered, while rows is limited to one page.
        // skip counts down through the earlier pages: page 2 with size 10 passes over the 10
        // newest.
        int joins = 0, high = 0, highStep = 0, total = 0, skip = (Math.max(1, page) - 1) * size;
        for (State.Race r : st.races.descendingMap().values()) {
            State.Entry e = r.entries.get(u.id);
            if (!r.settled || e == null) {
                continue;
            }
            joins++;
            high = Math.max(high, e.reward);
            highStep = Math.max(highStep, e.steps);
            // The total counts only claimed rewards (status 4); high_reward also counts unclaimed
            // ones.
            total += e.status == 4 ? e.reward : 0;
            if (skip-- > 0 || rows.size() >= size) {
                continue;
            }
            rows.add(obj("id", r.id, "uid", u.id, "race_period", r.period, "jackpot_amount", r.jackpot,
                    "reach_users", r.reachUsers, "pick_reward", e.reward, "race_status", e.status,
                    "reach_steps", e.steps, "create_time", e.signTime, "reach_time", e.status == 3 ? 0 : e.reachTime,
                    "pick_time", e.pickTime));
        }
        // user_high_record is null until the user has at least one settled race.
        return obj("user_high_record", joins == 0 ? null : obj("join_times", joins, "high_reward", high,
                "high_step", highStep, "total_reward", total), "history_divide_race_list", rows);
    }

    // ---- helpers ----

    /** CommStringBean form of a reward answer: data as a JSON string. */
    private static Object asString(Map<String, Object> m) {
        // Replaces data in the map that was passed in and returns that same map.
        m.put("data", Backend.GSON.toJson(m.get("data")));
        return m;
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        Collections.addAll(l, items);
        return l;
    }

    /**
     * Returns 0 for null, blank or non-numeric text, since the NullPointerException and
     * NumberFormatException are both RuntimeExceptions; callers read 0 as "not given".
     */
    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
