package com.android.loser.event;

import java.io.Serializable;

/**
 * 分组变化事件
 */
public class MediaTagChangeEvent implements Serializable {
}
