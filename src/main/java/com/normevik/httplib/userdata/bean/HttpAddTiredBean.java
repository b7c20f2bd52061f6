package com.normevik.httplib.userdata.bean;

/**
 * 疲劳数据添加，提交到服务器的成功回应,或服务器请求返回数据
 */
public class HttpAddTiredBean extends HttpAddBean <HttpTiredBean>{

}
