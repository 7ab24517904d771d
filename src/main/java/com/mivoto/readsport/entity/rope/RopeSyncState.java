/*
 * Six sync states, each carrying a Chinese label that toString returns in place of the constant
 * name; name() still returns the constant.
 */
package com.mivoto.readsport.entity.rope;

public enum RopeSyncState {
    NOT_UNUSE("不可用"),
    NOT_START("未开始"),
    SYNC_EXERCING("同步锻炼中"),
    SYNC_COMMING("同步普通指令中"),
    TRANS_DFU("升级中"),
    SYNC_FINISH("同步完成");

    String status;

    private RopeSyncState(String status){
        this.status = status;
    }

    @Override
    public String toString() {
        return status;
    }
}
