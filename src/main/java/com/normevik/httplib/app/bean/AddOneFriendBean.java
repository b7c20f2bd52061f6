/*
 * Reply of addOne; it adds no fields, so code and msg give the outcome.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddOneFriendBean extends BaseHttpBean {
}
