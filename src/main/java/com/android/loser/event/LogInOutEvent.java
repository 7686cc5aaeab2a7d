package com.android.loser.event;

import java.io.Serializable;

/**
 * 用户登录或退出
 *
 */
public class LogInOutEvent implements Serializable {

}
