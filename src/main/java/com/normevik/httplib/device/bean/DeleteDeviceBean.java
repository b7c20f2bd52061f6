/*
 * Response type with only the inherited BaseHttpBean fields.
 */
package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;

public class DeleteDeviceBean extends BaseHttpBean {
}
