/*
 * A server reply whose payload is a single string.
 */
package cn.lannenia.wlwalk.component.base.bean;

/**
 * A reply whose data is plain text (JSON text for app-init).
 */
public class CommStringBean extends BaseBean {
    public String data;
}
