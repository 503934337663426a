/*
 * Holds the app's shared constants: SDK identifiers, the channel name, service addresses, storage
 * paths and, in nested interfaces, string keys for ad positions, platforms, formats, rewards,
 * tasks, H5 pages and play modes. As interface members every field is implicitly public, static
 * and final, and each nested interface is implicitly static, so values are read as
 * Constance.TaskKey.daySign without an instance. The storage paths are computed once, when the
 * interface is first initialized.
 */
package cn.lannenia.wlwalk.other;

import android.os.Environment;

/**
 * 常量池
 */
public interface Constance {

    String appId = "APP_ID";
    /*
    -----------------------------------------  一.系统以及第三方配置信息  -----------------------------------------
    * */
    String APP_KEY = "APP_KEY";
    String APP_SECRET = "APP_SECRET";
    String UMENG_APPKEY = "UMENG_APP_KEY";
    String UMENG_CHANNEL_VALUE = "UMENG_CHANNEL_VALUE";
    /**
     * WeChat and QQ each have an app id and secret pair.
     */
    String WECHAT_APP_ID = "WECHAT_APP_ID";
    String WECHAT_APP_SECRET = "WECHAT_APP_SECRET";
    String QQ_APP_ID = "QQ_APP_ID";
    String QQ_APP_SECRET = "QQ_APP_SECRET";

    /*
    -----------------------------------------  二.渠道相关信息  -----------------------------------------
    * */
    String APP_Channel = "owner";

    /*
    -----------------------------------------  三.相关api的接口地址  -----------------------------------------
    * */
    String UPYUN_URL = "http://images.example";
    /**
     * A full endpoint with path, unlike UPYUN_URL, which is only a host.
     */
    String APIAdUrl = "https://ads.example/kuaima_ads/api/ad/get/v2";

    /*
    -----------------------------------------  五.文件存储相关信息  -----------------------------------------
    * */
    String appDir = Environment.getExternalStorageDirectory().getPath() + "/wlwalk/";
    /**
     * appDir reads external storage once at initialization, so these paths stay fixed for the
     * process; each ends with a slash so a file name can be appended, e.g. appDir plus apks/ gives
     * the wlwalk/apks/ folder.
     */
    String APK_PATH = appDir + "apks/";
    String tempDir = appDir + "temp/";
    String imageDir = appDir + "image/";

    /*
   -----------------------------------------  九.广告相关的key  -----------------------------------------
   * */
    interface AdDataKey {
        String adItemBean = "AdItemBean";
        String newAdInfo ="NewAdInfo";
    }

    /**
     * Ad slot names in upper snake case; typeOne and typeTwo are plain int codes kept alongside
     * them.
     */
    interface AdPosition {
        String watchVideoTask = "WATCH_VIDEO_TASK";
        String watchGraphicTask = "WATCH_GRAPHIC_TASK";

        String stepExtraReward = "STEP_EXTRA_REWARD";
        String stepConvertBubble = "STEP_CONVERT_BUBBLE";
        String watchCreativeVideoTask = "WATCH_CREATIVE_VIDEO_TASK";

        String divideMatch = "DIVIDE_MATCH";
        String robStep = "ROB_STEP";

        String indexMiddleRight = "INDEX_MIDDLE_RIGHT";
        String bannerSmallGraphic = "BANNER_SMALL_GRAPHIC";

        String daySign = "DAY_SIGN";
        String detailPageBottom = "DETAIL_PAGE_BOTTOM";
        String againPop = "AGAIN_POP";
        String coinDoublePop = "COIN_DOUBLE_POP";

        int typeOne = 1;
        int typeTwo = 2;
    }

    interface AdPlatform {
        String toutiao = "TOUTIAO";
        String dke = "DKE";
        String qqGdt = "QQ_GDT";
        String baidu = "BAIDU";
        String weliAds = "WELIADS";
    }

    interface AdFormat {
        String inspireVideo = "INSPIRE_VIDEO";
        String inspireGraphic = "INSPIRE_GRAPHIC";
        String infoFlow = "INFO_FLOW";
    }

    /**
     * EXTRA_REWARD_FINISH begins with EXTRA_REWARD, so a contains or startsWith test for the
     * shorter key also matches the longer one.
     */
    interface RewardKey {
        String login = "LOGIN";
        String extraReward = "EXTRA_REWARD";
        String extraRewardFinish = "EXTRA_REWARD_FINISH";
    }

    /*
   -----------------------------------------  十.任务key  -----------------------------------------
   * */

    interface TaskKey {
        /**
         * Lower snake case task keys; TaskListView tests watchInspireVideo with contains, so any
         * key holding that text counts.
         */
        String viewVideo = "view_video";
        String viewPicture = "view_picture";
        String daySign = "day_sign";
        String stepExchange = "step_exchange";
        /**
         * Extra variants append _extra to a base key, so contains(viewVideo) also matches
         * viewVideoExtra.
         */
        String viewVideoExtra = "view_video_extra";
        String viewPictureExtra = "view_picture_extra";
        String divideRaceSignUp = "divide_race_sign_up";
        String divideRaceResult = "divide_race_result";
        String divideRaceExtraStep = "divide_race_extra_step";
        String stealStep = "steal_step";
        String inviteFriend = "invite_friend";
        String inputInviteCode = "input_invite_code";
        String watchInspireVideo = "watch_inspire_video";
        String bindPhone = "bind_phone";

        String stepExchangeGear = "step_exchange_gear";
        String stepExchangeGearExtra = "step_exchange_gear_extra";
        String daySignExtra = "day_sign_extra";
        String stepExchangeExtra = "step_exchange_extra";
        /**
         * Holds the same string as stepExchangeGearExtra, so the two fields compare equal and
         * cannot tell keys apart.
         */
        String stepExchangeGearExtraAlt = "step_exchange_gear_extra";
        String bigWheel = "big_wheel";
    }

    /*
  -----------------------------------------  十一.H5地址  -----------------------------------------
  * */

    interface H5Url {
        String stepLogUrl = "https://h5.example/wlwalk_h5//stepLog.html";
        String inviteFriendUrl = "https://h5.example/wlwalk_h5//inviteFriend.html";
        String withdrawUrl = "https://h5.example/wlwalk_h5//widthdraw.html";
        String questionUrl = "https://h5.example/wlwalk_h5//question.html";
        String privacyUrl = "https://h5.example/wlwalk_h5//privacy.html";
        String agreementUrl = "https://h5.example/wlwalk_h5//agrement.html";
        String howToMakeMoneyUrl = "https://h5.example/wlwalk_h5//howToMakeMoney.html";
        String howToWithdrawUrl = "https://h5.example/wlwalk_h5//howToWithdraw.html";
        String raceRuleUrl = "https://h5.example/wlwalk_h5//raceRule.html";
    }

    interface PlayMode {
        String directPlay = "DIRECT_PLAY";
        String popConfirmPlay = "POP_CONFIRM_PLAY";
    }

    /**
     * Named ints where each valueN equals N, from 1 to 5.
     */
    interface ValueCode {
        int valueOne = 1;
        int valueTwo = 2;
        int valueThree = 3;
        int valueFour = 4;
        int valueFive = 5;
    }
}
