/*
 * Management API for message templates: search, view, create, update, delete, duplicate check, and
 * rendering a template for a request. Storage goes through NotificationTemplateService. Rendering
 * first offers the request to the parse-template extensions and falls back to
 * NotificationTemplateResolver only when none handles it. Every public method catches any
 * Exception and returns it inside the ResponseData or list wrapper.
 */
package io.lanrara.event.notification.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.common.web.response.ResponseListData;
import io.lanrara.common.web.response.ResponseListWrapper;
import io.lanrara.event.notification.domain.NotificationTemplate;
import io.lanrara.event.notification.resolver.NotificationTemplateResolver;
import io.lanrara.notification.data.CheckDuplicateNotificationForm;
import io.lanrara.notification.data.CreateNotificationTemplateForm;
import io.lanrara.notification.data.DeleteTemplateForm;
import io.lanrara.notification.data.NotificationTemplateDTO;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.NotificationTemplateSearchForm;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.notification.data.UpdateNotificationTemplateForm;
import io.lanrara.notification.service.NotificationTemplateManageService;
import io.lanrara.notification.service.NotificationTemplateService;
import io.lanrara.notification.service.exception.NotifyServiceErrorType;
import io.lanrara.notification.service.exception.NotifyServiceException;
import io.lanrara.notification.service.extension.ParseTemplateExtensionManager;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.thymeleaf.templatemode.TemplateMode;

@Service("rcmNotificationTemplateManageService")
public class NotificationTemplateManageServiceImpl implements NotificationTemplateManageService {

    protected final NotificationTemplateService templateService;
    protected final ParseTemplateExtensionManager parseTemplateManager;
    /**
     * Used only for the fallback rendering in parseNotificationTemplate.
     */
    protected final NotificationTemplateResolver templateResolver;

    public NotificationTemplateManageServiceImpl(NotificationTemplateService templateService, ParseTemplateExtensionManager parseTemplateManager,
                                                 NotificationTemplateResolver templateResolver) {
        this.templateService = templateService;
        this.parseTemplateManager = parseTemplateManager;
        this.templateResolver = templateResolver;
    }

    @Override
    public ResponseListData<NotificationTemplateDTO, NotificationTemplateSearchForm> searchTemplates(NotificationTemplateSearchForm searchForm) {
        ResponseListWrapper<NotificationTemplateDTO, NotificationTemplateSearchForm> result = new ResponseListWrapper<>();
        result.setSearchForm(searchForm);
        try {
            // The search criteria are built in NotificationTemplateServiceImpl. Here the page is
            // only mapped to DTOs and its totals copied.
            Page<NotificationTemplate> page = templateService.searchTemplates(searchForm);
            for (NotificationTemplate template : page.getContent()) {
                result.addListItem(build(template));
            }
            result.setTotalCount(page.getTotalElements());
            result.setTotalPage(page.getTotalPages());
        } catch (Exception e) {
            // Items already mapped before the failure stay in the result next to the error.
            result.setError(new ErrorDTO(e));
        }
        return ResponseHelper.resultList(result);
    }

