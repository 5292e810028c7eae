/*
 * Gives the network tasks a shared base. They run on the shared THREAD_POOL_EXECUTOR, can unwrap
 * JSON envelopes whose "code" must equal CodeSuccess, and get full endpoint URLs joined from the
 * host and paths in Config.
 */
package com.ralrevan.matchmanager.task;

import com.ralrevan.matchmanager.net.Config;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONObject;

public abstract class BaseTask extends GenericTask implements Config {

    protected void executeOnExecutor(TaskParams params) {
        super.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Throws with the "msg" text when "code" is not CodeSuccess. It then needs a "key" entry,
     * since org.json getString throws when it is absent. Finally it deserializes "data" into
     * beenClass with Gson, returning null when there is no "data".
     */
    protected <T> T getConnectResponseBeen(String response, Class<T> beenClass) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        int code = jsonObject.getInt("code");
        if (code != CodeSuccess) {
            throw new Exception(jsonObject.getString("msg"));
        }
        jsonObject.getString("key");
        if(jsonObject.has("data")) {
            String dataJson = jsonObject.getString("data");
            return new Gson().fromJson(dataJson, beenClass);
        }else{
            return null;
        }
    }

    protected void checkConnectResponse(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        int code = jsonObject.getInt("code");
        if (code != CodeSuccess) {
            throw new Exception(jsonObject.getString("msg"));
        }
    }

    /**
     * Same checks as the typed overload, but hands back the raw "data" string instead of
     * deserializing it.
     */
    protected String getConnectResponseBeen(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        int code = jsonObject.getInt("code");
        if (code != CodeSuccess) {
            throw new Exception(jsonObject.getString("msg"));
        }
        jsonObject.getString("key");
        if(jsonObject.has("data")) {
            return jsonObject.getString("data");
        }else{
            return null;
        }
    }

    protected String getDetailUrl() {

        // File.separatorChar is '/' on Android, so host and path join into an ordinary URL path.
        return "http://"+BASE_URL+File.separatorChar+URL_DATE_DETAIL;
    }

    protected String getListUrl() {

        return "http://"+BASE_URL+File.separatorChar+URL_DATE_LIST;
    }

    protected String getPrivacyPolicyUrl(){
        return "http://"+BASE_URL+File.separatorChar+URL_PRIVACY_POLICY;
    }

}
