package com.mivoto.readsport.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A comment, or a join/exit notice (type 3/4), on a challenge. */
public class ReviewResponse implements MultiItemEntity {
    public int id;
    public String userId;
    public String nickName;
    public String avatar;
    public String review;
    public String createTime;
    /** 1 comment, 3 joined, 4 left, 5 other notice */
    public int type;
    /** 1 when the current user liked it. */
    public int liked;
    public int likeNum;
    /** 1 for a comment just written on this phone, 0 otherwise. */
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
