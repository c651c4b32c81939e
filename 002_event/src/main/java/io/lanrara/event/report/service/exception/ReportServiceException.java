/*
 * Exception for report service failures that hands a single ErrorType, such as a
 * ReportServiceErrorType constant, to its superclass.
 */
package io.lanrara.event.report.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class ReportServiceException extends ErrorTypeException {

    /**
     * Constructor of the ReportServiceException.
     */
    public ReportServiceException(final ErrorType errorType) {
        super(errorType);
    }

}
