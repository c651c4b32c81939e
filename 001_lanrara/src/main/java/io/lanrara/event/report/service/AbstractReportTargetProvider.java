/*
 * Base class for report providers. When a report request names an active target whose type matches
 * this provider's alias, it finds or creates the summary for the reported item, attaches a new
 * report to that summary and saves both. It can also send a notification, all inside one
 * transaction. The provider alias comes from getProviderAlias, which is not defined in this class.
 */
package io.lanrara.event.report.service;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.event.report.data.ReportQueue;
import io.lanrara.event.report.domain.Report;
import io.lanrara.event.report.domain.ReportSummary;
import io.lanrara.event.report.domain.ReportTarget;
import io.lanrara.notification.data.NotificationQueue;
import io.lanrara.notification.service.NotifyManageService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

public abstract class AbstractReportTargetProvider implements ReportTargetProvider {

	private final static Logger log = LoggerFactory.getLogger(AbstractReportTargetProvider.class);

	protected final ReportTargetProviderManager extensionManager;
	protected final ReportService reportService;
	protected final NotifyManageService notifyManageService;

	protected AbstractReportTargetProvider(
		@Qualifier("rcmReportTargetManager") ReportTargetProviderManager extensionManager,
		@Qualifier("rcmReportService") ReportService reportService,
		@Qualifier("rcmNotifyManageService") NotifyManageService notifyManageService
	) {
		this.extensionManager = extensionManager;
		this.reportService = reportService;
		this.notifyManageService = notifyManageService;
	}

	/**
	 * Returns true unconditionally; subclasses may override it.
	 */
	public boolean isEnabled() {
		return true;
	}

	/**
	 * HANDLED is returned whenever the target applies, even if saving fails, so the status only
	 * says which provider took the request; whether the report was stored travels back through
	 * erh.
	 */
	@Override
	@Transactional
	public ExtensionResultStatusType report(ExtensionResultHolder<Boolean> erh, ReportTarget target, ReportQueue queue) {
		if (isApplicable(target)) {
			try {
				// Summaries are keyed by target type and reported item id, so repeated reports on
				// one item share a single summary.
				ReportSummary summary = ReportServiceHelper.findReportSummaryByTarget(target.getReportTargetType(), queue.getTargetId());
				if (summary == null) {
					summary = new ReportSummary()
							.withTenantAlias(queue.getTenantAlias())
							.withTargetType(target.getReportTargetType())
							.withTargetId(queue.getTargetId())
							.withTargetUrl(queue.getTargetUrl())
							.withTitle(queue.getTargetTitle())
							.withContent(queue.getTargetContent())
							;
					// The returned instance is kept so the new report links to the persisted
					// summary.
					summary = reportService.saveReportSummary(summary);
				}
				Report report = new Report()
						.withTenantAlias(queue.getTenantAlias())
						.withUserId(queue.getUserId())
						.withReasonCategory(queue.getReasonCategory())
						.withReason(queue.getReason())
						.withReasonDetail(queue.getReasonDetail())
						.withReportSummary(summary);
				summary.addReport(report);
				reportService.saveReport(report);
				// The notification is sent inside the transaction, so a failure while sending also
				// lands in the catch and undoes the saved summary and report.
				if (target.getUseNotification()) {
					notifyManageService.sendMessage(build(target, queue));
				}

				erh.setResult(true);
			} catch (Exception e) {
				e.printStackTrace();
				// The exception is swallowed, so nothing reaches the transactional proxy; marking
				// rollback-only is what stops the partial writes from committing.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				erh.setResult(false);
			}
			return ExtensionResultStatusType.HANDLED;
		}
		return ExtensionResultStatusType.NOT_HANDLED;
	}

	/**
	 * False for a null, inactive or non-matching target; the type is turned into its string with
	 * EnumTypeUtil.getType and compared to the alias, with StringUtils.equals treating two nulls
	 * as equal.
	 */
	protected boolean isApplicable(ReportTarget target) {
		if (target == null) {
			log.warn("There is no report target provider.");
			return false;
		}
		return target.isActive() && StringUtils.equals(EnumTypeUtil.getType(target.getReportTargetType()), getProviderAlias());
	}

	/**
	 * Notification type, sender and receiver come from the target, and subject and body are both
	 * the same fixed text.
	 */
	public NotificationQueue build(ReportTarget target, ReportQueue queue) {

		return new NotificationQueue(
				target.getTenantAlias(),
				target.getNotificationType(),
				target.getSenderName(),
				target.getSenderAddress(),
				target.getReceiverName(),
				target.getReceiverAddress(),
				"신고글 접수",
				"신고글 접수"
		);
	}

}
