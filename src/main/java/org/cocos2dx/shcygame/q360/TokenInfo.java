package org.cocos2dx.shcygame.q360;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The access token in the data of a login or account-switch result.
 */
public class TokenInfo {

    private String mAccessToken;

    /**
     * Reads access_token from the given JSON object text; null where the text is no JSON object.
     */
    public static TokenInfo parseJson(String jsonString) {
        try {
            TokenInfo tokenInfo = new TokenInfo();
            tokenInfo.mAccessToken = new JSONObject(jsonString).optString("access_token");
            return tokenInfo;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mAccessToken);
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
