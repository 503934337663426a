package cn.lannenia.wlwalk.module.mainpage.bean;

/**
 * Every field starts as an empty string, so an unset field reads as "" rather than null.
 */
public class CityBean {
    // 区划编码
    public String cityid = "";
    // 区域名称
    public String name = "";
    // 区域类型
    public String type = "";
    // 等级名字
    public String  city_level_name = "";
    // 等级id
    public String  city_level_id = "";
    // 国家
    public String country = "";
    // 省
    public String prov = "";
    // 城市
    public String upper = "";
    // 省拼音
    public String prov_en = "";
}
