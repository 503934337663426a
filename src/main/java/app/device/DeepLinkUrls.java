/*
 * Holds fixed deep-link URL strings, each naming one action that a link can ask for.
 */
package app.device;

//Deeplink url
public class DeepLinkUrls {
    /**
     * Every URL below is built by joining this prefix with an action name, except PUSH_SCORE_URL,
     * which spells out its own scheme. Changing this value therefore changes all the others, and a
     * check that a link starts with this prefix will not match the score report.
     */
    public static final String SCHEME_PREFIX = "wlwalk://";
    /**
     * 跳转到签到弹框
     */
    public static final String SIGN_MODAL_OPEN_URL = SCHEME_PREFIX + "sign_modal_open";
    /**
     * 关闭当前网页
     */
    public static final String CLOSE_WEBVIEW_URL = SCHEME_PREFIX + "close_webview";
    /**
     * 分享
     */
    public static final String SHARE_URL = SCHEME_PREFIX + "share";
    /**
     * 主页面跳转
     */
    public static final String MAIN_URL = SCHEME_PREFIX + "main";
    /**
     * 游戏跳转
     */
    public static final String GAME_OPEN_URL = SCHEME_PREFIX + "game_open";
    /**
     * 看广告
     */
    public static final String PLAY_AD_URL = SCHEME_PREFIX + "playAd";
    /**
     * 刮刮卡广告
     */
    public static final String SCRATCH_CARD_AD_URL = SCHEME_PREFIX + "scratchCardAd";
    /**
     * 刮刮卡第三方广告
     */
    public static final String SCRATCH_CARD_THIRD_AD_URL = SCHEME_PREFIX + "scratchCardThirdAd";
    /**
     * 刮刮卡广告奖励
     */
    public static final String SCRATCH_CARD_REWARD_URL = SCHEME_PREFIX + "scratchCardReward";
    /**
     * 竞猜下注广告
     */
    public static final String QUIZ_BET_AD_URL = SCHEME_PREFIX + "quizBetAd";
    /**
     * 刷新任务进度
     */
    public static final String RELOAD_TASK_URL = SCHEME_PREFIX + "reloadTask";

    /**
     * 游戏上报分数
     */
    public static final String PUSH_SCORE_URL = "wlgame://pushScore";

}
