/*
 * Holds a list of target entries, each with priority, name, alias and type. addTarget appends one
 * entry and returns this, so several calls can chain.
 */
package io.lanrara.event.report.data;

import io.lanrara.event.report.service.type.ReportTargetType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The report target types the registered providers offer, kept in the Redis cache "report-target".
 */
@Data
@NoArgsConstructor
public class ReportTargetCache implements Serializable {

    protected List<ReportTargetCacheItem> targets = new ArrayList<>();

    /**
     * Appends in call order, without sorting by priority and without checking for an existing
     * alias.
     */
    public ReportTargetCache addTarget(int priority, String name, String alias, ReportTargetType reportTargetType) {
        targets.add(new ReportTargetCacheItem(priority, name, alias, reportTargetType));
        return this;
    }

    /**
     * The all-args constructor takes priority, name, alias and type in that order, which is the
     * order addTarget passes them.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ReportTargetCacheItem implements Serializable {
        protected int priority;
        protected String name;
        protected String alias;
        protected ReportTargetType reportTargetType;
    }
}
