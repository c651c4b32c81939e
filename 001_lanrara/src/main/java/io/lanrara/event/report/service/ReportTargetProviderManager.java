/*
 * Spring component that collects every ReportTargetProvider extension handler and, once the
 * application is ready, turns each one into a ReportTargetType entry in a ReportTargetCache. The
 * finished cache is published through ReportServiceHelper. The cache is built only after startup
 * completes, so it sees the full set of handlers that getHandlers returns.
 */
package io.lanrara.event.report.service;

import io.lanrara.common.extension.ExtensionManager;
import io.lanrara.event.report.data.ReportTargetCache;
import io.lanrara.event.report.service.type.ReportTargetType;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component(ReportTargetProviderManager.NAME)
public class ReportTargetProviderManager extends ExtensionManager<ReportTargetProvider> implements ApplicationListener<ApplicationReadyEvent> {
    private static final Logger log = LoggerFactory.getLogger(ReportTargetProviderManager.class);

    public static final String NAME = "rcmReportTargetManager";

    public ReportTargetProviderManager() {
        super(ReportTargetProvider.class);
    }

    @Override
    public boolean continueOnHandled() {
        return false;
    }

    /**
     * Handle an application event.
     *
     * @param event the event to respond to
     */
    @Override
    public void onApplicationEvent(ApplicationReadyEvent event) {
        // A fresh cache is built on each ready event. When no providers exist, nothing is
        // published and whatever ReportServiceHelper already holds stays in place.
        List<ReportTargetProvider> providers = getHandlers();
        if (CollectionUtils.isNotEmpty(providers)) {
            ReportTargetCache cacheMap = new ReportTargetCache();
            for (ReportTargetProvider provider : providers) {
                // Each provider's priority, alias, name and required attributes define its type.
                // The same priority, name and alias key the cache entry, so two providers with one
                // alias each produce an entry.
                ReportTargetType type = ReportTargetType
                        .create(provider.getPriority(), provider.getProviderAlias(), provider.getProviderName(), provider.getRequiredAttributes());
                log.debug("ReportTargetType - " + type.getType() + " has registered.");
                cacheMap.addTarget(provider.getPriority(), provider.getProviderName(), provider.getProviderAlias(), type);
            }
            ReportServiceHelper.putReportTargetCache(cacheMap);
        }
    }
}
