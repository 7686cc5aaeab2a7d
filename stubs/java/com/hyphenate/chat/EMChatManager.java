// Stand-in for the Hyphenate (EaseMob) chat SDK 3.x: the chat manager. Conversations live in memory; a sent
// text message is stored in its conversation and reported sent; incoming messages come in through
// deliverMessages, as the chat server would push them.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager() {
    }

    /**
     * Stores the message in the conversation with its recipient and reports the send's outcome to
     * the message's status callback. With no user signed in, the send fails.
     */
    public void sendMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.getUserName(),
                EMConversation.EMConversationType.Chat, true);
        conversation.appendMessage(message);
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (EMClient.getInstance().isLoggedIn()) {
            message.reportStatus(EMMessage.Status.SUCCESS, 0, null);
        } else {
            message.reportStatus(EMMessage.Status.FAIL, 201, "User is not logged in");
        }
    }

    /**
     * The conversation with {@code username}; a new empty one when none exists and
     * {@code createIfNotExists} is set, else null.
     */
    public EMConversation getConversation(String username, EMConversation.EMConversationType type,
                                          boolean createIfNotExists) {
        if (username == null) return null;
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(username, type);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** Loads the stored conversations into memory, each with its newest message. */
    public void loadAllConversations() {
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                conversation.loadLatest();
            }
        }
    }

    public void deleteConversation(String username, boolean deleteMessages) {
        if (username != null) {
            conversations.remove(username);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Delivers incoming messages as the chat server would: each is stored, unread, in the
     * conversation with its sender, then the registered listeners get the batch.
     */
    public void deliverMessages(List<EMMessage> messages) {
        List<EMMessage> batch = new ArrayList<EMMessage>(messages);
        for (EMMessage message : batch) {
            getConversation(message.getUserName(), EMConversation.EMConversationType.Chat, true)
                    .appendMessage(message);
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(batch);
        }
    }
}
