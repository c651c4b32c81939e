/*
 * Implements NotificationEventService by splitting calls between two manage services: template
 * operations go unchanged to NotificationTemplateManageService and history operations go to
 * NotificationHistoryManageService. Both history methods first read the current user from
 * UserServiceHelper. With no user, they return an error response built from a NO_SESSION
 * NotifyServiceException, with null data. For a front user, search sets that user on the form and
 * view passes the user's id; other users search with the form as given and view with a null id.
 * Search turns only the missing-session case into an error response, while view turns any
 * exception into one.
 */
package io.lanrara.event.notification.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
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
import io.lanrara.notification.service.NotificationHistoryManageService;
import io.lanrara.notification.service.NotificationTemplateManageService;
import io.lanrara.notification.service.exception.NotifyServiceErrorType;
import io.lanrara.notification.service.exception.NotifyServiceException;

import org.springframework.stereotype.Service;

@Service
public class NotificationEventServiceImpl implements NotificationEventService {
    /**
     * Receives all seven template calls; none of them adds checks in this class.
     */
    private final NotificationTemplateManageService notificationTemplateManageService;
    /**
     * Used only by the two history methods, after the session check passes.
     */
    private final NotificationHistoryManageService notificationHistoryManageService;

    public NotificationEventServiceImpl(NotificationTemplateManageService notificationTemplateManageService,
                                        NotificationHistoryManageService notificationHistoryManageService) {
        this.notificationTemplateManageService = notificationTemplateManageService;
        this.notificationHistoryManageService = notificationHistoryManageService;
    }

    @Override
    public ResponseListData<NotificationTemplateDTO, NotificationTemplateSearchForm> searchTemplates(NotificationTemplateSearchForm searchForm) {
        return notificationTemplateManageService.searchTemplates(searchForm);
    }

    @Override
    public ResponseData<NotificationTemplateDTO> getNotificationTemplate(Long id) {
        return notificationTemplateManageService.getNotificationTemplate(id);
    }

    @Override
    public ResponseData<Boolean> deleteTemplates(DeleteTemplateForm form) {
        return notificationTemplateManageService.deleteTemplates(form);
    }

    @Override
    public ResponseData<Boolean> updateTemplate(UpdateNotificationTemplateForm form) {
        return notificationTemplateManageService.updateTemplate(form);
    }

    @Override
    public ResponseData<NotificationTemplateDTO> createTemplate(CreateNotificationTemplateForm form) {
        return notificationTemplateManageService.createTemplate(form);
    }

    @Override
    public ResponseData<Boolean> checkDuplicates(CheckDuplicateNotificationForm form) {
        return notificationTemplateManageService.checkDuplicates(form);
    }

    @Override
    public ResponseData<NotificationTemplateResult> parseNotificationTemplate(ParseNotificationTemplateRequest request) {
        return notificationTemplateManageService.parseNotificationTemplate(request);
    }

    @Override
    public ResponseListData<NotificationHistoryDTO, NotificationHistorySearchForm> searchNotificationHistory(NotificationHistorySearchForm searchForm) {
        User user = UserServiceHelper.getCurrentUserData();
        // The exception is thrown and caught at once so that an ErrorDTO can be built from it; the
        // list result then has null data.
        if (user == null) {
            try {
                throw new NotifyServiceException(NotifyServiceErrorType.NO_SESSION);
            } catch (NotifyServiceException e) {
                return ResponseHelper.resultList(null, new ErrorDTO(e));
            }
        }
        // 프론트 사용자일 경우에는 자신의 로그만 검색
        if (user.isFrontUser()) {
            // This writes into the caller's search form, so that same object now carries the front
            // user. For other users, any user already on the form stays as sent.
            searchForm.setUser(user);
        }
        // Exceptions from the history manage service are not caught here and leave this method,
        // unlike in viewNotificationHistory.
        return notificationHistoryManageService.searchNotificationHistory(searchForm);
    }

    @Override
    public ResponseData<NotificationHistoryDTO> viewNotificationHistory(Long id) {
        // The try covers both the session check and the service call, so a missing user and any
        // failure below both end as an error response with null data.
        try {
            User user = UserServiceHelper.getCurrentUserData();
            if (user == null) {
                throw new NotifyServiceException(NotifyServiceErrorType.NO_SESSION);
            }
            // Stays null for users who are not front users. For a front user with id "u1", the
            // call below becomes viewNotificationHistory(id, "u1").
            String userId = null;
            if (user.isFrontUser()) {
                userId = user.getId();
            }
            return notificationHistoryManageService.viewNotificationHistory(id, userId);
        } catch (Exception e) {
            return ResponseHelper.result(null, new ErrorDTO(e));
        }
    }
}
