/*
 * Delivers webhooks of service type EXTERNAL_API by making HTTP calls, and lets other service
 * types pass to later handlers. When a token address is set and no Authorization header is present
 * yet, it first calls the token endpoint and adds a bearer header. Then it sends the event entity
 * as "data", plus "attributes" when present, to the API address. Only status 200 counts as
 * success; any other status or exception ends in a WebhookQueueException.
 */
package io.lanrara.event.webhook.service.provider;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.util.type.HttpMethodType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.util.HashMap;
import java.util.Map;

import kong.unirest.GetRequest;
import kong.unirest.HttpRequest;
import kong.unirest.HttpRequestWithBody;
import kong.unirest.HttpResponse;
import kong.unirest.Unirest;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;

@RegisterExtensionHandler(manager = "rcmWebhookServiceProviderManager", priority = 100)
public class ExternalApiServiceProvider extends AbstractWebhookServiceProvider {

    private static final String API_TOKEN_KEY = "Authorization";

    @Override
    public ExtensionResultStatusType process(WebhookInfo webhookInfo, Map<String, EventParamDTO> eventParams, String attributeJson, CustomerDTO customer) throws WebhookQueueException {
        WebhookServiceType serviceType = webhookInfo.getWebhookServiceType();
        // For other service types, nothing is sent and HANDLED_CONTINUE is returned, so the
        // manager moves on to the next handler.
        if (serviceType.equals(WebhookServiceType.EXTERNAL_API)) {
            Map<String, String> headers = webhookInfo.getWebhookHeaderMap();
            // This call runs outside the try below, so a failure to fetch the token propagates as
            // is, without being wrapped again.
            headers = setApiTokenIfNeeded(webhookInfo, headers);
            HttpMethodType methodType = webhookInfo.getApiHttpMethodType();
            String apiUrl = webhookInfo.getApiAddress();
            try {
                Map<String, Object> apiParameters = new HashMap<>();
                // The "data" key is always set, even when the entity is missing, so the parameter
                // map is never empty and the parameters are always attached.
                apiParameters.put("data", getEntityData(webhookInfo.getWebhookEndpointType(), eventParams));
                if (StringUtils.isNotBlank(webhookInfo.getWebhookAttributeJson())) {
                    apiParameters.put("attributes", webhookInfo.getWebhookAttributeJson());
                }

                HttpResponse response = getUniRestResponse(apiUrl, methodType, headers, apiParameters);
                // The check is strict equality, so a 201 or 204 reply is treated as a failure just
                // like a 500.
                if (response.getStatus() != 200) {
                    throw new WebhookQueueException(
                            response.getStatusText(),
                            new ErrorDTO(response.getStatusText(), response.getStatus()),
                            webhookInfo.getId(),
                            webhookInfo.getWebhookEndpointType(),
                            webhookInfo.getWebhookServiceType(),
                            null,
                            null
                    );
                }
                return ExtensionResultStatusType.HANDLED;
            } catch (Exception e) {
                // Rethrown without change so that the status details built above are kept; any
                // other exception is wrapped with its message only.
                if (e instanceof WebhookQueueException) {
                    throw (WebhookQueueException) e;
                }
                throw new WebhookQueueException(e.getMessage(),
                        webhookInfo.getId(),
                        webhookInfo.getWebhookEndpointType(),
                        webhookInfo.getWebhookServiceType(),
                        null,
                        null
                );
            }
        }

        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    private Map<String, String> setApiTokenIfNeeded(WebhookInfo webhookInfo, Map<String, String> headers) throws WebhookQueueException {
        // The token is fetched only when a token address is set and the caller's headers do not
        // already carry Authorization.
        if (StringUtils.isNotBlank(webhookInfo.getTokenAddress()) && !headers.containsKey(API_TOKEN_KEY)) {
            String tokenUrl = webhookInfo.getTokenAddress();
            Map<String, String> tokenHeaders = webhookInfo.getWebhookTokenHeaderMap();
            HttpMethodType tokenMethod = webhookInfo.getTokenHttpMethodType();
            // The token request uses its own header set and sends no parameters.
            HttpResponse response = getUniRestResponse(tokenUrl, tokenMethod, tokenHeaders, null);
            if (response.getStatus() != 200) {
                throw new WebhookQueueException(
                        response.getStatusText(),
                        new ErrorDTO(response.getStatusText(), response.getStatus()),
                        webhookInfo.getId(),
                        webhookInfo.getWebhookEndpointType(),
                        webhookInfo.getWebhookServiceType(),
                        null,
                        ""
                );
            }
            // The whole response body is used as the token, for example a body of abc123 gives the
            // header "bearer abc123".
            headers.put(API_TOKEN_KEY, "bearer " +response.getBody().toString());
        }
        return headers;
    }

    private HttpResponse getUniRestResponse(String url, HttpMethodType methodType, Map<String, String> headers, Map<String, Object> apiParameters) {
        HttpRequest request = getUniRestHttpRequest(url, methodType, headers);
        // GET requests carry the parameters as a query string, and PUT and POST requests carry
        // them as form fields; with empty or null parameters nothing is attached.
        if (MapUtils.isNotEmpty(apiParameters)) {
            if (request instanceof GetRequest) {
                request.queryString(apiParameters);
            } else {
                request = ((HttpRequestWithBody) request).fields(apiParameters);
            }
        }
        return request.asString();
    }

    private HttpRequest getUniRestHttpRequest(String url, HttpMethodType methodType, Map<String, String> headers) {
        HttpRequest request;
        // Only PUT and POST map to their own methods, and every other method type falls through to
        // GET.
        if (methodType.equals(HttpMethodType.PUT)) {
            request = Unirest.put(url).headers(headers);
        } else if (methodType.equals(HttpMethodType.POST)) {
            request = Unirest.post(url).headers(headers);
        } else {
            request = Unirest.get(url).headers(headers);
        }
        return request;
    }
}
