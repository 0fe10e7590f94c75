/*
 * Supplies one set of words, which KeywordTrieFactory merges into a single trie.
 */
package pinyin.trie;

import java.util.Set;

/**
 * 最初的关键字来源
 * 在配置Search时来源于配置的List<KeywordSource>
 */
public interface KeywordSource {

    Set<String> getWords();
}
