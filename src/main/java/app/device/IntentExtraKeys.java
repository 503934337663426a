/*
 * Shared string constants used as keys, so that the code writing a value and the code reading it
 * use one spelling; implementing the interface or naming it brings them into scope.
 */
package app.device;

public interface IntentExtraKeys {
    /**
     * The stored string, not the constant name, is what must match on both sides: most keys are
     * snake_case, but PRODUCT_ID is the camelCase "productId", and ID is a separate plain "id".
     */
    String RESULT = "result";
    String SEARCH_RELATED_WORD = "search_related_word";
    String MAIN_TAB_POS = "main_tab_pos";
    String START_ACTIVITY = "start_activity";
    String CATEGORY_BEAN = "category_bean";
    String MAIN_PAGE_AD = "main_page_ad";
    String MAIN_PAGE_PRODUCT = "main_page_product";

    String CATEGORY_ID = "category_id";
    String F_CATEGORY_ID = "f_category_id";
    String IS_INDEX = "is_index";
    String CATEGORY_NAME = "category_name";

    String PRODUCT = "product";
    String PRODUCT_ID = "productId";
    String PRODUCT_ORIGIN = "product_origin";
    String ID = "id";
    String KEYWORD = "keyword";
    String STATE = "state";
    String TYPE = "type";
    String SELLER_DATA = "seller_data";
    String IS_AUTO_SEARCH = "is_auto_search";
    String SHOW_NOT_LOGIN_DIALOG = "show_not_login_dialog";
    String VIDEO_PLAY = "video_play";
    String FROM = "from";
    String PLATE_ID = "plate_id";
    String ARGS = "args";
    String BANNER_VISIBLE = "banner_visible";
    String BANNER_STOP = "banner_stop";
    String IS_CLICK_TAB = "is_click_tab";

}
