// Stand-in for the OkGo 3 library (com.lzy.okgo): only the members this app calls, written from its callers; real async HTTP over OkHttp 3.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 请求参数: 文字参数和文件参数; isReplace 缺省为 true (同名的值被替换), false 时追加 */
public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /**
     * These lists hold plain File objects; OkGo's file params hold wrappers that also carry the
     * file name and content type.
     */
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        add(urlParamsMap, key, value, isReplace.length == 0 || isReplace[0]);
    }

    public void put(String key, File file) {
        if (key == null || file == null) return;
        add(fileParamsMap, key, file, true);
    }

    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            urlParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            fileParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    private static <V> void add(Map<String, List<V>> map, String key, V value, boolean replace) {
        List<V> list = map.get(key);
        if (list == null || replace) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        list.add(value);
    }

    @Override
    public String toString() {
        return fileParamsMap.isEmpty() ? urlParamsMap.toString() : urlParamsMap + " " + fileParamsMap;
    }
}
