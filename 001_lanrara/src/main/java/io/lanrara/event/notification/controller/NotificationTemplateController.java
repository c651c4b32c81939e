/*
 * Serves the message template endpoints of NotificationTemplateEndpoint: search, fetch one,
 * create, update, delete, duplicate check and template parsing. Each handler passes its input
 * straight to NotificationTemplateManageService and returns that service's response, so this class
 * calls it directly instead of going through NotificationEventService. Only the create, update and
 * delete handlers carry @Secured, and a caller needs at least one of the three listed roles to
 * enter them. Search, fetch, duplicate check and parse have no role check in this class.
 */
package io.lanrara.event.notification.controller;

import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.documentation.RestEndpoint;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.endpoint.event.NotificationTemplateEndpoint;
import io.lanrara.notification.data.CheckDuplicateNotificationForm;
import io.lanrara.notification.data.CreateNotificationTemplateForm;
import io.lanrara.notification.data.DeleteTemplateForm;
import io.lanrara.notification.data.NotificationTemplateDTO;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.NotificationTemplateSearchForm;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.notification.data.UpdateNotificationTemplateForm;
import io.lanrara.notification.service.NotificationTemplateManageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestDocument(project = "Event", value = "메시지 템플릿 관리")
@RestController
@ConditionalExcludeScan
public class NotificationTemplateController implements NotificationTemplateEndpoint {
    private static final Logger log = LoggerFactory.getLogger(NotificationTemplateController.class);
    /**
     * The only collaborator. Every handler delegates to it, and the only logic added here is
     * setting the id on updates.
     */
    protected final NotificationTemplateManageService manageService;

    public NotificationTemplateController(NotificationTemplateManageService manageService) {
        this.manageService = manageService;
    }

    /**
     * 메세지 템플릿 검색
     */
    @RestEndpoint(
            stage = "메시지 템플릿",
            value = "템플릿 검색",
            description = "등록된 메시지 템플릿 검색."
    )
    @Override
    public ResponseEntity<ResponseListWrapper<NotificationTemplateDTO, NotificationTemplateSearchForm>> searchTemplates(@RequestBody NotificationTemplateSearchForm searchForm) {
        // The search form is read from the JSON request body; filtering and paging are left to the
        // manage service.
        return manageService.searchTemplates(searchForm);
    }

    @Override
    public ResponseEntity<ResponseWrapper<NotificationTemplateDTO>> getNotificationTemplate(Long id) {
        return manageService.getNotificationTemplate(id);
    }

    /**
     * 메시지 템플릿 삭제
     */
    @Secured(
            {
                    "ROLE_ADMIN",
                    "ROLE_EVENT",
                    "ROLE_EVENT_NOTIFICATION_TEMPLATE"
            }
    )
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> deleteNotificationTemplates(@RequestBody DeleteTemplateForm form) {
        // The form is passed whole, so the manage service decides which templates are removed and
        // what a partial failure returns; its Boolean result is returned as is.
        return manageService.deleteTemplates(form);
    }

    /**
     * 메시지 템플릿 편집
     */
    @Secured(
            {
                    "ROLE_ADMIN",
                    "ROLE_EVENT",
                    "ROLE_EVENT_NOTIFICATION_TEMPLATE"
            }
    )
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> updateNotificationTemplate(Long id,
                                                                                       @RequestBody UpdateNotificationTemplateForm form) {
        // The id given to the method overwrites any id in the body before the update. For example,
        // a body carrying id 5 that is sent with id 9 updates template 9.
        form.setId(id);
        return manageService.updateTemplate(form);
    }

    /**
     * 메시지 템플릿 등록
     */
    @Secured(
            {
                    "ROLE_ADMIN",
                    "ROLE_EVENT",
                    "ROLE_EVENT_NOTIFICATION_TEMPLATE"
            }
    )
    @Override
    public ResponseEntity<ResponseWrapper<NotificationTemplateDTO>> createNotificationTemplate(@RequestBody CreateNotificationTemplateForm form) {
        return manageService.createTemplate(form);
    }

    /**
     * 메시지 이벤트 나 템플릿 중첩 체크
     */
    @Override
    public ResponseEntity<ResponseWrapper<Boolean>> checkDuplicates(@RequestBody CheckDuplicateNotificationForm form) {
        // Unlike the three handlers that change templates, this one has no @Secured in this class.
        return manageService.checkDuplicates(form);
    }

    @Override
    public ResponseEntity<ResponseWrapper<NotificationTemplateResult>> parseTemplate(ParseNotificationTemplateRequest request) {
        // Parsing is done entirely by the manage service; this handler only relays its
        // NotificationTemplateResult.
        return manageService.parseNotificationTemplate(request);
    }


}
