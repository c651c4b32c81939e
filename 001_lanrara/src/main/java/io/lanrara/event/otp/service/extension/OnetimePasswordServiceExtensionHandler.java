package io.lanrara.event.otp.service.extension;

import io.lanrara.common.extension.ExtensionHandler;

/**
 * {@link OnetimePasswordService} 를 수행할 때, 해당 Service 이벤트 시점에 대한 처리를 담당하는 {@link ExtensionHandler}
 */
public interface OnetimePasswordServiceExtensionHandler extends ExtensionHandler {
}
