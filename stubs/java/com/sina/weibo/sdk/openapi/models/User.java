// Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), as on a device without Weibo: a Weibo user, parsed from the open API's JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public String name;
    public String province;
    public String city;
    public String gender;
    public String avatar_large;

    /** The user of the JSON text, or null when it does not parse. */
    public static User parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            User user = new User();
            user.name = json.optString("name", "");
            user.province = json.optString("province", "");
            user.city = json.optString("city", "");
            user.gender = json.optString("gender", "");
            user.avatar_large = json.optString("avatar_large", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
