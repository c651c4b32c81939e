/*
 * Persists one queued webhook event in T_WEBHOOK_QUEUE, turning structured values into strings on
 * write and parsing them back on read. Target WebhookInfo ids are kept comma-separated, the
 * event's entities as EventEntityDTO rows joined by ROW_SPLIT_CODE, and its attributes as JSON.
 * Status and endpoint type are stored as type codes. setRawData and getEventEntities must agree on
 * the row and column layout, since the stored text is the only link between writing and reading.
 */
package io.lanrara.event.webhook.domain;

import com.fasterxml.jackson.core.JsonProcessingException;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.common.util.JsonUtil;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookEventStatusType;
import io.lanrara.event.webhook.domain.dto.EventEntityDTO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.broadleafcommerce.common.presentation.AdminPresentationClass;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_WEBHOOK_QUEUE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Webhook.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "WebhookQueueImpl")
public class WebhookQueueImpl implements WebhookQueue{

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "WebhookQueue", columnName = "QUEUE_ID")
    protected Long id;

    @Column(name = "ENDPOINT_TYPE")
    @Description(name = "웹훅 동작 시점", comment = "WebhookContext.event 로 이벤트를 발생시킨 시점. Webhook 설정의 webhookEndpointType 과 대응된다.")
    protected String webhookEndpointType;

    @Column(name = "RAW_DATA")
    @Text
    @Description(name = "WebContext Raw Data", comment = "이벤트로 넘어 온 WebhookContext 의 entity 를 통째로 Serialize 한 raw string data.")
    protected String rawData;

    @Column(name = "RAW_DATA_ATTRS")
    @Text
    @Description(name = "WebContext Raw Data Attributes", comment = "이벤트로 넘어 온 WebhookContext 의 attributes 를 통째로 Serialize 한 raw string data.")
    protected String rawDataAttributes;

    @Column(name = "EVENT_STATUS_TYPE")
    @Description(name = "Queue 수행 여부", comment = "Queue 에 쌓인 데이터가 실제로 처리 됐는지 여부등을 알 수 있게 하기 위해 Event의 Status 를 관리한다.")
    protected String webhookEventStatusType;

    @Column(name = "NEXT_EXECUTE_TIME")
    @Description(name = "Queue 수행 제한 시간", comment = "어떤 목적으로, 특정 시각 이후에만 처리할 수 있게 하는 Queue. 예를 들어, 새벽 2시 ~ 4시 사이에는 메시지 발송 처리를 하지 않는다든가 하는 제약이 있을 때 그 시각을 입력한다.")
    protected LocalDateTime nextExecuteTime;

    /**
     * Comma-separated ids such as "3,7", written by setWebhookInfoIds and parsed by
     * getWebhookInfoIds.
     */
    @Column(name = "WEBHOOK_INFO_IDS")
    @Description(name = "이벤트 대상 WebhookInfo ID", comment = "이벤트 발생 시점에 대응한 웹훅의 ID 이며, 정확하게는 WebhookInfo 의 id 이다. ")
    protected String webhookInfoIds;


    @Override
    public WebhookEventStatusType getWebhookEventStatusType() {
        // No fallback type is passed here, unlike the WebhookInfoImpl getters that supply a
        // default.
        return EnumTypeUtil.getEnumType(WebhookEventStatusType.class, this.webhookEventStatusType);
    }

    @Override
    public void setWebhookEventStatusType(WebhookEventStatusType webhookEventStatusType) {
        if (webhookEventStatusType == null) {
            this.webhookEventStatusType = null;
        }else{
            this.webhookEventStatusType = webhookEventStatusType.getType();
        }
    }

    @Override
    public WebhookEndpointType getWebhookEndpointType() {
        return WebhookEndpointType.getWebhookEndpointType(this.webhookEndpointType);
    }

    @Override
    public void setWebhookEndpointType(WebhookEndpointType webhookEndpointType) {
        if (webhookEndpointType == null) {
            this.webhookEndpointType = null;
        }else{
            this.webhookEndpointType = webhookEndpointType.getType();
        }
    }

    @Override
    public List<Long> getWebhookInfoIds() {
        // StringUtils.split drops empty tokens, so "3,,7" and "3, 7" both give [3, 7] after
        // trimming; a non-numeric token makes Long.valueOf throw NumberFormatException.
        String[] strs = StringUtil.trim(StringUtils.split(this.webhookInfoIds, ","));
        return Arrays.stream(strs).map(Long::valueOf).collect(Collectors.toList());
    }

    @Override
    public void setWebhookInfoIds(List<Long> ids) {
        // A null or empty list clears the column, so an empty id string is never stored; e.g. [3,
        // 7] is stored as "3,7".
        if(CollectionUtils.isNotEmpty(ids)) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for(Long id : ids) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(id);
                i++;
            }
            this.webhookInfoIds = sb.toString();
        }else{
            this.webhookInfoIds = null;
        }
    }

    @Override
    public void setRawData(List<EventEntityDTO> entities) {
        // Each entity is written through its toString(), separated by ROW_SPLIT_CODE; an empty
        // list stores an empty string, which getEventEntities reads back as null.
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for(EventEntityDTO dto : entities) {
            if (i > 0) {
                sb.append(EventEntityDTO.ROW_SPLIT_CODE);
            }
            sb.append(dto.toString());
            i++;
        }
        this.rawData = sb.toString();
    }

    @Override
    public List<EventEntityDTO> getEventEntities() {
        if(StringUtils.isNotBlank(this.getRawData())) {
            // StringUtils.split treats every character of the separator string as a delimiter and
            // drops empty pieces, so no split-code character may appear inside a row's values.
            String[] rows = StringUtil.trim(StringUtils.split(this.getRawData(), EventEntityDTO.ROW_SPLIT_CODE));
            List<EventEntityDTO> entities = new ArrayList<>();
            for (String row : rows) {
                // Each row must split into rule field, entity class name and id in that order, so
                // EventEntityDTO.toString must write them that way; a row with fewer than three
                // parts throws ArrayIndexOutOfBoundsException.
                String[] rowData = StringUtils.split(row, EventEntityDTO.COLUMN_SPLIT_CODE);
                String ruleField = rowData[0];
                String entityClassName = rowData[1];
                Long id = Long.valueOf(rowData[2]);
                entities.add(new EventEntityDTO(ruleField, entityClassName, id));
            }
            return entities;
        }else{
            // Blank raw data yields null rather than an empty list, so callers must check for
            // null.
            return null;
        }
    }

    @Override
    public void setRawDataAttributes(Map<String, Object> attributes) {
        // A null or empty map clears the column instead of storing an empty JSON object.
        if(MapUtils.isNotEmpty(attributes)) {
            try {
                this.rawDataAttributes = JsonUtil.getJsonFromObject(attributes);
            } catch (JsonProcessingException e) {
                // On a serialization failure the stack trace is printed and rawDataAttributes
                // keeps its previous value instead of being cleared.
                ExceptionUtil.printStackTrace(e);
            }
        }else{
            this.rawDataAttributes = null;
        }
    }

    @Override
    public String getRawDataAttributes() {
        return this.rawDataAttributes;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    /**
     * Exposes the joined row text that getEventEntities splits into EventEntityDTO objects.
     */
    public String getRawData() {
        return this.rawData;
    }

    @Override
    public LocalDateTime getNextExecuteTime() {
        return this.nextExecuteTime;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setNextExecuteTime(final LocalDateTime nextExecuteTime) {
        this.nextExecuteTime = nextExecuteTime;
    }
}
