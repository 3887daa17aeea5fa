/*
 * Looks up the public field named list on the runtime class and prints the actual type arguments
 * of its generic type. getField finds a subclass's own public list field first; the Object field
 * declared here has no type arguments, so the cast throws into the catch, which prints the trace.
 */
package com.rs.macall.androidx.basemodel.utils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.stream.Stream;

public class TypeReference {
    public Object list;

    public Object getList() {
        return list;
    }

    public void setList(Object list) {
        this.list = list;
    }

    public void get() {
        try {
            Field field = getClass().getField("list");
            field.setAccessible(true);
            // 将字段的泛型类型转换为ParameterizedType，打印其实际类型参数
            ParameterizedType pType = (ParameterizedType) field.getGenericType();
            Stream.of(pType.getActualTypeArguments()).forEach(System.out::println); // 打印
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
