/*
 * Gives static code access to ReportService and the report target cache. It looks up each Spring
 * bean through ApplicationContextHolder the first time it is needed and keeps it in a static
 * field. All targets are stored as one ReportTargetCache value under key report-target in the
 * cache of the same name, read and written as a whole. Single-target lookups scan that value by
 * alias. Calls must come after the application context is ready.
 */
package io.lanrara.event.report.service;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.event.report.data.ReportTargetCache;
import io.lanrara.event.report.data.ReportTargetDTO;
import io.lanrara.event.report.domain.ReportSummary;
import io.lanrara.event.report.domain.ReportTarget;
import io.lanrara.event.report.service.type.ReportTargetType;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;

public class ReportServiceHelper {

    private static ReportService reportService;
    private static CacheManager cacheManager;

    /**
     * Resolved on first call and reused afterwards.
     */
    public static ReportService getReportService() {
        if (reportService == null) {
            reportService = ApplicationContextHolder.getBean(ReportService.class);
        }
        return reportService;
    }

    /**
     * The cache manager bean is fetched by the name rcmEventRedisCacheManager once, then reused
     * for every cache name.
     */
    private static Cache getCache(String cacheName) {
        if (cacheManager == null) {
            cacheManager = ApplicationContextHolder.getBean("rcmEventRedisCacheManager", CacheManager.class);
        }
        return cacheManager.getCache(cacheName);
    }

    private static ReportTargetCache getCache() {
        Cache cache = getCache("report-target");
        // Returns null when the key is absent; Spring's typed Cache.get throws
        // IllegalStateException if the stored value has another type.
        return cache.get("report-target", ReportTargetCache.class);
    }

    /**
     * Linear scan with case-sensitive equals on alias; returns null when the cache entry is absent
     * or no item matches.
     */
    public static final ReportTargetCache.ReportTargetCacheItem getCachedReportTarget(String alias) {
        ReportTargetCache cache = getCache();
        if (cache == null) {
            return null;
        }
        for (ReportTargetCache.ReportTargetCacheItem dto: cache.getTargets()) {
            if (dto.getAlias().equals(alias)) {
                return dto;
            }
        }
        return null;
    }

    public static ReportTargetDTO build(ReportTarget target) {
        return new ReportTargetDTO()
                .withAlias(target.getAlias())
                .withName(target.getName())
                .withReportTargetType(target.getReportTargetType())
                .withReasonCategoryAlias(target.getReasonCategoryAlias())
                .withUseNotification(target.getUseNotification())
                .withNotificationType(target.getNotificationType())
                .withSenderName(target.getSenderName())
                .withSenderAddress(target.getSenderAddress())
                .withReceiverName(target.getReceiverName())
                .withReceiverAddress(target.getReceiverAddress())
                .withAttributes(target.getSimpleAttributes())
                ;
    }

    /**
     * Replaces the whole cached value, so a change to one target means writing the full set again.
     */
    public static void putReportTargetCache(ReportTargetCache targetCache) {
        Cache cache = ReportServiceHelper.getCache("report-target");
        cache.put("report-target", targetCache);
    }

    public static ReportTargetCache getCachedReportTargets() {
        return getCache();
    }

    /**
     * Static pass-through so code without injection can reach ReportService.
     */
    public static ReportSummary findReportSummaryByTarget(ReportTargetType reportTargetType, String targetId) {
        return getReportService().findReportSummaryByTarget(reportTargetType, targetId);
    }

    public static ReportSummary saveReportSummary(ReportSummary summary) {
        return getReportService().saveReportSummary(summary);
    }

}
