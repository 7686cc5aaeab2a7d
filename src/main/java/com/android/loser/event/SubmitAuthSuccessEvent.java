package com.android.loser.event;

import java.io.Serializable;

/**
 * 提交认证成功
 */
public class SubmitAuthSuccessEvent implements Serializable {
}
