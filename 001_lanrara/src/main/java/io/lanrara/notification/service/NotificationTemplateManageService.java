package io.lanrara.notification.service;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.notification.data.CheckDuplicateNotificationForm;
import io.lanrara.notification.data.CreateNotificationTemplateForm;
import io.lanrara.notification.data.DeleteTemplateForm;
import io.lanrara.notification.data.NotificationTemplateDTO;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.NotificationTemplateSearchForm;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.notification.data.UpdateNotificationTemplateForm;

public interface NotificationTemplateManageService {
    ResponseListData<NotificationTemplateDTO, NotificationTemplateSearchForm> searchTemplates(NotificationTemplateSearchForm searchForm);

    ResponseData<NotificationTemplateDTO> getNotificationTemplate(Long id);

    ResponseData<Boolean> deleteTemplates(DeleteTemplateForm form);

    ResponseData<Boolean> updateTemplate(UpdateNotificationTemplateForm form);

    ResponseData<NotificationTemplateDTO> createTemplate(CreateNotificationTemplateForm form);

    /**
     * True when the tenant already has another template for the same channel and template type,
     * or with the same custom alias.
     */
    ResponseData<Boolean> checkDuplicates(CheckDuplicateNotificationForm form);

    /**
     * Fills the tenant's template for the request's channel and template type: a parse handler
     * answers first, otherwise title and source are rendered with the request's model.
     */
    ResponseData<NotificationTemplateResult> parseNotificationTemplate(ParseNotificationTemplateRequest request);
}
