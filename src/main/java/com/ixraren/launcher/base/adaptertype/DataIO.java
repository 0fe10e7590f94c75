package com.ixraren.launcher.base.adaptertype;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 列表数据声明必须加泛型接口，接口内容参照 {@link List}：
 * <ul>
 *     <li>功能函数：<ul>
 *         <li>增：add(T)、add(int, T)、addAll(List)、addAll(int, List)</li>
 *         <li>删：remove(T)、remove(int)、removeAll(List)、retainAll(List)、clear()</li>
 *         <li>查：get(int)、getAll()、indexOf(T)、lastIndexOf(T)、contains(T)、containsAll(List)</li>
 *         <li>杂：size()、isEmpty()、subList(int, int)</li>
 *     </ul></li>
 *     <li>修改函数：<ul>
 *         <li>replaceAt(int, T)</li>
 *         <li>replace(T, T)</li>
 *         <li>replaceAll</li>
 *     </ul></li>
 * </ul>
 *
 * 注：无返回的listener接口为了让一些外延产生行为便捷.
 */
public interface DataIO<T> {

    /**
     * hook for emptying data
     */
    void onEmptyData();

    /**
     * hook for having data
     */
    void onHasData();

    /**
     * 查：get data internal
     *
     * @param index index
     */
    T get(int index);

    /**
     * 增：add data internal
     *
     * @param item item
     */
    void add(T item);

    /**
     * 增：add all data internal
     *
     * @param items item set
     */
    void addAll(@NonNull List<T> items);

    /**
     * 增：add data internal at location
     *
     * @param index index
     * @param item  item
     */
    void add(int index, T item);

    /**
     * 增：add all data internal at location
     *
     * @param index index of pos.
     * @param items inserted item set
     */
    void addAll(int index, @NonNull List<T> items);

    /**
     * 删：remove data internal.
     *
     * @param item item
     */
    void remove(T item);

    /**
     * 删：remove all data internal
     *
     * @param items item set
     */
    void removeAll(@NonNull List<T> items);

    /**
     * 删：remove data internal at location
     *
     * @param index index
     * @return removed item
     */
    T remove(int index);

    /**
     * 删：remove all data by retain items
     * <p>
     * <p style="color:gold;">
     * note: keep(reserve) sources' item which exist in items. <br>
     * in other words, delete sources' item which not exist in items.
     *
     * @param items items
     */
    void retainAll(@NonNull List<T> items);

    /**
     * 增+删：无法确定显示状态的修改，直接替换。
     *
     * @param entireItem entire data
     */
    void replaceAll(@NonNull List<T> entireItem);

    /**
     * 改。
     *
     * @param index location
     * @param item  replaced item
     */
    void replaceAt(int index, T item);

    /**
     * 改。
     *
     * @param oldItem      old item
     * @param newItem      new item
     */
    void replace(T oldItem, T newItem);

    /**
     * 查：get index by item
     *
     * @param item item
     * @return index
     */
    int indexOf(T item);

    /**
     * 查：get last index by item
     *
     * @param item item
     * @return index
     */
    int lastIndexOf(T item);

    /**
     * 查：is-empty
     *
     * @return t/f
     */
    boolean isEmpty();

    /**
     * 查：get entire data size
     *
     * @return data size
     */
    int size();

    /**
     * 查：get entire data
     *
     * @return entire data
     */
    List<T> getAll();

    /**
     * 查：get sub data collection
     *
     * @param fromIndex inclusive
     * @param endIndex  exclusive
     * @return sub data collection
     */
    List<T> subList(int fromIndex, int endIndex);

    /**
     * 杂：is contains data
     *
     * @param item item
     * @return t/f
     */
    boolean contains(T item);

    /**
     * 杂：is contains entire data
     *
     * @param items entire data
     * @return t/f
     */
    boolean containsAll(@NonNull List<T> items);

    /**
     * 杂：clear data
     */
    void clear();
}
