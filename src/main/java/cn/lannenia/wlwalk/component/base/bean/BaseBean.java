/*
 * The status code and message that every server reply carries.
 */
package cn.lannenia.wlwalk.component.base.bean;

/**
 * The server's reply envelope: status 1000 is success, desc is the message shown otherwise.
 */
public class BaseBean {
    public int status;
    public String desc;
}
