package com.android.loser.event;

import java.io.Serializable;

/**
 * 新增分组
 */
public class AddGroupEvent implements Serializable {
}
