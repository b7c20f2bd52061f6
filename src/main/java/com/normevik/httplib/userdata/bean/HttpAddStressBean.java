package com.normevik.httplib.userdata.bean;

/**
 * 压力数据添加，提交到服务器的成功回应,或服务器请求返回数据
 */
public class HttpAddStressBean extends HttpAddBean <HttpStressBean>{

}