    @Override
    public ResponseData<NotificationTemplateDTO> getNotificationTemplate(Long id) {
        try {
            // An unknown id becomes NOT_FOUND_TEMPLATE through getTemplate.
            return ResponseHelper.result(build(getTemplate(id)));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Deletes nothing unless every id names a template.
     */
    @Override
    public ResponseData<Boolean> deleteTemplates(DeleteTemplateForm form) {
        try {
            // Duplicates are removed so the size check counts each template once. For example, ids
            // [5, 5, 7] become [5, 7]; if only 5 exists, one row differs from two ids, and nothing
            // is deleted.
            List<Long> ids = form.getIds().stream().distinct().toList();
            List<NotificationTemplate> templates = templateService.findAllById(ids);
            if (templates.size() != ids.size()) {
                throw new NotifyServiceException(NotifyServiceErrorType.NOT_FOUND_TEMPLATE);
            }
            // Runs inside the service's transaction.
            templateService.deleteAll(templates);
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> updateTemplate(UpdateNotificationTemplateForm form) {
        try {
            // Loading first makes an unknown id fail with NOT_FOUND_TEMPLATE before anything is
            // saved.
            NotificationTemplate template = getTemplate(form.getId());
            // copy accepts the update form because it is a CreateNotificationTemplateForm. The id
            // is not copied, so the loaded row keeps its own.
            templateService.save(copy(form, template));
            return ResponseHelper.result(true);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<NotificationTemplateDTO> createTemplate(CreateNotificationTemplateForm form) {
        try {
            // The DTO is built from the entity returned by save, so it carries the id assigned on
            // insert.
            return ResponseHelper.result(build(templateService.save(copy(form, new NotificationTemplate()))));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<Boolean> checkDuplicates(CheckDuplicateNotificationForm form) {
        try {
            // Delegates to isDuplicated, which counts matching rows in the repository.
            return ResponseHelper.result(templateService.isDuplicated(form));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * A request without a message key takes the template's custom alias as its key.
     */
    @Override
    public ResponseData<NotificationTemplateResult> parseNotificationTemplate(ParseNotificationTemplateRequest request) {
        try {
            // Only the first template of the repository's list is used.
            NotificationTemplate template = templateService.findTemplate(request.getTenantAlias(), request.getNotificationType(), request.getNotificationTemplateType());
            if (template == null) {
                throw new NotifyServiceException(NotifyServiceErrorType.NOT_FOUND_TEMPLATE);
            }
            // The key is written into the request before the extensions run, so they see the
            // filled-in key.
            if (StringUtils.isBlank(request.getMessageKey())) {
                request.setMessageKey(template.getCustomAlias());
            }
            ExtensionResultHolder<NotificationTemplateResult> erh = new ExtensionResultHolder<>();
            // Any status other than HANDLED falls back to rendering the stored title and source.
            if (parseTemplateManager.getProxy().generateNotificationTemplateResult(request, erh) != ExtensionResultStatusType.HANDLED) {
                // Email bodies render in HTML mode and every other channel in text mode. The title
                // always renders as text.
                TemplateMode mode = NotificationType.EMAIL.equals(request.getNotificationType()) ? TemplateMode.HTML : TemplateMode.TEXT;
                NotificationTemplateResult result = new NotificationTemplateResult();
                // Title and body share the request's model map.
                result.setTitle(templateResolver.render(template.getTitle(), TemplateMode.TEXT, request.getModelMap()));
                result.setContent(templateResolver.render(template.getSourceCode(), mode, request.getModelMap()));
                erh.setResult(result);
            }
            // When an extension handled the request, its result is returned as it set it.
            return ResponseHelper.result(erh.getResult());
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * Shared by view and update, so both fail with the same error on an unknown id.
     */
    protected NotificationTemplate getTemplate(Long id) throws NotifyServiceException {
        return templateService.findById(id).orElseThrow(() -> new NotifyServiceException(NotifyServiceErrorType.NOT_FOUND_TEMPLATE));
    }

    /**
     * Sets every editable field and leaves the id and timestamps alone. It serves both a new
     * entity and a loaded one.
     */
    protected NotificationTemplate copy(CreateNotificationTemplateForm form, NotificationTemplate template) {
        template.setTenantAlias(form.getTenantAlias());
        template.setNotificationType(form.getNotificationType());
        template.setNotificationTemplateType(form.getNotificationTemplateType());
        template.setCustomAlias(form.getCustomAlias());
        template.setTitle(form.getTitle());
        template.setSourceCode(form.getSourceCode());
        return template;
    }

    /**
     * Includes the created and updated timestamps, which copy never sets.
     */
    protected NotificationTemplateDTO build(NotificationTemplate template) {
        NotificationTemplateDTO dto = new NotificationTemplateDTO();
        dto.setId(template.getId());
        dto.setTenantAlias(template.getTenantAlias());
        dto.setNotificationType(template.getNotificationType());
        dto.setNotificationTemplateType(template.getNotificationTemplateType());
        dto.setCustomAlias(template.getCustomAlias());
        dto.setTitle(template.getTitle());
        dto.setSourceCode(template.getSourceCode());
        dto.setCreatedAt(template.getCreatedAt());
        dto.setUpdatedAt(template.getUpdatedAt());
        return dto;
    }
}
