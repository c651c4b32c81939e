/*
 * Rebuilds an exception from an existing ErrorDTO, taking its message as the exception message and
 * passing the DTO along.
 */
package io.lanrara.event.search.service;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class StopWordException extends ErrorTypeException {

    public StopWordException(final ErrorDTO errorDTO) {
        super(errorDTO.getMessage(), errorDTO);
    }
}
