/*
 * Declares the HTTP routes for notification templates: search, read, create, update and bulk
 * delete, a clash check for a template's values, and parsing of a template against a model.
 * Search, the clash check and parsing take JSON bodies, so they use POST although they return
 * data. Every handler answers with a ResponseEntity around the shared wrapper types.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.notification.data.CheckDuplicateNotificationForm;
import io.lanrara.notification.data.CreateNotificationTemplateForm;
import io.lanrara.notification.data.DeleteTemplateForm;
import io.lanrara.notification.data.NotificationTemplateDTO;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.NotificationTemplateSearchForm;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.notification.data.UpdateNotificationTemplateForm;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface NotificationTemplateEndpoint {

    /**
     * The search form comes as a JSON body rather than as query parameters.
     */
    @PostMapping("/event/notification/template/search")
    ResponseEntity<ResponseListWrapper<NotificationTemplateDTO, NotificationTemplateSearchForm>> searchTemplates(@RequestBody NotificationTemplateSearchForm searchForm);

    @GetMapping("/event/notification/template/{id}")
    ResponseEntity<ResponseWrapper<NotificationTemplateDTO>> getNotificationTemplate(@PathVariable(name = "id") Long id);

    /**
     * The templates to delete are named in the DELETE request's body, not in the path.
     */
    @DeleteMapping("/event/notification/template")
    ResponseEntity<ResponseWrapper<Boolean>> deleteNotificationTemplates(@RequestBody DeleteTemplateForm form);

    /**
     * The template is chosen by the path id, and the form in the body carries the new values.
     */
    @PutMapping("/event/notification/template/{id}")
    ResponseEntity<ResponseWrapper<Boolean>> updateNotificationTemplate(@PathVariable(name = "id") Long id, @RequestBody UpdateNotificationTemplateForm form);

    /**
     * A created template comes back as the full DTO, not just its id.
     */
    @PostMapping("/event/notification/template")
    ResponseEntity<ResponseWrapper<NotificationTemplateDTO>> createNotificationTemplate(@RequestBody CreateNotificationTemplateForm form);

    /**
     * Answers with a Boolean about clashes between the form's values and the tenant's existing
     * templates.
     */
    @PostMapping("/event/notification/template/duplicates")
    ResponseEntity<ResponseWrapper<Boolean>> checkDuplicates(@RequestBody CheckDuplicateNotificationForm form);

    /**
     * Takes the same ParseNotificationTemplateRequest that EventServiceHelper builds in process
     * and returns the parsed title, content and attributes.
     */
    @PostMapping("/event/notification/template/parse")
    ResponseEntity<ResponseWrapper<NotificationTemplateResult>> parseTemplate(@RequestBody ParseNotificationTemplateRequest request);
}
