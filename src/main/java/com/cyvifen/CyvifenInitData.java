package com.cyvifen;

/**
 * The InitGame answer; notice is the announcement to show, if the server sends one.
 */
public class CyvifenInitData {
    public InitNotice notice;

    public static class InitNotice {
        /** 1 = after init, 3 = after login. */
        public String type;
        /** The notice page's URL. */
        public String content;
    }

    @Override
    public String toString() {
        return notice == null ? "{}" : "{notice: type=" + notice.type + ", content=" + notice.content + "}";
    }
}
