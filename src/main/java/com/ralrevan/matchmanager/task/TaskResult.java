package com.ralrevan.matchmanager.task;

public enum TaskResult {
    /**
     * Tasks here return only OK or IO_ERROR.
     */
    OK, //!< 请求成功
    FAILED, //!< 请求失败
    CANCELLED, //!< 请求取消
    NOT_FOLLOWED_ERROR, //!< 请求NOT_FOLLOWED错误
    IO_ERROR,//!< 请求IO错误
    AUTH_ERROR,//!< 请求授权错误
}
