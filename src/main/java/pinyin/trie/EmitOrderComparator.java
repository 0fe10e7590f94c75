/*
 * Orders Aho-Corasick emits by ascending start, with the longer emit first at equal starts: starts
 * 2 and 5 give -1, and equal starts with sizes 3 and 1 give -1.
 */
package pinyin.trie;

import java.util.Comparator;

import org.ahocorasick.trie.Emit;

final class EmitOrderComparator implements Comparator<Emit> {

    @Override
    public int compare(Emit e1, Emit e2) {
        if (e1.getStart() == e2.getStart()) {
            if (e1.size() < e2.size()) {
                return 1;
            } else if (e1.size() == e2.size()) {
                return 0;
            } else {
                return -1;
            }
        }

        return e1.getStart() < e2.getStart() ? -1 : (e1.getStart() == e2.getStart() ? 0 : 1);
    }
}
