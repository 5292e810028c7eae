/*
 * Error fields shared by responses; getErrCode prefers errCode, falling back to lowercase errcode
 * when null.
 */
package com.ralrevan.matchmanager.been;

public class BaseResponse {
    private Integer errCode;
    private Integer errcode;
    private String errMsg;

    public Integer getErrCode() {
        return errCode != null ? errCode : errcode;
    }



    public String getErrMsg() {
        return errMsg;
    }




}
