/*
 * Keeps unique Comparable items in ascending compareTo order by pairing two collections: an
 * ArrayList holds the order and gives index access and binary search, and a HashSet answers
 * membership in constant expected time. Every mutator updates both collections so they hold the
 * same elements. add and addAll go through addSorted, which places each new item at its lowerBound
 * position, while remove(Object) finds its index through indexOf. Iteration and toArray return
 * items in sorted order.
 */
package com.branolia.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.RandomAccess;
import java.util.Set;

/**
 * Provides a Set interface but with order guaranteed.
 */
public class SortedArraySet<T extends Comparable<T>> implements Set<T>, RandomAccess {
    private final ArrayList<T> items;

    /**
     * Set guaranteeing uniqueness for added entries.
     */
    private final HashSet<T> itemSet;

    public SortedArraySet() {
        items = new ArrayList<>();
        itemSet = new HashSet<>();
    }

    public T last() {
        // On an empty set this asks for index -1, so ArrayList throws IndexOutOfBoundsException.
        return get(size() - 1);
    }

    /**
     * Direct access to entries by index. The order of items is guaranteed and equivalent to sorting via Comparable interface.
     */
    public T get(int index) {
        return items.get(index);
    }

    public void set(int index, T value) {
        // The value is stored at the given index without re-sorting. It must fit that position, or
        // later binary searches in lowerBound and upperBound can go wrong.
        T existing = items.get(index);
        itemSet.remove(existing);
        items.set(index, value);
        itemSet.add(value);
    }

    /**
     * Insert.
     */
    public boolean addSorted(T element) {
        // Membership is checked through the HashSet by equals, so a duplicate is rejected before
        // any position is computed.
        if (contains(element)) {
            return false;
        }

        // Values greater than the current last item are simply appended. Example: adding 30 to
        // [10, 20] appends, while adding 15 gets lowerBound 1 and gives [10, 15, 20].
        if (!isEmpty() && element.compareTo(last()) <= 0) {
            int insertionIndex = lowerBound(element);
            items.add(insertionIndex, element);
        } else {
            items.add(element);
        }
        return itemSet.add(element);
    }

    /**
     * Insert using addSorted. Added to satisfy Set interface.
     */
    @Override
    public boolean add(T element) {
        return addSorted(element);
    }

    /**
     * Insert all using addSorted. Added to satisfy Set interface.
     *
     * @param ts contains class type T
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean addAll(Collection<? extends T> ts) {
        boolean result = false;
        for (T t : (Collection<T>) ts) {
            // addSorted is called before result is read, so the || never skips an insertion; the
            // result is true if any element was added.
            if (addSorted(t) || result)
                result = true;
        }
        return result;
    }

    /**
     * Get lower bounds (insertion point).
     */
    public int lowerBound(T element) {
        int index = Collections.binarySearch(items, element);
        if (index < 0) {
            // A negative result from binarySearch encodes -(insertionPoint) - 1, and ~ undoes
            // that. Example: 25 in [10, 20, 30] gives -3, and ~(-3) = 2.
            return ~index;
        }

        // lowerBound guarantees inserting before items that are equivalent (==), not just equals.
        T item = get(index);
        // The walk moves left over entries that are the same reference as the hit. Example: a hit
        // at 1 steps to 0, stops because get(0) is a different object, and returns 1.
        while (index >= 0 && item == get(index)) {
            index--;
        }

        return index + 1;
    }

    /**
     * Remove by index.
     */
    public T remove(int index) {
        T existing = items.remove(index);
        itemSet.remove(existing);
        return existing;
    }

    /**
     * Get upper bounds.
     */
    public int upperBound(T element) {
        int index = Collections.binarySearch(items, element);
        if (index < 0) {
            return ~index;
        }

        // upperBound points past entries that are equivalent (==), not just equals.
        T item = get(index);
        // This mirrors lowerBound, moving right. A hit at 1 in [10, 20, 30] returns 2, the
        // position just past the match.
        while (index < size() && item == get(index)) {
            index++;
        }

        return index;
    }

    @Override
    public void clear() {
        items.clear();
        itemSet.clear();
    }

    @Override
    public boolean contains(Object o) {
        return itemSet.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return itemSet.containsAll(collection);
    }

    public int indexOf(Comparable o) {
        // Returns -1 for null or absent values. For present ones, lowerBound gives the position of
        // the stored item.
        if (o == null || !contains(o))
            return -1;

        // o guaranteed to be of type T
        @SuppressWarnings("unchecked")
        T t = (T) o;
        return lowerBound(t);
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        final Iterator<T> it = items.iterator();
        return new Iterator<T>() {
            private T lastReturned;

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                lastReturned = it.next();
                return lastReturned;
            }

            @Override
            public void remove() {
                // The underlying iterator removes from the list, and the same element is dropped
                // from the HashSet so the two stay matched.
                it.remove();
                itemSet.remove(lastReturned);
            }
        };
    }

    @Override
    public boolean remove(Object o) {
        // indexOf already answers -1 for absent values, so only present items reach the
        // index-based removal.
        int index = indexOf((Comparable) o);
        if (index == -1)
            return false;
        items.remove(index);
        return itemSet.remove(o);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean result = false;
        for (Object o : collection) {
            // remove runs for every element; result becomes true once any element was actually
            // removed.
            if (remove(o) || result)
                result = true;
        }
        return result;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean result = false;
        // Walking from the end means removing index i never shifts the items that are still to be
        // checked.
        for (int i = size() - 1; i >= 0; i--) {
            T item = items.get(i);
            if (!collection.contains(item)) {
                items.remove(i);
                itemSet.remove(item);
                result = true;
            }
        }
        return result;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object[] toArray() {
        // Both toArray forms copy from the ArrayList, so the array is in sorted order.
        return items.toArray();
    }

    @SuppressWarnings("SuspiciousToArrayCall")
    @Override
    public <T1> T1[] toArray(T1[] t1s) {
        return items.toArray(t1s);
    }
}
