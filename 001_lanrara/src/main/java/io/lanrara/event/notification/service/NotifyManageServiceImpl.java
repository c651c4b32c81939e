/*
 * Provider administration and the send path. Provider rows are upserted, listed and fetched per
 * tenant. sendMessage picks a row, fills in the sender, passes the row and queue to the handlers
 * through NotificationProviderManager, and records a NotificationHistory row. The provider types
 * on offer come from the cache NotificationProviderManager builds at startup. Every public method
 * catches any Exception and returns it in the response.
 */
package io.lanrara.event.notification.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.web.request.data.DefaultSearchForm;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.event.notification.dao.NotificationDao;
import io.lanrara.event.notification.domain.NotificationHistory;
import io.lanrara.event.notification.domain.NotificationProvider;
import io.lanrara.event.notification.service.type.NotificationProviderType;
import io.lanrara.notification.data.NotificationForm;
import io.lanrara.notification.data.NotificationProviderCache;
import io.lanrara.notification.data.NotificationProviderDTO;
import io.lanrara.notification.data.NotificationQueue;
import io.lanrara.notification.data.TargetDTO;
import io.lanrara.notification.service.NotifyManageService;
import io.lanrara.notification.service.exception.NotifyServiceErrorType;
import io.lanrara.notification.service.exception.NotifyServiceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service("rcmNotifyManageService")
public class NotifyManageServiceImpl implements NotifyManageService {

    protected final NotificationDao notificationDao;
    protected final NotificationProviderManager providerManager;

    public NotifyManageServiceImpl(NotificationDao notificationDao, NotificationProviderManager providerManager) {
        this.notificationDao = notificationDao;
        this.providerManager = providerManager;
    }

