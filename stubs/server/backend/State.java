// Replacement for the app's backend server, which can't be had: its in-memory state and ledgers
// (users and tokens, day steps, gold and money wallets with flows and the daily gold->money
// settlement, sign-in, per-day task counters, races, withdraw orders, phone codes).
// Nothing persists; every per-day value is keyed by the Asia/Shanghai date of the server clock.
package backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps all users, races and codes in plain maps and counters owned by one instance, with time
 * read through the Backend's clock so dates follow it. Per-day records are created on first
 * lookup, and races are created the same way under a yyyyMMdd period number. Nothing runs on a
 * timer: touch must be called before a request reads a user, because it first settles every
 * expired race (freezing each entry's steps and splitting the jackpot, at least the minimum per
 * reacher) and then, once per new date, turns whole cents of the user's gold into money.
 */
final class State {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);

    // Rates and limits.
    static final int GOLD_PER_CENT = 100;        // 10000 gold = 100 cents = 1 yuan
    static final String GOLD_TO_MONEY = "10000金币≈1元";
    static final int STEPS_PER_COIN = 10;
    static final int STEP_CAP = 20000;           // steps convertible per day
    static final int RACE_REACH = 3000;          // race goal in steps
    static final int RACE_EXTRA_TIMES = 3;
    static final int RACE_EXTRA_STEPS = 500;
    static final int RACE_BASE_JACKPOT = 5000;
    static final int RACE_PER_SIGNUP = 200;
    static final int RACE_MIN_REWARD = 100;
    static final int RACE_SIGNUP_REWARD = 10;

    final Backend b;
    final SecureRandom rnd = new SecureRandom();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();           // acctk -> user id
    final Map<String, String[]> wxTokens = new HashMap<>();     // access_token -> {openid, unionid, issued ms}
    final Map<String, Code> codes = new HashMap<>();            // tel -> last code
    final TreeMap<Integer, Race> races = new TreeMap<>();       // race_period -> race
    final List<Map<String, Object>> adReports = new ArrayList<>();
    long nextUser = 10001;
    int nextRace = 1;
    long nextOrder = 1;
    int latestCode = 1;
    String latestVersion = "1.0";
    String latestDesc = "";
    boolean latestForce;

    State(Backend b) {
        this.b = b;
    }

    static final class User {
        long id;
        String openId = "";
        String unionId = "";
        String deviceId = "";
        String channel = "";
        String nick;
        String avatar;
        int sex;
        long createTime;
        long inviteCode;
        long phone;                  // 0 = unbound
        String alipay = "";
        String realName = "";
        String idNumber = "";
        long alipayTime;
        long wxBindTime;
        long visitor;
        int goldBalance;
        int goldAmount;
        int goldSpend;
        int moneyBalance;
        int moneyAmount;
        final List<Flow> goldFlows = new ArrayList<>();
        final List<Flow> moneyFlows = new ArrayList<>();
        final Map<LocalDate, Day> days = new HashMap<>();
        LocalDate settledDay;
        int streak;
        LocalDate lastSign;
        boolean firstSpecialUsed;
        long invitedBy;
        int invitesPending;
        int invitesTotal;
        final List<Order> orders = new ArrayList<>();
    }

    /** One user's state for one day. */
    static final class Day {
        int steps;
        int walkCoins;               // coins already converted from walking steps
        int raceExtra;               // race bonus steps earned
        int raceCoins;               // coins already converted from race bonus steps
        int gears;                   // step gears claimed
        boolean signed;
        boolean signExtra;
        int signIndex;
        int goldIncome;
        int moneyIncome;
        int withdrawals;
        final Map<String, Integer> times = new HashMap<>();    // task key -> claims
        final Map<String, Long> last = new HashMap<>();        // task key -> last claim ms
        final Map<String, Integer> pending = new HashMap<>();  // *_extra key -> bonus gold
    }

    static final class Flow {
        final String title;
        final long time;
        final String type;
        final int amount;

        Flow(String title, long time, String type, int amount) {
            this.title = title;
            this.time = time;
            this.type = type;
            this.amount = amount;
        }
    }

    static final class Race {
        int id;
        int period;
        long created;
        long effective;
        long expire;
        boolean settled;
        int jackpot;
        int reachUsers;
        final Map<Long, Entry> entries = new LinkedHashMap<>();
    }

    static final class Entry {
        long uid;
        long signTime;
        int extraUsed;
        int extraSteps;
        int steps;                   // final steps, set at settlement
        int status = 1;              // 1 joined, 2 reached, 3 missed, 4 reward claimed
        int reward;
        boolean shown;
        long reachTime;
        long pickTime;
    }

    static final class Order {
        long id;
        long productId;
        int amount;
        long time;
        String account;

        /** Orders are paid out ten minutes after they are placed. */
        String status(long now) {
            return now - time >= 10 * 60 * 1000L ? "SUCCESS" : "PENDING";
        }
    }

    static final class Code {
        String code;
        long sent;
        long expires;
        int attempts;
        LocalDate day;
        int sentToday;
    }

    // ---- time ----

    long now() {
        return b.now();
    }

    LocalDate today() {
        return Instant.ofEpochMilli(now()).atZone(ZONE).toLocalDate();
    }

    static long startOf(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    static int period(LocalDate d) {
        return d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth();
    }

    static LocalDate dateOf(int period) {
        return LocalDate.of(period / 10000, period / 100 % 100, period % 100);
    }

    static String fmt(long ms) {
        return TIME.format(Instant.ofEpochMilli(ms));
    }

    // ---- users ----

    Day day(User u, LocalDate d) {
        return u.days.computeIfAbsent(d, k -> new Day());
    }

    Day today(User u) {
        return day(u, today());
    }

    User byToken(String acctk) {
        Long id = acctk == null || acctk.isEmpty() ? null : tokens.get(acctk);
        return id == null ? null : users.get(id);
    }

    User byOpenId(String openId) {
        for (User u : users.values()) {
            if (u.openId.equals(openId)) {
                return u;
            }
        }
        return null;
    }

    User byInviteCode(long code) {
        for (User u : users.values()) {
            if (u.inviteCode == code) {
                return u;
            }
        }
        return null;
    }

    User create(String openId, String unionId, String deviceId, String channel, boolean wx) {
        User u = new User();
        u.id = nextUser++;
        u.openId = openId;
        u.unionId = unionId;
        u.deviceId = deviceId;
        u.channel = channel;
        u.nick = (wx ? "微信用户" : "游客") + u.id;
        u.avatar = b.url() + "/img/avatar_" + u.id + ".png?w=96&h=96";
        u.createTime = now();
        u.wxBindTime = wx ? u.createTime : 0;
        u.visitor = wx ? 0 : 1;
        do {
            u.inviteCode = 100000 + rnd.nextInt(900000);
        } while (byInviteCode(u.inviteCode) != null);
        u.settledDay = today();
        users.put(u.id, u);
        return u;
    }

    String newToken(User u) {
        String t = hex(16);
        tokens.put(t, u.id);
        return t;
    }

    String hex(int bytes) {
        byte[] a = new byte[bytes];
        rnd.nextBytes(a);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, a));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- wallet ----

    /** Credits gold and writes an Income flow. */
    void gold(User u, int amount, String title) {
        if (amount <= 0) {
            return;
        }
        u.goldBalance += amount;
        u.goldAmount += amount;
        today(u).goldIncome += amount;
        u.goldFlows.add(new Flow(title, now(), "Income", amount));
    }

    /** Debits money (cents) and writes an Expend flow. */
    void spendMoney(User u, int cents, String title) {
        u.moneyBalance -= cents;
        u.moneyFlows.add(new Flow(title, now(), "Expend", cents));
    }

    /**
     * Daily settlement, run lazily on a user's first request of a new day: the gold balance left
     * from earlier days becomes money at GOLD_PER_CENT; leftover gold under one cent stays.
     */
    void settle(User u) {
        LocalDate t = today();
        if (u.settledDay != null && !t.isAfter(u.settledDay)) {
            return;
        }
        u.settledDay = t;
        int cents = u.goldBalance / GOLD_PER_CENT;
        if (cents <= 0) {
            return;
        }
        int g = cents * GOLD_PER_CENT;
        long at = startOf(t);
        u.goldBalance -= g;
        u.goldSpend += g;
        u.goldFlows.add(new Flow("金币自动兑换零钱", at, "Expend", g));
        u.moneyBalance += cents;
        u.moneyAmount += cents;
        day(u, t.minusDays(1)).moneyIncome += cents;
        u.moneyFlows.add(new Flow("金币自动兑换", at, "Income", cents));
    }

    // ---- steps ----

    /** Coins still convertible from today's walking steps. */
    int walkConvertible(Day d) {
        return Math.max(0, Math.min(d.steps, STEP_CAP) / STEPS_PER_COIN - d.walkCoins);
    }

    /** Coins still convertible from today's race bonus steps. */
    int raceConvertible(Day d) {
        return Math.max(0, d.raceExtra / STEPS_PER_COIN - d.raceCoins);
    }

    // ---- races ----

    Race race(int period) {
        Race r = races.get(period);
        if (r == null) {
            r = new Race();
            r.id = nextRace++;
            r.period = period;
            r.created = now();
            r.effective = startOf(dateOf(period));
            r.expire = startOf(dateOf(period).plusDays(1));
            races.put(period, r);
        }
        return r;
    }

    int jackpot(Race r) {
        return r.settled ? r.jackpot : RACE_BASE_JACKPOT + RACE_PER_SIGNUP * r.entries.size();
    }

    /** A participant's race steps: their reported steps that day plus bonus steps. */
    int raceSteps(Race r, Entry e) {
        if (r.settled) {
            return e.steps;
        }
        User u = users.get(e.uid);
        Day d = u == null ? null : u.days.get(dateOf(r.period));
        return (d == null ? 0 : d.steps) + e.extraSteps;
    }

    int reachCount(Race r) {
        if (r.settled) {
            return r.reachUsers;
        }
        int n = 0;
        for (Entry e : r.entries.values()) {
            n += raceSteps(r, e) >= RACE_REACH ? 1 : 0;
        }
        return n;
    }

    /** Marks the reach time of u in the running race once the goal is met. */
    void noteReach(User u) {
        Race r = races.get(period(today()));
        Entry e = r == null ? null : r.entries.get(u.id);
        if (e != null && e.reachTime == 0 && !r.settled && raceSteps(r, e) >= RACE_REACH) {
            e.reachTime = now();
        }
    }

    /** Settles every race whose expire time has passed: reachers split the jackpot. */
    void settleRaces() {
        long now = now();
        for (Race r : races.values()) {
            if (r.settled || now < r.expire) {
                continue;
            }
            r.jackpot = jackpot(r);
            int reached = 0;
            for (Entry e : r.entries.values()) {
                e.steps = raceSteps(r, e);
                if (e.steps >= RACE_REACH) {
                    reached++;
                }
            }
            int share = reached == 0 ? 0 : Math.max(RACE_MIN_REWARD, r.jackpot / reached);
            for (Entry e : r.entries.values()) {
                boolean ok = e.steps >= RACE_REACH;
                e.status = ok ? 2 : 3;
                e.reward = ok ? share : 0;
                if (ok && e.reachTime == 0) {
                    e.reachTime = r.expire;
                }
            }
            r.reachUsers = reached;
            r.settled = true;
        }
    }

    /** Everything lazy that a request by u must see first. */
    void touch(User u) {
        settleRaces();
        if (u != null) {
            settle(u);
        }
    }
}
