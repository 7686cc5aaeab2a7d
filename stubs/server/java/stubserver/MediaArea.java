// Replacement of the app's API server (stubs/server): media categories and media columns.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * media/typelistV2 (the categories of one platform) and media/randomclassify (the media of a
 * column, the home list tabs and MediaColumnDetailActivity). Media "type" is the platform: 1
 * Weixin, 2 Weibo, 3 to 6 live.
 */
final class MediaArea implements Area {

    private final Store store;

    MediaArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Registry r) {
        r.add("media/typelistV2", this::typeList);
        r.add("media/randomclassify", this::columnMedia);
    }

    /** Whether a media or category type belongs to the asked platform type; live (3) covers 3 to 6. */
    static boolean platMatches(long type, long platType) {
        if (platType <= 0) {
            return true;
        }
        if (platType >= 3 && platType <= 6) {
            return type == platType || (platType == 3 && type >= 3 && type <= 6);
        }
        return type == platType;
    }

    /** {platType, start, end} gives {mediaTypes: [category], totalNum} in the seeded order. */
    private Object typeList(Request req) {
        long platType = req.num("platType", 0);
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> t : store.table("mediaTypes")) {
            if (platMatches(Store.num(t.get("mediaType")), platType)) {
                types.add(t);
            }
        }
        types.sort(Comparator.comparingLong(t -> Store.num(t.get("_sort"))));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mediaTypes", Store.pub(req.page(types)));
        data.put("totalNum", types.size());
        return data;
    }

    /**
     * {classify_id, plat_type, start, end} gives {list: [media], totalNum, mediaChannel: column}:
     * the column's media in its own order, kept to plat_type when one is given.
     */
    private Object columnMedia(Request req) {
        String columnId = req.need("classify_id");
        Map<String, Object> column = store.find("columns", "id", columnId);
        if (column == null) {
            throw new Refusal(Refusal.NOT_FOUND, "专栏不存在");
        }
        long platType = req.num("plat_type", 0);
        List<Map<String, Object>> media = new ArrayList<>();
        Object ids = column.get("_mediaIds");
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> m = store.find("media", "pMid", id);
                if (m != null && platMatches(Store.num(m.get("type")), platType)) {
                    media.add(m);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", Store.pub(req.page(media)));
        data.put("totalNum", media.size());
        data.put("mediaChannel", Store.pub(column));
        return data;
    }
}
