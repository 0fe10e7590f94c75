/*
 * The ResultMarker held by SearchConfig; class loading creates and discards an
 * EmitOrderComparator.
 */
package pinyin.trie;

final class ComparatorHolder implements ResultMarker {

    static {
        new EmitOrderComparator();
    }
}
