/*
 * Wraps a LinkedList as a first-in first-out queue whose offer method caps its length at the
 * capacity by removing the head before appending. Most other Queue methods delegate directly to
 * the backing list.
 */
package com.mivaro.statistics.tools;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 容量有限的队列，超出容量时丢弃最早的元素
 */
public final class BoundedQueue<E> implements Queue<E>
{

    /**
     * Backing list that holds the elements oldest first; the delegating methods read or change it
     * directly.
     */
    Queue<E> queue;
    private int capacity;
    /**
     * The capacity is stored without any check and is applied only in offer.
     */
    public BoundedQueue(int capacity)
    {
        queue = new LinkedList<E>();
        this.capacity = capacity;
    }
    
    /**
     * add and addAll append with no capacity check, so only offer keeps the size bounded.
     */
    @Override
    public boolean add(E object)
    {
        return queue.add(object);
    }
    
    @Override
    public boolean addAll(Collection<? extends E> collection)
    {
        return queue.addAll(collection);
    }
    
    @Override
    public void clear()
    {
        queue.clear();
    }
    
    @Override
    public boolean contains(Object object)
    {
        return queue.contains(object);
    }
    
    @Override
    public boolean containsAll(Collection<?> collection)
    {
        return false;
    }
    
    @Override
    public E element()
    {
        return queue.element();
    }
    
    @Override
    public boolean isEmpty()
    {
        return queue.size() == 0;
    }
    
    @Override
    public Iterator<E> iterator()
    {
        return queue.iterator();
    }
    
    @Override
    public boolean offer(E e)
    {
        // When the queue is full, the oldest element is dropped first: with capacity 3 and queue
        // [a, b, c], offer(d) polls a and leaves [b, c, d].
        if (queue.size() >= capacity)
        {
            queue.poll();
        }
        return queue.offer(e);
    }
    
    @Override
    public E peek()
    {
        return queue.peek();
    }
    
    @Override
    public E poll()
    {
        return queue.poll();
    }
    
    @Override
    public boolean remove(Object e)
    {
        return queue.remove(e);
    }
    
    @Override
    public boolean removeAll(Collection<?> collection)
    {
        return queue.removeAll(collection);
    }
    
    @Override
    public boolean retainAll(Collection<?> collection)
    {
        return queue.retainAll(collection);
    }
    
    @Override
    public int size()
    {
        return queue.size();
    }
    
    @Override
    public Object[] toArray()
    {
        return queue.toArray();
    }

    @Override
    public E remove()
    {
        return queue.remove();
    }

    @Override
    public <T> T[] toArray(T[] array)
    {
        return queue.toArray(array);
    }
    
    
}
