/*
 * Converts a JSON array into an Advertisement array of the same length and order, using a single
 * AdvertBuilder for every element.
 */
package com.dalberio.callteacher.builder;

import com.dalberio.callteacher.bean.Advertisement;

import org.json.JSONArray;
import org.json.JSONException;

public class AdvertFunctions {

    // 创建一组 Advertisement 对象的数组
    public static Advertisement[] getAdvertisements(JSONArray jsonArrayAlbums) throws JSONException {

        int n = jsonArrayAlbums.length();
        Advertisement[] advertisements = new Advertisement[n];
        AdvertBuilder advertBuilder = new AdvertBuilder();
        for (int i=0; i<n; i++) {
            // A slot holds null when its element fails to build. An element that is not a JSON
            // object makes getJSONObject throw JSONException out of this method, and an empty
            // input gives an empty array.
            advertisements[i] = advertBuilder.build(jsonArrayAlbums.getJSONObject(i));
        }
        return advertisements;
    }
}
