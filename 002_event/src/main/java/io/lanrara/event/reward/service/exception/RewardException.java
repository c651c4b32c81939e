/*
 * Reward-specific exception that carries a RewardServiceErrorType through ErrorTypeException,
 * optionally tied to the name of the offending property.
 */
package io.lanrara.event.reward.service.exception;

import io.lanrara.common.exception.ErrorTypeException;

public class RewardException extends ErrorTypeException {
    public RewardException(RewardServiceErrorType errorType) {
        super(errorType);
    }

    public RewardException(String propertyName, RewardServiceErrorType errorType) {
        super(propertyName, errorType);
    }
}
