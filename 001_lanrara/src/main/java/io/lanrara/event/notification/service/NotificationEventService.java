package io.lanrara.event.notification.service;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.notification.data.CheckDuplicateNotificationForm;
import io.lanrara.notification.data.CreateNotificationTemplateForm;
import io.lanrara.notification.data.DeleteTemplateForm;
import io.lanrara.notification.data.NotificationHistoryDTO;
import io.lanrara.notification.data.NotificationHistorySearchForm;
import io.lanrara.notification.data.NotificationTemplateDTO;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.NotificationTemplateSearchForm;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.notification.data.UpdateNotificationTemplateForm;

/**
 * Declares the notification operations of the event module: template search, fetch, create,
 * update, delete, duplicate check and parsing, plus history search and viewing a single history
 * entry. Each method returns its result inside ResponseData or ResponseListData, and the list form
 * also carries the search form type. In NotificationEventServiceImpl the seven template methods
 * delegate straight to the template manage service. The two history methods first check the
 * session and then pass the front user's identity on.
 */
public interface NotificationEventService {
    ResponseListData<NotificationTemplateDTO, NotificationTemplateSearchForm> searchTemplates(NotificationTemplateSearchForm searchForm);

    ResponseData<NotificationTemplateDTO> getNotificationTemplate(Long id);

    ResponseData<Boolean> deleteTemplates(DeleteTemplateForm form);

    ResponseData<Boolean> updateTemplate(UpdateNotificationTemplateForm form);

    ResponseData<NotificationTemplateDTO> createTemplate(CreateNotificationTemplateForm form);

    ResponseData<Boolean> checkDuplicates(CheckDuplicateNotificationForm form);

    ResponseData<NotificationTemplateResult> parseNotificationTemplate(ParseNotificationTemplateRequest request);

    ResponseListData<NotificationHistoryDTO, NotificationHistorySearchForm> searchNotificationHistory(NotificationHistorySearchForm searchForm);

    ResponseData<NotificationHistoryDTO> viewNotificationHistory(Long id);
}
