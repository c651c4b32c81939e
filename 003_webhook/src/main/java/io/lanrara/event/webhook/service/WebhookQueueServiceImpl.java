/*
 * Sends webhooks for an event, either at once in the caller's transaction or later through a
 * persisted queue, and drains that queue in pages. process reads the register type and calls
 * processImmediate, processSuspended or both. Both paths load each WebhookInfo and keep it only
 * when evaluateRule passes, asking the provider proxy first and falling back to MVEL. The
 * immediate path sends through the proxy right away. The suspended path stores entity references
 * (key, class, id) plus the qualified info ids in a new transaction, and batchExecute later
 * reloads those entities, sends, and deletes the queue rows that were handled.
 */
package io.lanrara.event.webhook.service;

import com.fasterxml.jackson.core.JsonProcessingException;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.type.AuditUserType;
import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.common.util.JsonUtil;
import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.common.webhook.event.WebhookEventHolder;
import io.lanrara.common.webhook.event.dto.WebhookDTO;
import io.lanrara.common.webhook.event.exception.WebhookErrorType;
import io.lanrara.common.webhook.event.exception.WebhookEventException;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookEventStatusType;
import io.lanrara.common.webhook.event.type.WebhookRegisterType;
import io.lanrara.event.webhook.dao.WebhookDao;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.WebhookQueue;
import io.lanrara.event.webhook.domain.WebhookQueueImpl;
import io.lanrara.event.webhook.domain.dto.EventEntityDTO;
import io.lanrara.event.webhook.domain.dto.EventParamDTO;
import io.lanrara.event.webhook.service.exception.WebhookQueueException;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.broadleafcommerce.common.extension.ExtensionResultHolder;
import org.broadleafcommerce.common.extension.ExtensionResultStatusType;
import org.broadleafcommerce.common.presentation.RuleIdentifierType;
import org.broadleafcommerce.common.rule.MvelHelper;
import org.broadleafcommerce.common.util.BLCSystemProperty;
import org.broadleafcommerce.common.util.TransactionUtils;
import org.broadleafcommerce.common.util.dao.DynamicDaoHelper;
import org.broadleafcommerce.common.util.dao.DynamicDaoHelperImpl;
import org.broadleafcommerce.core.payment.service.OrderPaymentService;
import org.broadleafcommerce.profile.core.domain.Customer;
import org.broadleafcommerce.profile.core.service.CustomerService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

@Service("rcmWebhookQueueService")
public class WebhookQueueServiceImpl implements WebhookQueueService {

    private static final Logger LOG = LoggerFactory.getLogger(WebhookQueueServiceImpl.class);

    @Autowired
    protected WebhookDao webhookDao;

    @Resource(name = "rcmWebhookService")
    protected WebhookService webhookService;

    @Resource(name = "rcmTransactionManager")
    protected JpaTransactionManager transactionManager;

    @Autowired
    protected WebhookFailedLogService webhookFailedLogService;

    @Autowired
    protected WebhookServiceProviderManager webhookServiceProviderManager;

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    /**
     * Created directly rather than injected; getEventEntityDTOS uses it only to read each entity's
     * identifier before queuing.
     */
    protected DynamicDaoHelper dynamicDaoHelper = new DynamicDaoHelperImpl();

    @Resource(name = "blOrderPaymentService")
    protected OrderPaymentService orderPaymentService;


