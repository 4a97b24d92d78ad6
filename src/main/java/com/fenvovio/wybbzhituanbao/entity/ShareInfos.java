/*
 * Share response: data holds title, desc, imgUrl and link in ShareInfo, a non-static inner class
 * tied to an enclosing ShareInfos.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;

/**
 * App分享信息模型
 *
 */
public class ShareInfos extends BaseEntity {

    public ShareInfo data;

    public class ShareInfo implements Serializable {

        public String title;
        public String desc;
        public String imgUrl;
        public String link;
    }

}
