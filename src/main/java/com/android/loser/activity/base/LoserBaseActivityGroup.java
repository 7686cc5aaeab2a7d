/*
 * Empty abstract project base over the framework's BaseActivityGroup.
 */
package com.android.loser.activity.base;

import com.sydefen.framework.base.BaseActivityGroup;

public abstract class LoserBaseActivityGroup extends BaseActivityGroup {

}//end class
