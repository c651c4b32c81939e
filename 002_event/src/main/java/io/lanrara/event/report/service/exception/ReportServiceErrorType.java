/*
 * Defines the error codes the report service raises. Each one is an EnumType instance that also
 * implements ErrorType and carries an HTTP status code. Each constant passes a type string, an
 * English friendly text, a Korean description, a message key and a status to the public
 * constructor. Four constants map to 404 and WRONG_VALUES maps to 400.
 */
package io.lanrara.event.report.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class ReportServiceErrorType extends EnumType<ReportServiceErrorType> implements ErrorType {

    /**
     * Its type string is NOT_FOUND_NOTIFICATION, which is shorter than the constant name, so code
     * matching on the type must use that string.
     */
    public static final ReportServiceErrorType NOT_FOUND_NOTIFICATION_PROVIDER = new ReportServiceErrorType(
            "NOT_FOUND_NOTIFICATION",
            "Proper notification provider is not founded",
            "메시지 공급자를 찾을 수 없습니다.",
            "not.found.notification.provider",
            HttpStatus.NOT_FOUND
    );

    public static final ReportServiceErrorType NOT_FOUND_REPORT_SUMMARY = new ReportServiceErrorType(
            "NOT_FOUND_REPORT_SUMMARY",
            "Report summary is not founded",
            "리포트 요약 정보를 찾을 수 없습니다.",
            "not.found.report.summary",
            HttpStatus.NOT_FOUND
    );

    public static final ReportServiceErrorType NOT_FOUND_REPORT = new ReportServiceErrorType(
            "NOT_FOUND_REPORT",
            "Report is not founded",
            "리포트 정보를 찾을 수 없습니다.",
            "not.found.report",
            HttpStatus.NOT_FOUND
    );

    public static final ReportServiceErrorType NOT_FOUND_CACHED_TARGETS = new ReportServiceErrorType(
            "NOT_FOUND_CACHED_TARGETS",
            "There is no cached report targets.",
            "등록된 리포트 타겟이 존재하지 않습니다.",
            "no.cached.targets",
            HttpStatus.NOT_FOUND
    );

    public static final ReportServiceErrorType WRONG_VALUES = new ReportServiceErrorType(
            "WRONG_VALUES",
            "Wrong values are requested.",
            "잘못된 정보가 입력되었습니다.",
            "wrong.values",
            HttpStatus.BAD_REQUEST
    );

    private final int status;

    public ReportServiceErrorType(final String type, final String friendlyType, final String description, final String messageKey, HttpStatus status) {
        // Every instance built through this constructor gets order 1, so the order does not
        // distinguish these error types.
        super(1, type, friendlyType, description, messageKey);
        // Only the numeric code is kept; for example, HttpStatus.NOT_FOUND is stored as 404.
        this.status = status.value();
    }

    private ReportServiceErrorType() {
        // Built without arguments, the status defaults to 500.
        this.status = 500;
    }

    public int getStatus() {
        return status;
    }

}