    /**
     * Upserts the providers by alias within the tenant. A request whose provider type no handler
     * offers is left out; an empty form gives false.
     */
    @Override
    public ResponseData<Boolean> updateNotifyForm(NotificationForm form) {
        try {
            // Checked before any lookup, so a null or empty list writes nothing and returns false
            // rather than an error.
            if (CollectionUtils.isEmpty(form.getForms())) {
                return ResponseHelper.result(false);
            }
            List<NotificationProvider> providers = new ArrayList<>();
            for (NotificationForm.NotificationFormRequest request : form.getForms()) {
                // Alias is the upsert key within the tenant. An existing row is updated in place;
                // otherwise a new row is created for the tenant and alias.
                NotificationProvider provider = notificationDao.getProviderRepository().findProviderByAlias(form.getTenantAlias(), request.getAlias());
                if (provider == null) {
                    provider = new NotificationProvider();
                    provider.setTenantAlias(form.getTenantAlias());
                    provider.setAlias(request.getAlias());
                }
                // The code is matched against the types created from the handlers at startup. Null
                // means no match, so the request is skipped and a row created for it is never
                // saved.
                NotificationProviderType type = EnumTypeUtil.getEnumType(NotificationProviderType.class, request.getNotificationProviderType());
                if (type != null) {
                    provider.setNotificationProviderType(type);
                    // A blank name falls back to the type's friendly type.
                    provider.setName(StringUtils.defaultIfBlank(request.getName(), type.getFriendlyType()));
                    provider.setNotificationType(request.getNotificationType());
                    provider.setApiKey(request.getApiKey());
                    provider.setApiSecret(request.getApiSecret());
                    provider.setSenderName(request.getSenderName());
                    provider.setSenderAddress(request.getSenderAddress());
                    // Active flag and properties are stored as given. They are not checked against
                    // the handler's required attributes.
                    provider.setActive(request.getActive());
                    provider.setSimpleAttributes(request.getProperties());
                    providers.add(provider);
                }
            }
            // If every request had an unknown type, nothing is saved and WRONG_VALUES is returned.
            // If only some did, the others are saved and the result is true.
            if (providers.isEmpty()) {
                throw new NotifyServiceException(NotifyServiceErrorType.WRONG_VALUES);
            }
            // New and changed rows are stored in one saveAll call.
            notificationDao.getProviderRepository().saveAll(providers);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * The provider types are the same for every tenant.
     */
    @Override
    public ResponseData<NotificationProviderCache> getCachedProviders(String tenantAlias) {
        try {
            // tenantAlias is not used here.
            NotificationProviderCache cache = NotifyServiceHelper.getCachedProviders();
            if (cache == null) {
                // A missing cache is reported as an error, not as an empty result.
                throw new NotifyServiceException(NotifyServiceErrorType.NOT_FOUND_CACHED_PROVIDERS);
            }
            return ResponseHelper.result(cache);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseListData<NotificationProviderDTO, DefaultSearchForm> searchNotificationProviders(DefaultSearchForm searchForm) {
        ResponseListWrapper<NotificationProviderDTO, DefaultSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            // Not paged: every provider of the tenant is loaded.
            List<NotificationProvider> providers = notificationDao.getProviderRepository().getProviders(searchForm.getTenantAlias());
            for (NotificationProvider provider : providers) {
                result.addListItem(build(provider));
            }
            // The total is the list size and is set on both the form and the result.
            searchForm.setTotalCount(providers.size());
            result.setTotalCount(providers.size());
        } catch (Exception e) {
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<NotificationProviderDTO> findProvider(String tenantAlias, String providerAlias) {
        try {
            // Same tenant-and-alias key that updateNotifyForm upserts by.
            NotificationProvider provider = notificationDao.getProviderRepository().findProviderByAlias(tenantAlias, providerAlias);
            if (provider == null) {
                throw new NotifyServiceException(NotifyServiceErrorType.NOT_FOUND_PROVIDER);
            }
            return ResponseHelper.result(build(provider));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Sends through the tenant's first active provider for the channel, with the provider's sender
     * where the queue has none, and records the result in the history.
     */
    @Override
    public ResponseData<Boolean> sendMessage(NotificationQueue queue) {
        try {
            NotificationProvider provider = null;
            // Rows are checked in the repository's order, and the first active one on the queue's
            // channel wins. For example, an inactive email row followed by an active one selects
            // the second.
            for (NotificationProvider row : notificationDao.getProviderRepository().getProviders(queue.getTenantAlias())) {
                if (row.isActive() && Objects.equals(row.getNotificationType(), queue.getNotificationType())) {
                    provider = row;
                    break;
                }
            }
            if (provider == null) {
                throw new NotifyServiceException(NotifyServiceErrorType.NOT_FOUND_PROVIDER);
            }
            // The defaults are written into the queue itself, so both the handler and the history
            // see the filled sender.
            queue.setSenderName(StringUtils.defaultIfBlank(queue.getSenderName(), provider.getSenderName()));
            queue.setSenderAddress(StringUtils.defaultIfBlank(queue.getSenderAddress(), provider.getSenderAddress()));

            ExtensionResultHolder<Boolean> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = providerManager.getProxy().send(erh, provider, queue);
            // Success needs a HANDLED status and a TRUE result. An unhandled send, or a null or
            // false result, counts as failure.
            boolean success = status == ExtensionResultStatusType.HANDLED && Boolean.TRUE.equals(erh.getResult());

            // History is saved for failed sends too. Only an exception from the lookup or the send
            // skips it.
            NotificationHistory history = new NotificationHistory();
            history.setTenantAlias(queue.getTenantAlias());
            history.setNotificationType(queue.getNotificationType());
            history.setFrom(queue.getSenderAddress());
            // Null targets give an empty recipient array.
            history.setTo(CollectionUtils.emptyIfNull(queue.getTargets()).stream().map(TargetDTO::getAddress).toArray(String[]::new));
            history.setCc(queue.getCc());
            history.setBcc(queue.getBcc());
            history.setFiles(queue.getFiles());
            history.setSuccess(success);
            history.setUserId(queue.getUserId());
            notificationDao.getHistoryRepository().save(history);

            // The flag is the send outcome, so a failed send is a normal response rather than an
            // error.
            return ResponseHelper.result(success);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    protected NotificationProviderDTO build(NotificationProvider provider) {
        NotificationProviderDTO dto = new NotificationProviderDTO();
        dto.setAlias(provider.getAlias());
        dto.setName(provider.getName());
        // The provider type is given as its code, the same form updateNotifyForm reads back with
        // getEnumType.
        dto.setNotificationProviderType(EnumTypeUtil.getType(provider.getNotificationProviderType()));
        dto.setNotificationType(provider.getNotificationType());
        dto.setApiKey(provider.getApiKey());
        dto.setApiSecret(provider.getApiSecret());
        dto.setSenderName(provider.getSenderName());
        dto.setSenderAddress(provider.getSenderAddress());
        dto.setActive(provider.isActive());
        dto.setAttributes(provider.getSimpleAttributes());
        return dto;
    }
}
