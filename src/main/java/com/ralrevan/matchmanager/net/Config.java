/*
 * Holds the server host and relative API paths that BaseTask and its subclasses build URLs from,
 * plus the response code that marks a successful request.
 */
package com.ralrevan.matchmanager.net;

public interface Config {

    public static final String BASE_URL = "matchdata.example";

    //请求的结果中code为该值时有data字段，否则错误信息在msg字段中
    public static final int CodeSuccess = 1000;

    public static final String URL_DATE_LIST = "race/api/list"; //获得指定日比赛的列表
    public static final String URL_DATE_DETAIL = "race/api/detail"; //id 获得详情内容
    public static final String URL_IMG_FILE = "file";
    public static final String URL_PRIVACY_POLICY = "race/api/config?key=1";

}
