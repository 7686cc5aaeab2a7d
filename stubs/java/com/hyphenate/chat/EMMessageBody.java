// Stand-in for the Hyphenate (EaseMob) chat SDK 3.x: base of a message's body.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
