/*
 * Reports the outcome of a check as a pass flag, a count and a list of words. Each is set through
 * fluent methods that return the same instance, so a result can be built in one chained
 * expression.
 */
package io.lanrara.event.search.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.ArrayUtils;

@Data
@NoArgsConstructor
public class StopWordCheckResult implements Serializable {

    protected boolean passed;
    /**
     * Set apart from violateWords, and nothing here keeps the two in step; it stays null until
     * set, while passed starts as false.
     */
    protected Integer violateCount;
    protected List<String> violateWords = new ArrayList<>();

    public StopWordCheckResult withPassed(boolean passed) {
        this.passed = passed;
        return this;
    }

    public StopWordCheckResult withViolateCount(Integer violateCount) {
        this.violateCount = violateCount;
        return this;
    }

    public StopWordCheckResult withViolateWords(List<String> violateWords) {
        this.violateWords = violateWords;
        return this;
    }

    public StopWordCheckResult addViolateWords(String... words) {
        // Words are added in argument order and duplicates are kept, unlike the set in
        // StopWordCacheDTO; null or empty arguments are a no-op.
        if(ArrayUtils.isNotEmpty(words)) this.violateWords.addAll(Arrays.asList(words));

        return this;
    }
}
