/*
 * Collects backend endpoint addresses as string constants grouped by feature. Most are BASE_URL
 * plus a path, a few point at other hosts, and USER_PATH and the race entries stay relative for
 * code that supplies its own base address. Interface fields are implicitly public static final,
 * and because these are constant expressions javac inlines them into every class that reads them,
 * so changing a value requires recompiling those classes.
 */
package app.network.config;

/**
 * API 接口地址常量
 * 集中管理所有后端 API 端点
 */
public interface ApiUrls {

    // ========== 基础配置 ==========
    String BASE_URL = "https://api.pedometer.example/app/";
    /**
     * Uses plain http on a host separate from BASE_URL, so changing BASE_URL does not affect it.
     */
    String UPYUN_API_BASE = "http://v0.api.upyun.com/";
    /**
     * A fixed, complete image address on an external host rather than an API endpoint.
     */
    String CAR_IMAGE_URL = "https://car3.autoimg.cn/cardfs/product/g24/M0A/FD/21/145x109_q87_autohomecar__ChcCL1rsLTOAQyM_AAjMLl8POrE802.jpg";

    // ========== 认证相关 ==========
    String AUTH_INDEX = BASE_URL + "api/auth/index";
    String LOGOUT = BASE_URL + "api/logout";
    String PHONE_LOGIN = BASE_URL + "api/phone/login";
    String WX_LOGIN = BASE_URL + "api/wx/login";
    String DEVICE_LOGIN = BASE_URL + "api/device/login";
    /**
     * Ends with '?' so callers append the query string directly; it sits on WeChat's own OAuth
     * host, not under BASE_URL.
     */
    String WEIXIN_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?";

    // ========== 用户相关 ==========
    String USER = BASE_URL + "api/auth/user";
    /**
     * Holds the same path as USER without the base, so a change to the user endpoint path has to
     * be made in both constants.
     */
    String USER_PATH = "api/auth/user";
    String ACCOUNT_DETAIL = BASE_URL + "api/auth/account/detail";
    String ACCOUNT_BRIEF = BASE_URL + "api/auth/account/brief";

    // ========== 喝水相关 ==========
    String DRINK = BASE_URL + "api/auth/drink";
    /**
     * Resolves to the same string as DRINK, while DRINK_V2 adds a /v2 segment; these are separate
     * constants, so editing one leaves the other unchanged.
     */
    String DRINK_V1 = BASE_URL + "api/auth/drink";
    String DRINK_V2 = BASE_URL + "api/auth/drink/v2";

    // ========== 签到与任务 ==========
    String SIGNIN = BASE_URL + "api/auth/signin";
    String SIGNIN_LIST = BASE_URL + "api/auth/signin/list";
    /**
     * Identical value to SIGNIN_LIST.
     */
    String SIGNIN_LIST_ALT = BASE_URL + "api/auth/signin/list";
    String SIGNIN_DO = BASE_URL + "api/auth/signin/dosign";
    String TASK_CENTER = BASE_URL + "api/auth/task/center";
    String TASK_RECEIVE_REWARD = BASE_URL + "api/auth/task/receive/reward";
    String GAME_PLAY_TASK = BASE_URL + "api/task/game/play";
    String DAILY_TASK_RECEIVE = BASE_URL + "api/task/daily/receive";
    String NOVICE_TASK_RECEIVE = BASE_URL + "api/task/novice/receive";
    String STEPS_EXTRA_REWARD = BASE_URL + "api/auth/walk/steps-extra-reward";

    // ========== 游戏相关 ==========
    String GAME_LIST = BASE_URL + "api/game/list";
    /**
     * Identical value to GAME_LIST.
     */
    String GAME_LIST_LEGACY = BASE_URL + "api/game/list";
    String GAME_RECOMMENDS = BASE_URL + "api/game/recommends";
    String GAME_SHOW = BASE_URL + "api/game/show";
    String GAME_ADULT = BASE_URL + "api/game/adult";
    String GAME_HISTORY_LIST = BASE_URL + "api/game/his/list";
    String GAME_HISTORY_ADD = BASE_URL + "api/game/his/add";
    String GAME_SHARE_LIST = BASE_URL + "api/game/share/list";
    String GAME_SHARE_CALLBACK = BASE_URL + "api/game/share/callback";

    // ========== 运动相关 ==========
    String WALK_REPORT = BASE_URL + "api/auth/walk/report";

    // ========== 广告相关 ==========
    String AD_GET = BASE_URL + "api/ad/get";
    String AD_CLICK_REPORT = BASE_URL + "api/ad/click-report";
    String AD_INSPIRE_CALLBACK = BASE_URL + "api/ad/inspire/callback";
    String AD_FAIL_REPORT = BASE_URL + "api/ad/fail-report";
    /**
     * Same endpoint name as AD_GET but under the api/auth/ prefix; the get-report pair below
     * follows the same split.
     */
    String AUTH_AD_GET = BASE_URL + "api/auth/ad/get";
    String AD_GET_REPORT = BASE_URL + "api/ad/get-report";
    String AUTH_AD_GET_REPORT = BASE_URL + "api/auth/ad/get-report";
    String AD_INSPIRE_REWARD = BASE_URL + "api/auth/ad/inspire/ad-reward";
    String AD_GAME_INTERNAL = BASE_URL + "api/ad/game-internal";

