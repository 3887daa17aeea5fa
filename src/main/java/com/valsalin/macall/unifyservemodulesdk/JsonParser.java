/*
 * Builds an instance of a class from a JSONObject by reflection. Each JSON key is matched to a
 * declared field of the same name and its value is stored there; when direct assignment is
 * rejected, the value is converted to an enum, a UUID or a string list.
 */
package com.valsalin.macall.unifyservemodulesdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: JSON转java对象
 */

public class JsonParser {

    private static final String TAG = JsonParser.class.getName();

    public static <T> T JsonToObj(JSONObject jsonObject,Class<T> clazz) throws InstantiationException, ClassNotFoundException, IllegalAccessException {
        T jsonParseBean = clazz.newInstance();

        for(Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ){
            try {
                Object key = iterator.next();
                LogUtils.e("key.toString = " + key.toString());
                Object value = jsonObject.get(key.toString());

                if (value == null) {
                    continue;
                }
                String v = value.toString();
                // Skips values that print as empty or as "null" in any letter case, so JSON null
                // entries leave the field at its default.
                if (v == null || v.length() < 1 || v.toLowerCase().equals("null")) {
                    continue;
                }
                LogUtils.e("value = " + value.toString());
                // Only fields declared on clazz itself match. A key with no such field throws
                // NoSuchFieldException, which is caught below, so that key is skipped.
                Field field = clazz.getDeclaredField(key.toString());
                field.setAccessible(true);
                try {
                    field.set(jsonParseBean, value);
                } catch (IllegalArgumentException e) {
                    if (field.getType().getCanonicalName() != null) {
                        Class<?> fieldClazz = field.getType();
                        if (fieldClazz.isEnum()) {
                            field.set(jsonParseBean, Enum.valueOf((Class<Enum>) fieldClazz, value.toString()));
                        } else if ("UUID".equals(fieldClazz.getSimpleName())) {
                            field.set(jsonParseBean, UUID.fromString(value.toString()));
                        } else if ("ArrayList".equals(fieldClazz.getSimpleName())) {
                            JSONArray jsonArray = (JSONArray) value;
                            List<String> mArrayList = new ArrayList<String>();
                            for(int i=0; i<jsonArray.length(); i++)
                                mArrayList.add((String) jsonArray.get(i));
                            field.set(jsonParseBean, mArrayList);
                        } else {
                            // Escapes the JSONException and NoSuchFieldException handler and
                            // aborts the whole conversion.
                            throw new RuntimeException("fieldClazz is not added");
                        }
                    }
                }
            } catch (JSONException | NoSuchFieldException e) {
                e.printStackTrace();
            }

        }

        return jsonParseBean;
    }
}
