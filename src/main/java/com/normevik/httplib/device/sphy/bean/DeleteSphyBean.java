/*
 * Response to deleting a blood pressure reading; it carries no data field.
 */
package com.normevik.httplib.device.sphy.bean;

import com.normevik.httplib.BaseHttpBean;

public class DeleteSphyBean extends BaseHttpBean {
}
