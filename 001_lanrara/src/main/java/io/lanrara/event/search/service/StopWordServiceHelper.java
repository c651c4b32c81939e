/*
 * Gives static access to the StopWordService bean for code outside Spring injection: the bean is
 * fetched from ApplicationContextHolder on first use and kept in a static field for later calls.
 */
package io.lanrara.event.search.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.event.search.domain.StopWord;

public class StopWordServiceHelper {
    private static StopWordService stopWordService;
    public static StopWordService getStopWordService() {
        if(stopWordService == null) {
            stopWordService = ApplicationContextHolder.getBean(StopWordService.class);
        }
        return stopWordService;
    }

    public static StopWord getStopWordByWord(String tenantAlias, String word) {
        return getStopWordService().findStopWordByWord(tenantAlias, word);
    }
}
