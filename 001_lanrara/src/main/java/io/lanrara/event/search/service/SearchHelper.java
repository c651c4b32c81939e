package io.lanrara.event.search.service;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Splits a word into the tokens it is stored under and a typed query is matched against.
 */
public class SearchHelper {

    /**
     * Every leading part (from one character on) of each lower-cased term and of the whole text
     * without spaces. "Red Shoes" gives r, re, red, s, sh, sho, shoe, shoes, reds, redsh, ... A
     * query and a word match when they share a token. Null or blank text gives no tokens.
     */
    public static Set<String> getPopularWordTokens(String word) {
        String text = StringUtils.lowerCase(StringUtils.trimToEmpty(word));
        Set<String> tokens = new LinkedHashSet<>();
        for (String term : ArrayUtils.add(StringUtils.split(text), StringUtils.deleteWhitespace(text))) {
            for (int i = 1; i <= term.length(); i++) {
                tokens.add(term.substring(0, i));
            }
        }
        return tokens;
    }
}
