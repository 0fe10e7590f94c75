package com.ixraren.base.util.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collection helpers.
 */
public class Collections {

    public interface Filter<E> {
        boolean invoke(E e);
    }

    /** The elements of c the filter accepts, in c's order. */
    public static <E> List<E> filter(Collection<E> c, Filter<E> filter) {
        List<E> list = new ArrayList<>();
        for (E e : c)
            if (filter.invoke(e))
                list.add(e);
        return list;
    }
}
