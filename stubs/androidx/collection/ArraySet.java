// Stand-in for androidx.collection.ArraySet (AndroidX collection library, not served as a plain
// jar): a set kept in insertion order.
package androidx.collection;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class ArraySet<E> extends AbstractSet<E> {
    private final LinkedHashSet<E> set;

    public ArraySet() {
        this.set = new LinkedHashSet<E>();
    }

    public ArraySet(int capacity) {
        this.set = new LinkedHashSet<E>(Math.max(capacity, 0));
    }

    @Override
    public boolean add(E element) {
        return set.add(element);
    }

    @Override
    public boolean remove(Object element) {
        return set.remove(element);
    }

    @Override
    public boolean contains(Object element) {
        return set.contains(element);
    }

    @Override
    public Iterator<E> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }
}
