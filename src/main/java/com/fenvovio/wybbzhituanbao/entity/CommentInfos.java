/*
 * Wraps a response whose data holds a CommentInfo list, which starts empty whenever Data is
 * constructed.
 */
package com.fenvovio.wybbzhituanbao.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentInfos extends BaseEntity {
public Data data;
public static class Data implements Serializable {
    public List<CommentInfo> item=new ArrayList<CommentInfo>();
}
}
