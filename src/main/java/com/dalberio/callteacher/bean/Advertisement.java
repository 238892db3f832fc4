/*
 * Holds one advertisement record as plain fields: an id, an image address, a jump address and a
 * position id, each set and read through its own accessor pair.
 */
package com.dalberio.callteacher.bean;

public class Advertisement {

    private int adId;
    private String imgUrl;
    private String jumpUrl;
    /**
     * AdvertBuilder fills this from the JSON key positionId; nothing in the shown code gives the
     * number a meaning.
     */
    private int positionId;

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setAdId(int adID) {
        this.adId = adID;
    }

    public int getAdId() {
        return adId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