    // ========== 提现相关 ==========
    String WITHDRAW_ORDERS = BASE_URL + "api/auth/withdraw/orders";
    /**
     * Duplicates WITHDRAW_ORDERS; every _ALT constant in this interface repeats the value of the
     * constant directly above it.
     */
    String WITHDRAW_ORDERS_ALT = BASE_URL + "api/auth/withdraw/orders";
    String WITHDRAW_PRODUCTS = BASE_URL + "api/auth/withdraw/products";
    String WITHDRAW_PRODUCTS_ALT = BASE_URL + "api/auth/withdraw/products";
    String WITHDRAW_CHECK = BASE_URL + "api/auth/withdraw/check";
    String GOLD_ACCOUNT = BASE_URL + "api/auth/gold/account";
    String GOLD_FLOWS = BASE_URL + "api/auth/account/gold/flows";
    String MONEY_FLOWS = BASE_URL + "api/auth/account/money/flows";

    // ========== 绑定相关 ==========
    String BIND_TEL = BASE_URL + "api/auth/bind/tel";
    String BIND_TEL_ALT = BASE_URL + "api/auth/bind/tel";
    String BIND_WX = BASE_URL + "api/auth/bind/wx";
    String BIND_ALIPAY = BASE_URL + "api/auth/bind/alipay";
    String BIND_ALIPAY_ALT = BASE_URL + "api/auth/bind/alipay";
    String BIND_WXPAY = BASE_URL + "api/auth/bind/wxpay";
    String VERIFY_CODE_PHONE = BASE_URL + "api/verify_code/phone";
    String VERIFY_CODE_PHONE_ALT = BASE_URL + "api/verify_code/phone";

    // ========== 推荐/首页 ==========
    String HOMEPAGE_CONF = BASE_URL + "api/recommend/homepage/conf";
    String RECOMMEND_IMMERSIVE = BASE_URL + "api/recommend/immersive";
    String RECOMMEND_VIDEO_PLAY_URL = BASE_URL + "api/recommend/video/play_url";
    String VIDEO_BROWSE = BASE_URL + "api/video/browse";

    // ========== 弹幕相关 ==========
    String BARRAGE_INDEX = BASE_URL + "api/barrage/index";

    // ========== 排行榜相关 ==========
    String RANKING_LIST = BASE_URL + "api/ranking/list";
    String RANKING_GAME_ADD = BASE_URL + "api/ranking/game-add";
    String RANKING_SHARE_INFO = BASE_URL + "api/ranking/share-info";
    String RANKING_DETAIL = BASE_URL + "api/ranking/detail";

    // ========== 好友相关 ==========
    String FRIENDS_COUNT = BASE_URL + "api/auth/friends/count";

    // ========== 活动/刮刮乐 ==========
    String ACTIVITY_CARD = BASE_URL + "api/auth/activity/card";
    String SCRATCH_PICK = BASE_URL + "api/auth/activity/scratch/pick";

    // ========== 其他 ==========
    String WEATHER_CITY_URL = "https://weather.pedometer.example/Ecalender/api/city";
    String PRIVACY_POLICY = BASE_URL + "api/dialog/privacy/policy";
    String APP_INIT = BASE_URL + "api/common/app-init";
    String VERSION_CHECK = BASE_URL + "api/version/check";
    String UPYUN_IMAGE_CERT = BASE_URL + "api/auth/upyun/image/cert";
    /**
     * Points at a script on a separate static host rather than at an API path.
     */
    String TOOLKIT_JS_URL = "https://static.pedometer.example/apis/toolkit.js";

    // ========== 防沉迷 ==========
    String ADOLESCENT_LIMIT = BASE_URL + "api/auth/adolescent/limit";
    String ADOLESCENT_OPEN = BASE_URL + "api/auth/adolescent/open";
    String ADOLESCENT_CLOSE = BASE_URL + "api/auth/adolescent/close";

    // ========== 瓜分赛相关 ==========
    String RACE_MAIN_PATH = "api/auth/divide/race/main";
    String RACE_SIGNUP_PATH = "api/auth/divide/race/signup";
    /**
     * The only race path ending in '/', so callers append a further segment before requesting it.
     */
    String RACE_RESULT_DIALOG_PATH = "api/auth/divide/race/result/dialog/";
    String RACE_RECEIVE_STEPS_PATH = "api/auth/divide/race/receive/steps";
    String RACE_RECEIVE_REWARD_PATH = "api/auth/divide/race/receive/reward";
    String RACE_USER_HISTORY_PATH = "api/auth/divide/race/user/history";
}