    /**
     * With BOTH, the immediate list is sent now and the suspended list is queued or sent as well,
     * so one event can reach both sets of webhooks.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends WebhookEndpointType, Q extends Serializable> void process(WebhookContext<T, Q> context) {
        // 웹훅 등록 유형 체크 (현재 트랜잭션에서 처리되어야할지, 별도의 트랜잭션에서 처리되어야할지)
        WebhookRegisterType registerType = WebhookEventHolder.getWebhookRegisterType(context.getWebhookEndpointType(), context.isCustomerRegistered());
        // DO_NOT_REGISTER이면 아무것도 하지 않음.
        if (!registerType.equals(WebhookRegisterType.DO_NOT_REGISTER)) {
            // 현재 트랜잭션에서 즉시 웹훅 처리
            if (registerType.equals(WebhookRegisterType.IMMEDIATE) || registerType.equals(WebhookRegisterType.BOTH)) {
                // The boolean picks the registry list for this branch; an endpoint with no entry
                // gives an empty list, so nothing is sent.
                List<WebhookDTO> webhooks = WebhookEventHolder.getRegisteredWebhooks(true).getOrDefault(context.getWebhookEndpointType(), new ArrayList<>());
                processImmediate(context, webhooks);
            }
            // 별도의 트랜잭션에서 웹훅 처리
            if (registerType.equals(WebhookRegisterType.SUSPENDED) || registerType.equals(WebhookRegisterType.BOTH)) {
                List<WebhookDTO> webhooks = WebhookEventHolder.getRegisteredWebhooks(false).getOrDefault(context.getWebhookEndpointType(), new ArrayList<>());
                // 비동기 처리가 가능한 설정이면 별도의 스케쥴에서 처리하도록 웹훅 대기열에 추가 (async.enabled 프로퍼티 확인)
                if (isAsyncEnabled()) {
                    processSuspended(context, webhooks);
                }
                // 그렇지 않은 경우, 즉시 처리
                else {
                    // With async disabled (the default), suspended webhooks are sent inline in the
                    // current transaction, the same as immediate ones.
                    processImmediate(context, webhooks);
                }
            }
        }
    }

    /**
     * The attribute JSON and event params are built once and shared by every webhook info. The
     * customer is resolved per qualified info. Ids whose info no longer exists are skipped
     * silently, and rawData is used only in failure logs.
     */
    private <T extends WebhookEndpointType, Q extends Serializable> void processImmediate(WebhookContext<T, Q> context, List<WebhookDTO> webhooks) {
        List<Long> webhookInfoIds = CollectionUtils.emptyIfNull(webhooks).stream().map(WebhookDTO::getWebhookInfoId).collect(Collectors.toList());

        Map<String, Object> entities = context.getEntities();
        // If serialization fails, the stack trace is printed and the webhooks are still sent with
        // a null attribute JSON.
        String attributeJson = getJsonFromAttributeMap(context.getAttributes());
        // Iterates the entity map directly, so the context's entities must be non-null here.
        Map<String, EventParamDTO> eventParams = getEventParams(entities);

        for (Long webhookInfoId : webhookInfoIds) {
            WebhookInfo info = webhookDao.findWebhookInfoById(webhookInfoId);
            if (info != null) {
                boolean qualified = isQualified(entities, info);
                if (qualified) {
                    LOG.debug("====== WEBHOOK VALID CUSTOMER CHECK ======");
                    CustomerDTO customer = getValidCustomer(entities);
                    processWebhook(info, eventParams, attributeJson, customer, context.getRawData());
                }
            }
        }
    }

    private <T extends WebhookEndpointType, Q extends Serializable> String getJsonFromAttributeMap(Map<String, Object> attributes) {
        try {
            return JsonUtil.getJsonFromObject(attributes);
        } catch (JsonProcessingException e) {
            ExceptionUtil.printStackTrace(e);
        }
        return null;
    }

    /**
     * Never returns null. Without a "customer" entry it gives an empty CustomerDTO. When the entry
     * exists, it must hold a CustomerDTO for the cast to succeed.
     */
    private CustomerDTO getValidCustomer(Map<String, Object> entities) {
        if (MapUtils.isNotEmpty(entities) && entities.containsKey("customer")) {
            CustomerDTO customerDTO = (CustomerDTO)entities.get("customer");
            LOG.debug("CUSTOMER EMAILADDRESS"+ customerDTO.getEmailAddress());
            LOG.debug("CUSTOMER PHONENUMBER"+ customerDTO.getPhoneNumber());
            LOG.debug("CUSTOMER USERNAME"+ customerDTO.getUsername());
            return customerDTO;

        }
        return new CustomerDTO();
    }

