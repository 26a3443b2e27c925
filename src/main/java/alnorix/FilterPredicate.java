/*
 * Predicate with two modes chosen by kind. Kind 0 tests whether a Node is an instance of the Class
 * held in target. Any other kind adds the Element to the HashSet in target and is true only when
 * it was not already there, which drops repeats.
 */
package alnorix;

import java.io.Serializable;
import java.util.HashSet;
import java.util.function.Predicate;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Serializable target;

    public FilterPredicate(int kind, Serializable target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Class) this.target).isInstance((Node) obj);
            default:
                return ((HashSet) this.target).add((Element) obj);
        }
    }
}
