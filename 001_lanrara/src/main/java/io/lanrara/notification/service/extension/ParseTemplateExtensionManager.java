/*
 * Spring component that manages ParseTemplateExtensionHandler instances, registered under the bean
 * name held in NAME.
 */
package io.lanrara.notification.service.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Component;

@Component(ParseTemplateExtensionManager.NAME)
public class ParseTemplateExtensionManager extends ExtensionManager<ParseTemplateExtensionHandler> {

    public static final String NAME = "rcmParseTemplateExtensionManager";

    public ParseTemplateExtensionManager() {
        super(ParseTemplateExtensionHandler.class);
    }

    @Override
    public boolean continueOnHandled() {
        // Returning false means the manager does not go on to later handlers once one reports
        // HANDLED.
        return false;
    }
}
