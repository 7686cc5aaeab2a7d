package com.android.loser.event;

import java.io.Serializable;

/**
 * 添加媒体到分组
 */
public class AddMedia2GroupEvent implements Serializable {
}
