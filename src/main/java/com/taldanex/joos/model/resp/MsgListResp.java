/*
 * Holds a list of messages, each with id, bizType, bizNo, title, content, time, link and a readed
 * flag.
 */
package com.taldanex.joos.model.resp;

import java.util.List;

public class MsgListResp {

    public List<MsgInfoBean> list;

    public static class MsgInfoBean {
        public String content;
        public String bizNo;
        public String time;
        public int bizType;
        public boolean readed;
        public int msgId;
        public String title;
        public String linkUrl;

    }
}
