/*
 * Downloads the privacy policy text and passes it to the listener as a progress update. load sends
 * the request with no extra parameters and reads "errcode". On a nonzero code it throws an
 * IOException carrying "errMsg", or null when that field is missing; otherwise it returns
 * data.value.
 */
package com.ralrevan.matchmanager.task;

import com.ralrevan.matchmanager.net.OkHttpUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadPrivacyPolicyTask extends BaseTask {

    public LoadPrivacyPolicyTask execute(TaskListener<String> listener) {
        setListener(listener);
        // Null params are fine because _doInBackground never reads them.
        executeOnExecutor(null);
        return this;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {
        try {
            String data = load();
            publishProgress(data);
        } catch (IOException e) {
            e.printStackTrace();
            setException(e);
            return TaskResult.IO_ERROR;
        }

        return TaskResult.OK;
    }

    /**
     * The "errcode" field must be present, otherwise the load fails with an IOException.
     */
    private String load() throws IOException {
        String url = getPrivacyPolicyUrl();

        String rt = OkHttpUtils.get(url, null);
        try {
            JSONObject response = new JSONObject(rt);
            if(response.getInt("errcode") != 0){
                String message = null;
                if( response.has("errMsg") ) {
                    message = response.getString("errMsg");
                }

                throw new IOException(message);
            }
            else{
                JSONObject jsonObject = response.getJSONObject("data");
                return jsonObject.getString("value");
            }
        } catch (JSONException e) {
            // A missing "data" or "value", or a body that is not JSON, also ends the task as
            // IO_ERROR.
            throw new IOException(e);
        }


    }
}
