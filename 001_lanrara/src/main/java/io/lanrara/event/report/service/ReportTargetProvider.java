/*
 * Contract for a report-target extension handler: it names itself by alias and display name and
 * lists its required attributes. Its report method handles one target and queue, puts its Boolean
 * outcome in the holder and returns a status.
 */
package io.lanrara.event.report.service;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.event.report.data.ReportQueue;
import io.lanrara.event.report.domain.ReportTarget;

public interface ReportTargetProvider extends ExtensionHandler {
    String getProviderAlias();
    String getProviderName();
    String[] getRequiredAttributes();

    ExtensionResultStatusType report(ExtensionResultHolder<Boolean> result, ReportTarget reportTarget, ReportQueue queue);
}
