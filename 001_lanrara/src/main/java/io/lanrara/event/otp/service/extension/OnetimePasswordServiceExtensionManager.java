/*
 * An ExtensionManager typed to OnetimePasswordServiceExtensionHandler, registered as a Spring
 * service; the constructor passes the handler interface's class to the superclass.
 */
package io.lanrara.event.otp.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

/**
 * {@link OnetimePasswordServiceExtensionHandler} 를 관리하는 {@link ExtensionManager}
 */
@Service(OnetimePasswordServiceExtensionManager.NAME)
public class OnetimePasswordServiceExtensionManager extends ExtensionManager<OnetimePasswordServiceExtensionHandler> {

	public static final String NAME = "rcmOnetimePasswordServiceExtensionManager";

	public OnetimePasswordServiceExtensionManager() {
		super(OnetimePasswordServiceExtensionHandler.class);
	}

}
