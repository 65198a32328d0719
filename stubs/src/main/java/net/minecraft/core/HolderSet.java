// Stand-in for Minecraft's HolderSet: a tag or a list of holders.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Lacks Minecraft's size, stream, get and unwrap methods.
 */
public interface HolderSet<T> extends Iterable<Holder<T>> {
    boolean contains(Holder<T> holder);

    static <T> HolderSet<T> of(Predicate<Holder<T>> membership, List<Holder<T>> members) {
        return new HolderSet<>() {
            public boolean contains(Holder<T> holder) {
                return membership.test(holder);
            }

            public Iterator<Holder<T>> iterator() {
                return members.iterator();
            }
        };
    }
}
