package io.lanrara.event.otp.service.extension;

import io.lanrara.common.extension.ExtensionHandler;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.security.otp.data.OnetimePasswordDTO;
import io.lanrara.security.otp.data.OtpRequest;
import io.lanrara.security.otp.service.exception.OnetimePasswordException;

/**
 * {@link OnetimePasswordService} 를 수행할 때, 해당 Service 이벤트 시점에 대한 처리를 담당하는 {@link ExtensionHandler}
 */
public interface OnetimePasswordServiceExtensionHandler extends ExtensionHandler {

    /**
     * Fills in the request's target address (and user) before the password is stored.
     */
    ExtensionResultStatusType extractMessageTarget(ExtensionResultHolder<OtpRequest> resultHolder) throws OnetimePasswordException;

    /**
     * Sends the stored password, held with its code, to the request's target.
     */
    ExtensionResultStatusType sendMessage(OtpRequest request, ExtensionResultHolder<OnetimePasswordDTO> sendResultHolder) throws OnetimePasswordException;
}
