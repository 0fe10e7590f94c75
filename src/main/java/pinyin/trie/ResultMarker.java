package pinyin.trie;

/**
 * SearchConfig 持有的标记对象
 */
interface ResultMarker {
}
