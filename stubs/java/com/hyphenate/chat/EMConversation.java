// Stand-in for the Hyphenate (EaseMob) chat SDK 3.x: a conversation with one user. The stand-in keeps its
// messages in memory: "stored" plays the SDK's local database, "loaded" the messages held in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom, DiscussionGroup, HelpDesk
    }

    private final String conversationId;
    private final EMConversationType type;
    /** Every message of the conversation, oldest first. */
    private final List<EMMessage> stored = new ArrayList<EMMessage>();
    /** The newest messages held in memory, oldest first; a tail of {@link #stored}. */
    private final List<EMMessage> loaded = new ArrayList<EMMessage>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    /** The messages held in memory, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(loaded);
    }

    public synchronized EMMessage getLastMessage() {
        return loaded.isEmpty() ? null : loaded.get(loaded.size() - 1);
    }

    /** The number of stored messages, loaded or not. */
    public synchronized int getAllMsgCount() {
        return stored.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : stored) {
            if (message.isUnread()) count++;
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : stored) {
            message.setUnread(false);
        }
    }

    /**
     * Loads up to {@code pageSize} stored messages older than the message {@code startMsgId} (or the
     * newest ones when it is null or not loaded) into memory, and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = stored.size();
        if (startMsgId != null) {
            for (int i = 0; i < stored.size(); i++) {
                if (startMsgId.equals(stored.get(i).getMsgId())) {
                    end = i;
                    break;
                }
            }
        }
        int start = Math.max(0, end - Math.max(0, pageSize));
        List<EMMessage> page = new ArrayList<EMMessage>(stored.subList(start, end));
        List<EMMessage> older = new ArrayList<EMMessage>();
        for (EMMessage message : page) {
            if (!loaded.contains(message)) older.add(message);
        }
        loaded.addAll(0, older);
        Collections.sort(loaded, new java.util.Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return stored.indexOf(a) - stored.indexOf(b);
            }
        });
        return older;
    }

    /** Keeps only the newest stored message in memory, as the SDK does after loading conversations. */
    synchronized void loadLatest() {
        loaded.clear();
        if (!stored.isEmpty()) {
            loaded.add(stored.get(stored.size() - 1));
        }
    }

    synchronized void appendMessage(EMMessage message) {
        if (!stored.contains(message)) {
            stored.add(message);
        }
        if (!loaded.contains(message)) {
            loaded.add(message);
        }
    }
}
