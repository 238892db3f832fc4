/*
 * Turns one JSON object into an Advertisement by reading four required keys. If any read fails, it
 * returns null instead of a partly filled object.
 */
package com.dalberio.callteacher.builder;

import com.dalberio.callteacher.bean.Advertisement;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertBuilder extends JSONBuilder<Advertisement> {

    // 通过传入 JSON Object 构建一个 Advertisement 对象
    @Override
    public Advertisement build(JSONObject jsonObject) throws JSONException {

        Advertisement advertisement = null;
        // Keys are read without the root prefix, so setRoot has no effect on this builder.
        // Throwable is caught, not only JSONException, so a missing key, a wrong type or a null
        // jsonObject all end in a printed stack trace and a null result.
        try {
            advertisement = new Advertisement();
            advertisement.setAdId(jsonObject.getInt("adId"));
            advertisement.setPositionId(jsonObject.getInt("positionId"));
            advertisement.setImgUrl(jsonObject.getString("imgUrl"));
            advertisement.setJumpUrl(jsonObject.getString("jumpUrl"));
        }
        catch (Throwable e) {
            e.printStackTrace();
            advertisement = null;
        }
        return advertisement;
    }
}
