/*
 * Read side of the send history that NotifyManageServiceImpl writes: a paged search and a view of
 * one row, each mapping NotificationHistory entities to DTOs. Both methods catch any Exception and
 * return it inside the response instead of throwing. Callers therefore check the response for an
 * error.
 */
package io.lanrara.event.notification.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.query.type.ConditionOperatorType;
import io.lanrara.common.jpa.query.type.QueryConditionType;
import io.lanrara.common.search.data.SimpleSearchContext;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.event.notification.dao.NotificationDao;
import io.lanrara.event.notification.domain.NotificationHistory;
import io.lanrara.notification.data.NotificationHistoryDTO;
import io.lanrara.notification.data.NotificationHistorySearchForm;
import io.lanrara.notification.service.NotificationHistoryManageService;
import io.lanrara.notification.service.exception.NotifyServiceErrorType;
import io.lanrara.notification.service.exception.NotifyServiceException;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service("rcmNotificationHistoryManageService")
public class NotificationHistoryManageServiceImpl implements NotificationHistoryManageService {

    protected final NotificationDao notificationDao;

    public NotificationHistoryManageServiceImpl(NotificationDao notificationDao) {
        this.notificationDao = notificationDao;
    }

    @Override
    public ResponseListData<NotificationHistoryDTO, NotificationHistorySearchForm> searchNotificationHistory(NotificationHistorySearchForm searchForm) {
        ResponseListWrapper<NotificationHistoryDTO, NotificationHistorySearchForm> result = new ResponseListWrapper<>();
        // The form is set before the try block, so it is returned even when the search fails.
        result.setSearchForm(searchForm);
        try {
            // The user is matched exactly, whatever the form's operator joins the other fields with.
            SimpleSearchContext context = new SimpleSearchContext(NotificationHistory.class, searchForm, new String[]{"notificationType", "success"})
                    .addSearchPredicate(ConditionOperatorType.AND, "userId", QueryConditionType.EQUAL, searchForm.getUserId());
            // The repository applies the context as the query and returns one page. The totals
            // come from that page.
            Page<NotificationHistory> page = notificationDao.getHistoryRepository().findAll(context);
            for (NotificationHistory history : page.getContent()) {
                result.addListItem(build(history));
            }
            result.setTotalCount(page.getTotalElements());
            result.setTotalPage(page.getTotalPages());
        } catch (Exception e) {
            // Any items already mapped before the failure stay in the result next to the error.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<NotificationHistoryDTO> viewNotificationHistory(Long id, String userId) {
        try {
            // A row of another user is reported as NOT_FOUND_HISTORY, exactly like a missing id. A
            // null userId skips the owner check. For example, with userId "a", a row owned by "b"
            // looks absent.
            NotificationHistory history = notificationDao.getHistoryRepository().findById(id)
                    .filter(h -> userId == null || userId.equals(h.getUserId()))
                    .orElseThrow(() -> new NotifyServiceException(NotifyServiceErrorType.NOT_FOUND_HISTORY));
            return ResponseHelper.result(build(history));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Copies field by field. A field added to NotificationHistory is only returned once it is
     * copied here.
     */
    protected NotificationHistoryDTO build(NotificationHistory history) {
        NotificationHistoryDTO dto = new NotificationHistoryDTO();
        dto.setId(history.getId());
        dto.setTenantAlias(history.getTenantAlias());
        dto.setNotificationType(history.getNotificationType());
        dto.setFrom(history.getFrom());
        dto.setTo(history.getTo());
        dto.setCc(history.getCc());
        dto.setBcc(history.getBcc());
        dto.setFiles(history.getFiles());
        dto.setSuccess(history.getSuccess());
        dto.setUserId(history.getUserId());
        dto.setCreatedAt(history.getCreatedAt());
        return dto;
    }
}
