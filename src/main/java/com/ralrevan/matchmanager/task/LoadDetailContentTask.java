/*
 * Fetches the links for one race id in the background and hands them to the listener as a progress
 * update. execute stores the listener and the id, and _doInBackground reads the id back. load
 * queries the detail endpoint, parses a LinksResponse with Gson and turns a nonzero error code
 * into an IOException, which ends the task as IO_ERROR.
 */
package com.ralrevan.matchmanager.task;

import com.ralrevan.matchmanager.been.LinksResponse;
import com.ralrevan.matchmanager.net.OkHttpUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadDetailContentTask extends BaseTask {

    public LoadDetailContentTask execute(int id, TaskListener<List<LinksResponse.LinkBeen>> listener) {
        setListener(listener);

        TaskParams params = new TaskParams();
        params.put("id", id);
        executeOnExecutor(params);
        return this;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {

        // Unboxes the Integer stored by execute; a missing id would throw here instead of reaching
        // the catch below.
        int id = params[0].get("id");
        try {
            List<LinksResponse.LinkBeen> data = load(id);
            publishProgress(data);
        } catch (IOException e) {
            e.printStackTrace();
            setException(e);
            return TaskResult.IO_ERROR;
        }

        return TaskResult.OK;
    }

    private List<LinksResponse.LinkBeen> load(int id) throws IOException {

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        String rt = OkHttpUtils.get(getDetailUrl(), params);
        LinksResponse response = new Gson().fromJson(rt, LinksResponse.class);
        if (response.getErrCode() != 0) {
            throw new IOException(response.getErrMsg());
        }else {
            return response.getLinks();
        }
    }

}
