/*
 * Loads the races of one date from the list endpoint in two requests, type 0 then type 1, and
 * publishes both lists together as one Pair. load parses a RaceResponse with Gson and throws an
 * IOException on a nonzero error code. A failure in either request therefore ends the task as
 * IO_ERROR and nothing is published.
 */
package com.ralrevan.matchmanager.task;

import android.util.Pair;

import com.ralrevan.matchmanager.been.RaceResponse;
import com.ralrevan.matchmanager.net.OkHttpUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadRaceTask extends BaseTask {

    public LoadRaceTask execute(String date, TaskListener<Pair<List<RaceResponse.RaceBeen>,List<RaceResponse.RaceBeen>>> listener) {
        setListener(listener);

        TaskParams params = new TaskParams();
        params.put("date", date);
        executeOnExecutor(params);
        return this;
    }

    @Override
    protected TaskResult _doInBackground(TaskParams... params) {

        String date = params[0].get("date");

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("date", date);

        List<RaceResponse.RaceBeen> data1 = new ArrayList<>();
        List<RaceResponse.RaceBeen> data2 = new ArrayList<>();

        try {
            // One map serves both calls; the second put replaces "type", so each request sends the
            // date with its own type.
            requestParams.put("type", "0");
            data1.addAll(load(requestParams));

            requestParams.put("type", "1");
            data2.addAll(load(requestParams));

            // Published only after both requests succeed, so the listener never gets a half-filled
            // Pair.
            publishProgress(Pair.create(data1, data2));
        } catch (IOException e) {
            e.printStackTrace();
            setException(e);
            return TaskResult.IO_ERROR;
        }

        return TaskResult.OK;
    }

    private List<RaceResponse.RaceBeen> load(Map<String, String> params) throws IOException {

        String rt = OkHttpUtils.get(getListUrl(), params);
        RaceResponse response = new Gson().fromJson(rt, RaceResponse.class);
        if (response.getErrCode() != 0) {
            throw new IOException(response.getErrMsg());
        }else {
            return response.getData();
        }

    }
}
