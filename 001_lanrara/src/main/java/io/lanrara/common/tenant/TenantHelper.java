package io.lanrara.common.tenant;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.util.StringUtils;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Reads the tenant of the current web request.
 */
public class TenantHelper {

    public static final String TENANT_HEADER = "X-Tenant-Alias";
    public static final String TENANT_PARAMETER = "tenantAlias";

    /**
     * The header {@code X-Tenant-Alias}, else the request parameter {@code tenantAlias}; null
     * outside a web request.
     */
    public static String getTenantAliasFromWebRequestContext() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes servletAttributes)) {
            return null;
        }
        HttpServletRequest request = servletAttributes.getRequest();
        String tenantAlias = request.getHeader(TENANT_HEADER);
        return StringUtils.hasText(tenantAlias) ? tenantAlias : request.getParameter(TENANT_PARAMETER);
    }
}
