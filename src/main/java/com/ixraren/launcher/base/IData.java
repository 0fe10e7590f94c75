/*
 * Contract for a list-backed data container: reading, bulk replacing, adding, replacing by item or
 * position, looking up, removing and clearing items of type T.
 */
package com.ixraren.launcher.base;

import java.util.List;

public interface IData<T> {

    List<T> getData();

    void setAllData(List<T> list);

    void replaceAllData(List<T> list);

    void add(T t);

    void addAll(List<T> list);

    void set(T oldItem, T newItem);

    void set(int position, T t);

    T getItem(int position);

    void remove(T t);

    void remove(int position);

    void clear();

    boolean contains(T t);
}