    /**
     * Entries with null values are dropped. Each kept entry records its key, the runtime class
     * name and the object itself. For example, {"order": x, "customer": null} yields only the
     * "order" param.
     */
    private Map<String, EventParamDTO> getEventParams(Map<String, Object> entities) {
        Map<String, EventParamDTO> eventParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : entities.entrySet()) {
            if (entry.getValue() != null) {
                String ruleFieldEntityKey = entry.getKey();
                Object entity = entry.getValue();
                eventParams.put(ruleFieldEntityKey, new EventParamDTO(ruleFieldEntityKey, entity.getClass().getName(), entity));
            }
        }
        return eventParams;
    }

    /**
     * The info's rule map is keyed by rule identifier; a null or empty map qualifies the webhook.
     */
    private boolean isQualified(Map<String, Object> entities, WebhookInfo info) {
        Map<String, List<String>> ruleExpressions = info.getWebhookRuleMap();

        return evaluateRule(ruleExpressions, entities);
    }

    /**
     * Rules are evaluated now against the live entities, and only the ids that pass are stored.
     * batchExecute does not re-check them, and no queue row is written when none qualify.
     */
    private <T extends WebhookEndpointType, Q extends Serializable> void processSuspended(WebhookContext<T, Q> context, List<WebhookDTO> webhooks) {
        if (CollectionUtils.isNotEmpty(webhooks)) {
            Map<String, Object> entities = context.getEntities();
            List<Long> webhookInfoIds = CollectionUtils.emptyIfNull(webhooks).stream().map(WebhookDTO::getWebhookInfoId).collect(Collectors.toList());
            List<Long> qualifiedWebhookInfoIds = new ArrayList<>();

            for (Long webhookInfoId : webhookInfoIds) {
                WebhookInfo info = webhookDao.findWebhookInfoById(webhookInfoId);
                if (info != null) {
                    boolean qualified = isQualified(entities, info);
                    if (qualified) {
                        qualifiedWebhookInfoIds.add(webhookInfoId);
                    }
                }
            }
            // 실제로 등록되어야할 웹훅정보가 있으면 스케쥴이 가져가서 별도로 처리할 수 있도록 적절한 형태로 매핑하여 webhookQueue 가 등록
            if (CollectionUtils.isNotEmpty(qualifiedWebhookInfoIds)) {
                saveSuspendedWebhookQueue(context, qualifiedWebhookInfoIds);
            }
        }
    }

    protected boolean isAsyncEnabled() {
        // Defaults to false when the property is not set.
        return BLCSystemProperty.resolveBooleanSystemProperty("platform.config.event.webhook.async.enabled", false);
    }

    private <T extends WebhookEndpointType, Q extends Serializable> void saveSuspendedWebhookQueue(WebhookContext<T, Q> context, List<Long> qualifiedWebhookInfoIds) {
        // PROPAGATION_REQUIRES_NEW suspends an active caller transaction, so a rollback here does
        // not mark the caller's transaction rollback-only.
        TransactionStatus status = TransactionUtils.createTransaction("createWebhookQueue", TransactionDefinition.PROPAGATION_REQUIRES_NEW, transactionManager);
        // Any failure, including one from getEventEntityDTOS, rolls back only this new transaction
        // and is logged. The exception is not rethrown, so the caller's work goes on.
        try {
            // Only key, class name and id are stored; parseWebhookEntities reloads the objects
            // from these when the batch runs.
            List<EventEntityDTO> rawDataEntities = getEventEntityDTOS(context);

            WebhookQueue queue = new WebhookQueueImpl();
            // RAISED is the starting status for a queued event.
            queue.setWebhookEventStatusType(WebhookEventStatusType.RAISED);
            queue.setWebhookEndpointType(context.getWebhookEndpointType());
            queue.setRawData(rawDataEntities);
            queue.setWebhookInfoIds(qualifiedWebhookInfoIds);
            queue.setRawDataAttributes(context.getAttributes());

            // The commit below is what makes the row visible to batchExecute.
            webhookDao.persist(queue);

            TransactionUtils.finalizeTransaction(status, transactionManager, false);
        } catch (Exception e) {
            ExceptionUtil.printStackTrace(e);
            TransactionUtils.finalizeTransaction(status, transactionManager, true);

            logAddQueueException(context, e);
        }
    }

    /**
     * Unlike getEventParams, this does not skip nulls. Every entity value must be non-null and
     * have a Long identifier, or the cast and getClass call throw into saveSuspendedWebhookQueue's
     * catch.
     */
    private <T extends WebhookEndpointType, Q extends Serializable> List<EventEntityDTO> getEventEntityDTOS(WebhookContext<T, Q> context) {
        Map<String, Object> entities = context.getEntities();
        List<EventEntityDTO> rawDataEntities = new ArrayList<>();
        for (String entityKey : entities.keySet()) {
            Object entity = entities.get(entityKey);
            Long id = (Long)dynamicDaoHelper.getIdentifier(entity);
            EventEntityDTO dto = new EventEntityDTO(entityKey, entity.getClass().getName(), id);
            rawDataEntities.add(dto);
        }
        return rawDataEntities;
    }

    /**
     * Non-webhook exceptions are wrapped as FAILED_RAISE_WEBHOOK_EVENT carrying the context and
     * original message; a WebhookEventException is logged as it is.
     */
    private <T extends WebhookEndpointType, Q extends Serializable> void logAddQueueException(WebhookContext<T, Q> context, Exception e) {
        WebhookEventException exception;
        if (!(e instanceof WebhookEventException)) {
            exception = new WebhookEventException(WebhookErrorType.FAILED_RAISE_WEBHOOK_EVENT, context)
                    .withDetailMessage(e.getMessage());
        } else {
            exception = (WebhookEventException)e;
        }
        webhookFailedLogService.logFailedDetail(exception);
    }

    @Override
    public void batchExecute() {
        // The count is read once, so rows queued during the run wait for the next run.
        Integer scheduledCount = webhookDao.getWebhookQueueCount();

        int pageSize = 50;
        // Ceiling division: 120 rows with page size 50 gives 2 remainder 20, so 3 pages. 100 rows
        // gives exactly 2, and 0 rows gives none.
        int totalPage = scheduledCount == 0 ? 0 : (scheduledCount % pageSize == 0 ? scheduledCount / pageSize : scheduledCount / pageSize + 1);
        if (totalPage > 0) {
            // Keyset paging: each page is fetched after the last id of the previous one. This is
            // why deleting processed rows does not shift later pages.
            Long lastId = null;
            for (int page = 0; page < totalPage; page++) {
                List<WebhookQueue> queues = webhookDao.getScheduledWebhookQueue(pageSize, lastId);
                // An empty page leaves lastId unchanged and the loop just moves on to the next
                // page number.
                if (CollectionUtils.isNotEmpty(queues)) {
                    lastId = queues.get(queues.size() - 1).getId();
                    // Starts by marking every row on the page for deletion; ids are taken out
                    // below when a send is not handled.
                    List<Long> queueIds = queues.stream().map(EssentialEntity::getId).collect(Collectors.toList());
                    for (WebhookQueue queue : queues) {
                        // Entities are reloaded now, so they reflect the database at batch time,
                        // not at event time. Entities that cannot be found are missing from the
                        // params.
                        Map<String, Object> entities = parseWebhookEntities(queue);
                        // The stored attributes are read back as a string and passed on as the
                        // attribute JSON.
                        String attributeJson = queue.getRawDataAttributes();
                        Map<String, EventParamDTO> eventParams = getEventParams(entities);
                        // Can be null here, unlike getValidCustomer, when there is no "customer"
                        // entry and the creator cannot be loaded.
                        CustomerDTO customer = getCustomerFromQueue(queue, entities);

                        List<Long> webhookInfoIds = queue.getWebhookInfoIds();
                        // No rule evaluation here; these ids already passed when the row was
                        // queued.
                        for (Long webhookInfoId : webhookInfoIds) {
                            WebhookInfo info = webhookDao.findWebhookInfoById(webhookInfoId);
                            if (info != null) {
                                ExtensionResultStatusType statusType;
                                try {
                                    // Queued rows keep no raw data, so null is passed and failure
                                    // logs carry none.
                                    statusType = processWebhook(info, eventParams, attributeJson, customer, null);
                                } catch (RuntimeException e) {
                                    // A provider failure counts as NOT_HANDLED, so the rest of the
                                    // page is still sent and removed.
                                    ExceptionUtil.printStackTrace(e);
                                    statusType = ExtensionResultStatusType.NOT_HANDLED;
                                }
                                if (statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                                    // Removes by Long value, keeping this row for the next run.
                                    // Its other webhooks that did succeed will be sent again then.
                                    // Ids whose info is missing do not block deletion.
                                    queueIds.remove(queue.getId());
                                }
                            }
                        }
                    }
                    // 웹훅 처리가 완료된 큐는 삭제
                    webhookDao.removeQueues(queueIds);
                }
            }
        }
    }

    /**
     * Builds the same rule-field-to-entity map as parseWebhookEntities, with the same skipping
     * rules.
     */
    private Map<String, Object> parseWebhookAttributes(WebhookQueue queue) {
        List<EventEntityDTO> entities = queue.getEventEntities();

        Map<String, Object> ruleParams = new HashMap<>();
        for (EventEntityDTO dto : entities) {
            String ruleField = dto.getRuleField();
            String entityClassName = dto.getEntityClassName();
            Long entityId = dto.getEntityId();
            try {
                Class<?> entityClass = Class.forName(entityClassName);
                Object entity = webhookDao.findAnyEntity(entityClass, entityId);
                if (entity != null) {
                    ruleParams.put(ruleField, entity);
                }
            } catch (ClassNotFoundException e) {
                ExceptionUtil.printStackTrace(e);
            }
        }
        return ruleParams;
    }

    /**
     * A NOT_HANDLED result is turned into a WebhookQueueException only so it is written to the
     * failed log; NOT_HANDLED is still returned. Other exceptions from the proxy propagate to the
     * caller.
     */
    private ExtensionResultStatusType processWebhook(WebhookInfo info, Map<String, EventParamDTO> eventParams, String attributeJson, CustomerDTO customer, String rawData) {
        ExtensionResultStatusType statusType = ExtensionResultStatusType.NOT_HANDLED;
        try {
            statusType = webhookServiceProviderManager.getProxy().process(info, eventParams, attributeJson, customer);
            if (statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                // The detail and raw data fields are null here, so the failed log falls back to
                // this method's rawData argument.
                throw new WebhookQueueException(WebhookErrorType.NOT_AVAILABLE_WEBHOOK_INFO, info.getId(), info.getWebhookEndpointType(), info.getWebhookServiceType(), null, rawData);
            }
        } catch (WebhookQueueException e) {
            ExceptionUtil.printStackTrace(e);
            // 실패로그 기록
            webhookFailedLogService.logFailedDetail(e.getWebhookInfoId(), e.getWebhookEndpointType(), e.getWebhookServiceType(),  e.getDetailMessage(), e.getRawData() == null ? rawData : e.getRawData());
        }
        return statusType;
    }

    /**
     * Uses the "customer" entry if present. Otherwise it loads the queue creator when the creator
     * type is CUSTOMER or unknown. May return null.
     */
    private CustomerDTO getCustomerFromQueue(WebhookQueue queue, Map<String, Object> ruleParams) {
        CustomerDTO customer = null;
        if (ruleParams.containsKey("customer")) {
            customer = (CustomerDTO)ruleParams.get("customer");
        } else if (queue.getCreatedByUserType() == null || queue.getCreatedByUserType().equals(AuditUserType.CUSTOMER)) {
            Customer entity = customerService.readCustomerById(queue.getCreatedBy());
            customer = entity != null ? (CustomerDTO)entity.transform() : null;
        }
        return customer;
    }

    /**
     * Each rule-identifier group goes to the provider proxy first. If the proxy returns
     * NOT_HANDLED, every expression in the group is run through MVEL and all must be true. The
     * first false result ends evaluation. For example, with {"ORDER": ["a","b"]}, a NOT_HANDLED
     * proxy, a true and b false, the result is false.
     */
    @SuppressWarnings("unchecked")
    private boolean evaluateRule(Map<String, List<String>> ruleExpressions, Map<String, Object> entities) {
        boolean qualified = true;

        if (MapUtils.isNotEmpty(ruleExpressions)) {
            for (Map.Entry<String, List<String>> entry : ruleExpressions.entrySet()) {
                String ruleIdentifier = entry.getKey();
                List<String> expressions = entry.getValue();
                if (CollectionUtils.isEmpty(expressions)) {
                    continue;
                }

                // The holder starts as true, so a provider that handles the group without setting
                // a result lets it pass.
                ExtensionResultHolder<Boolean> evaluateResult = new ExtensionResultHolder().withResult(true);
                ExtensionResultStatusType statusType = webhookServiceProviderManager.getProxy().evaluateRule(evaluateResult, RuleIdentifierType.getRuleIdentifierType(ruleIdentifier), expressions, entities);
                if (statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                    for (String rule : expressions) {
                        qualified = MvelHelper.evaluateRule(rule, entities);
                        if (!qualified) {
                            return false;
                        }
                    }
                } else {
                    if (!evaluateResult.getResult()) {
                        return false;
                    }
                }
            }
        }
        // Reaches here only when no group failed, so the result is true, including for a null or
        // empty rule map.
        return qualified;
    }

    @Override
    public List<WebhookQueue> getScheduledWebhookQueue() {
        // Returns whatever the DAO query selects, with no page size or last-id bound.
        return webhookDao.getScheduledWebhookQueue();
    }

    /**
     * Each stored reference is reloaded by class name and id. An unknown class or a missing entity
     * is dropped from the map. If the dropped entry is "customer", getCustomerFromQueue falls back
     * to looking up the queue's creator.
     */
    public Map<String, Object> parseWebhookEntities(WebhookQueue queue) {
        List<EventEntityDTO> entities = queue.getEventEntities();

        Map<String, Object> ruleParams = new HashMap<>();
        for (EventEntityDTO dto : entities) {
            String ruleField = dto.getRuleField();
            String entityClassName = dto.getEntityClassName();
            Long entityId = dto.getEntityId();
            try {
                Class<?> entityClass = Class.forName(entityClassName);
                Object entity = webhookDao.findAnyEntity(entityClass, entityId);
                if (entity != null) {
                    ruleParams.put(ruleField, entity);
                }
            } catch (ClassNotFoundException e) {
                ExceptionUtil.printStackTrace(e);
            }
        }
        return ruleParams;
    }

}
