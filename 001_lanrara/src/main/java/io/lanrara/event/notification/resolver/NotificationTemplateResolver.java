/*
 * Renders message texts held in strings by giving its own SpringTemplateEngine a resolver that
 * draws sources from extension handlers. render sends each text under one fixed template name and
 * carries the text itself in the resolution attributes. The engine then calls
 * computeTemplateResource, which offers that name and those attributes to the handlers. A handler
 * that returns HANDLED supplies the source string that is processed.
 */
package io.lanrara.event.notification.resolver;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.event.config.EventTemplateProperties;
import io.lanrara.event.notification.resolver.extension.NotificationTemplateResolverExtensionManager;
import io.lanrara.event.notification.resolver.extension.RawTextNotificationResolverHandler;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;
import org.thymeleaf.IEngineConfiguration;
import org.thymeleaf.TemplateSpec;
import org.thymeleaf.context.Context;
import org.thymeleaf.spring6.SpringTemplateEngine;
import org.thymeleaf.templatemode.TemplateMode;
import org.thymeleaf.templateresolver.AbstractConfigurableTemplateResolver;
import org.thymeleaf.templateresource.ITemplateResource;
import org.thymeleaf.templateresource.StringTemplateResource;

/**
 * Thymeleaf resolver whose template sources come from the resolver extension handlers, and the
 * engine that renders message texts with it. Names are resolved by the handlers, not as files, so
 * no prefix or suffix is added to them.
 */
@Component("rcmNotificationTemplateResolver")
public class NotificationTemplateResolver extends AbstractConfigurableTemplateResolver {

    /**
     * Source of the handler proxy asked for every template source.
     */
    protected final NotificationTemplateResolverExtensionManager resolverManager;
    /**
     * Engine created and owned by this resolver. The constructor sets this resolver as its
     * template resolver, so render works as soon as the bean exists.
     */
    protected final SpringTemplateEngine engine = new SpringTemplateEngine();

    public NotificationTemplateResolver(EventTemplateProperties properties, NotificationTemplateResolverExtensionManager resolverManager) {
        this.resolverManager = resolverManager;
        // Caching, cache lifetime and encoding all come from EventTemplateProperties.
        setCacheable(properties.isCacheable());
        setCacheTTLMs(properties.getCacheTimeToLive());
        setCharacterEncoding(properties.getEncoding());
        // render uses the same name for every text, so a cached entry under that name would return
        // an earlier text. Names starting with the raw-text prefix are therefore never cached.
        setNonCacheablePatterns(Set.of(RawTextNotificationResolverHandler.RAW_TEXT_PREFIX + "*"));
        engine.setTemplateResolver(this);
    }

    @Override
    protected ITemplateResource computeTemplateResource(IEngineConfiguration configuration, String ownerTemplate, String template,
                                                        String resourceName, String characterEncoding, Map<String, Object> templateResolutionAttributes) {
        // The holder receives the source from whichever handler handles the name.
        ExtensionResultHolder<String> erh = new ExtensionResultHolder<>();
        if (resolverManager.getProxy().resolveTemplateSource(resourceName, templateResolutionAttributes, erh) == ExtensionResultStatusType.HANDLED) {
            return new StringTemplateResource(erh.getResult());
        }
        // Null tells Thymeleaf this resolver cannot resolve the name. Since it is the engine's
        // only resolver, process then fails, and the caller receives the error.
        return null;
    }

    /**
     * Renders the text as a template in the given mode with the variables.
     */
    public String render(String text, TemplateMode templateMode, Map<String, Object> variables) {
        // The fixed name is also the key of the text in the resolution attributes, which is where
        // handlers can read the text.
        String name = RawTextNotificationResolverHandler.RAW_TEXT_PREFIX;
        // A null text becomes an empty template and renders as an empty string. Variables are
        // evaluated with the JVM default locale.
        return engine.process(new TemplateSpec(name, null, templateMode, Map.of(name, text == null ? "" : text)),
                new Context(Locale.getDefault(), variables));
    }
}
