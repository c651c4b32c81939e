/*
 * Report-target extension for posts. The registration annotation ties it to
 * ReportTargetProviderManager at priority 100000, and the manager copies that priority into the
 * target type and cache entry. It supplies only its identity: alias POST, a display name, and one
 * required attribute, baseUrl. All reporting behaviour comes from AbstractReportTargetProvider.
 */
package io.lanrara.event.report.service.provider;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.event.report.service.AbstractReportTargetProvider;
import io.lanrara.event.report.service.ReportService;
import io.lanrara.event.report.service.ReportTargetProviderManager;
import io.lanrara.notification.service.NotifyManageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;

@RegisterExtensionHandler(manager = ReportTargetProviderManager.NAME, priority = 100000)
public class PostReportTargetProvider extends AbstractReportTargetProvider {
    private static final Logger log = LoggerFactory.getLogger(PostReportTargetProvider.class);
    private static final String PROVIDER_NAME = "게시글";
    private static final String PROVIDER_ALIAS = "POST";
    private static final String[] ATTRIBUTES = ArrayUtil.make("baseUrl");

    /**
     * The qualifiers pin the exact manager, report service and notification service beans by name,
     * and all three are handed unchanged to the abstract base.
     */
    public PostReportTargetProvider(@Qualifier(ReportTargetProviderManager.NAME) ReportTargetProviderManager reportTargetProviderManager,
                                    @Qualifier("rcmReportService") ReportService reportService,
                                    @Qualifier("rcmNotifyManageService") NotifyManageService notifyService) {
        super(reportTargetProviderManager, reportService, notifyService);
    }

    /**
     * Returns the Type of provider
     */
    @Override
    public String getProviderAlias() {
        return PROVIDER_ALIAS;
    }

    /**
     * Returns the Name of provider
     */
    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    /**
     * Returns the required attributes
     */
    @Override
    public String[] getRequiredAttributes() {
        // Returns the same static array on every call.
        return ATTRIBUTES;
    }
}
