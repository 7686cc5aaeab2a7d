// Replacement of the app's API server (stubs/server): the system and deal messages.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * api/m/messagelist {type, start, end}: the messages of one box (1 deals, 2 system), newest first,
 * as MessageListBean reads them (title, message, pushtime, messageType, contentParam). A message
 * with a "_userId" goes to that user only; one without goes to everybody. Without a token only
 * the messages for everybody are listed. api/m/bindevice {channelId} keeps the device's push
 * channel.
 */
final class MessageArea implements Area {

    private final Store store;

    MessageArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Registry r) {
        r.add("api/m/messagelist", this::messageList);
        r.add("api/m/bindevice", this::bindDevice);
    }

    /** {channelId}: the push channel of this device, kept with the user (or alone when anonymous) in "devices". */
    private Object bindDevice(Request req) {
        String channel = req.need("channelId");
        String userId = Kit.uid(req.user());
        store.table("devices").removeIf(d -> channel.equals(Store.text(d.get("channelId"))));
        store.table("devices").add(Kit.map("channelId", channel, "_userId", userId, "deviceType", req.str("deviceType"),
                "time", System.currentTimeMillis()));
        return Kit.map();
    }

    private Object messageList(Request req) {
        Map<String, Object> user = req.user();
        String userId = user == null ? null : Store.text(user.get("userId"));
        long box = req.num("type", 0);
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> m : store.table("messages")) {
            String to = Store.text(m.get("_userId"));
            boolean mine = to == null || to.equals(userId);
            if (mine && (box <= 0 || Store.num(m.get("_box")) == box)) {
                messages.add(m);
            }
        }
        messages.sort(Comparator.comparingLong((Map<String, Object> m) -> Store.num(m.get("pushtime"))).reversed());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", Store.pub(req.page(messages)));
        data.put("totalNum", messages.size());
        return data;
    }
}
