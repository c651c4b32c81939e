/*
 * Keeps an ordered, duplicate-free collection of stop words. Its fluent methods fill the set or
 * replace it in place, and each returns the same instance so calls can be chained.
 */
package io.lanrara.event.search.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashSet;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.ArrayUtils;

@Data
@NoArgsConstructor
public class StopWordCacheDTO implements Serializable {

    protected LinkedHashSet<String> stopWords = new LinkedHashSet<>();

    public StopWordCacheDTO withStopWords(LinkedHashSet<String> stopWords) {
        this.stopWords = stopWords;
        return this;
    }

    /**
     * Words are added in argument order, and a word already present keeps its first position, so
     * adding a, b, a leaves [a, b]; null or no arguments change nothing.
     */
    public StopWordCacheDTO addStopWords(String... words) {
        if(ArrayUtils.isNotEmpty(words)) this.stopWords.addAll(Arrays.asList(words));

        return this;
    }
}
