package com.fenvenor.yhdc.bean;

import java.util.List;

/**
 * Banner reply: {imgs:[{src, type, url}]}.
 */
public class BannerImgBean {

    public List<ImgsBean> imgs;

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    /**
     * src is the image; type 1 means a click opens url.
     */
    public static class ImgsBean {
        public String src;
        public int type;
        public String url;

        public String getSrc() {
            return src;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
