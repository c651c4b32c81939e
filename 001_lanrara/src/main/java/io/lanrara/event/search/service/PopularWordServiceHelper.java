/*
 * Lets static code reach the Spring-managed PopularWordService. The bean is fetched from
 * ApplicationContextHolder on first use and kept in a static field for later calls.
 */
package io.lanrara.event.search.service;

import io.lanrara.common.configuration.ApplicationContextHolder;

/**
 * <p>
 * 인기 검색어 Persistence Service 헬퍼
 * </p>
 */
public class PopularWordServiceHelper {

    private static PopularWordService popularWordService;

    public static PopularWordService getPopularWordService() {
        if (popularWordService == null) {
            popularWordService = ApplicationContextHolder.getBean(PopularWordService.class);
        }
        return popularWordService;
    }

    public static void removeAllPopularWordCounts(Long id) {
        getPopularWordService().removeAllPopularWordCounts(id);
    }
}
