/*
 * Merges the words of every source into a sorted, de-duplicated TreeSet and builds an Aho-Corasick
 * trie from them.
 */
package pinyin.trie;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.ahocorasick.trie.Trie;

final class KeywordTrieFactory {

    static Trie buildTrie(List<KeywordSource> wordsResources) {

        Set<String> ws = new TreeSet<>();
        Trie.TrieBuilder builder = Trie.builder();

        if (wordsResources != null) {
            for (KeywordSource wordsResource : wordsResources) {
                // Null sources, and sources whose word set is null, are skipped.
                if (wordsResource == null) continue;

                if (wordsResource.getWords() == null) continue;
                ws.addAll(wordsResource.getWords());
            }
            // Returns null rather than an empty trie when the list is null or no source yields a
            // word.
            if (ws.size() > 0) {
                for (String w : ws) {
                    builder.addKeyword(w);
                }
                return builder.build();
            }
        }

        return null;
    }
}
