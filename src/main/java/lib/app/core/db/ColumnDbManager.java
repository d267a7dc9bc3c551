/*
 * Stores each of the three column lists as a JSON array string under its own preference key
 * through PreferenceHelper. read and write convert between ColumnEditEntity and JSON by hand,
 * field by field, so the key names on both sides must stay in step. The query methods always
 * return new lists, empty when nothing is kept.
 */
package lib.app.core.db;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.entity.column.HomeColumnsEntity;
import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.ArrayList;
import java.util.List;

import common.storage.PreferenceHelper;

/**
 * The home columns kept on the device, so the home page can show them without the server and
 * keep the user's edits: the topped ones, the user's own (recommend) and the others, each stored
 * as a JSON list in the preferences.
 */
public class ColumnDbManager {

    private static final String TOPPED = "columns_topped";
    private static final String RECOMMEND = "columns_recommend";
    private static final String OTHERS = "columns_others";

    public static List<ColumnEditEntity> queryTopped() {
        return read(TOPPED);
    }

    public static List<ColumnEditEntity> queryRecommend() {
        return read(RECOMMEND);
    }

    public static List<ColumnEditEntity> queryOthers() {
        return read(OTHERS);
    }

    /** Every kept column: topped, then recommend, then others. */
    public static List<ColumnEditEntity> queryAll() {
        List<ColumnEditEntity> all = new ArrayList<>(queryTopped());
        all.addAll(queryRecommend());
        all.addAll(queryOthers());
        return all;
    }

    /** Keeps the three lists of the columns, replacing the ones kept before. */
    public static void save(HomeColumnsEntity columns) {
        if (columns == null || columns.getData() == null) {
            // A missing response or missing data leaves the kept lists untouched rather than
            // clearing them.
            return;
        }
        // Three separate writes, each applied on its own. A null list is stored as [].
        write(TOPPED, columns.getData().getTopped());
        write(RECOMMEND, columns.getData().getRecommend());
        write(OTHERS, columns.getData().getOthers());
    }

    public static void clear() {
        // Stores empty text rather than removing the keys; read treats that like a key that was
        // never set.
        PreferenceHelper.getInstance().putString(TOPPED, "");
        PreferenceHelper.getInstance().putString(RECOMMEND, "");
        PreferenceHelper.getInstance().putString(OTHERS, "");
    }

    private static List<ColumnEditEntity> read(String key) {
        String text = PreferenceHelper.getInstance().getString(key, "");
        List<ColumnEditEntity> list = new ArrayList<>();
        // Empty text means cleared or never saved, so parsing is skipped.
        if (text.isEmpty()) {
            return list;
        }
        JSONArray array = JSON.parseArray(text);
        for (int i = 0; i < array.size(); i++) {
            // Absent fields fall back to defaults: getIntValue gives 0, getBooleanValue false and
            // getString null. So an entry {"col_id":3} becomes column 3 with no name, type 0, and
            // not deleted.
            JSONObject item = array.getJSONObject(i);
            ColumnEditEntity column = new ColumnEditEntity();
            column.setCol_id(item.getIntValue("col_id"));
            column.setCol_name(item.getString("col_name"));
            column.setCol_type(item.getIntValue("col_type"));
            column.setCol_extra(item.getString("col_extra"));
            column.setIs_recommend(item.getIntValue("is_recommend"));
            column.setIs_delete(item.getBooleanValue("is_delete"));
            list.add(column);
        }
        return list;
    }

    private static void write(String key, List<ColumnEditEntity> columns) {
        JSONArray array = new JSONArray();
        if (columns != null) {
            for (ColumnEditEntity column : columns) {
                JSONObject item = new JSONObject();
                item.put("col_id", column.getCol_id());
                item.put("col_name", column.getCol_name());
                item.put("col_type", column.getCol_type());
                item.put("col_extra", column.getCol_extra());
                item.put("is_recommend", column.getIs_recommend());
                // Written under is_delete, the key that read fetches with getBooleanValue.
                item.put("is_delete", column.is_delete());
                array.add(item);
            }
        }
        PreferenceHelper.getInstance().putString(key, array.toJSONString());
    }
}
