package com.normevik.httplib.userdata.bean;

/**
 * HRV添加，提交到服务器的成功回应,或服务器请求返回数据
 */
public class HttpAddHRVBean extends HttpAddBean <HttpHRVBean>{

}
