package com.android.loser.event;

import java.io.Serializable;

/**
 * 个人资料更新事件
 */

public class ProfileEvent implements Serializable{
}
