package io.lanrara.event.webhook.dao;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.event.webhook.domain.Webhook;
import io.lanrara.event.webhook.domain.WebhookFailedLog;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.WebhookQueue;

import java.time.LocalDateTime;
import java.util.List;

/**
 * A {@link WebhookDao} provides access to persistence elements related to the {@link Webhook}
 * construct.
 *
 * <P>Default implementation: {@link WebhookDaoImpl}</P>
 */
public interface WebhookDao {

  /**
   * Reads an instance of {@link Webhook} given the {@link Long id}
   *
   * @param id
   *
   * @return {@link Webhook}
   */
  public Webhook findWebhookById(Long id);

  /**
   * Reads an instance of {@link Webhook} given the {@link String alias}
   *
   * @param alias
   *
   * @return {@link Webhook}
   */
  public Webhook findWebhookByAlias(String alias);

  /**
   * {@link WebhookEndpointType}과 {@link WebhookServiceType}에 해당하는 웹훅리스트를 조회한다.
   *
   * @param webhookEndpointType
   * @param webhookServiceType
   *
   * @return {@link List} for {@link Webhook}
   */
  List<Webhook> getWebhooksByEndpoint(WebhookEndpointType webhookEndpointType, WebhookServiceType webhookServiceType);

  /**
   * Persists an instance of {@link WebhookQueue} to the datastore.
   *
   * @param webhookQueue
   */
  public void persist(WebhookQueue webhookQueue);

  /**
   * Saves an instance of {@link WebhookFailedLog} to the datastore.
   *
   * @param webhookFailedLog
   *
   * @return {@link WebhookFailedLog}
   */
  WebhookFailedLog save(WebhookFailedLog webhookFailedLog);

  /**
   * 현재 시점에서 {@link Webhook}(Unique alias) 리스트를 조회해서 반환합니다. 조건 없이 모두 조회합니다.
   *
   * @return List for Webhook 엔터티 리스트
   */
  public List<Webhook> getRegisteredWebhooks();

  /**
   * 현재 시점에서 {@link Webhook}(Unique alias) 리스트를 조회해서 반환합니다.
   *
   * @param endPointTypes
   * @param serviceType
   * @param isImmediate
   * @param currentDate
   *
   * @return List for Webhook 엔터티 리스트
   */
  public List<Webhook> getRegisteredWebhooks(List<String> endPointTypes, WebhookServiceType serviceType, Boolean isImmediate, LocalDateTime currentDate);

  /**
   * Broadleaf Cache 버전 관리
   *
   * @return {@link String}
   */
  public String getLatestVersion();

  /**
   * Unpaged form of the scheduled queue read. The overload below takes a page size and a last seen
   * id.
   */
  List<WebhookQueue> getScheduledWebhookQueue();

  /**
   * Retrieves a total count of {@link WebhookQueue} entities.
   *
   * @return {@link Integer}
   */
  Integer getWebhookQueueCount();

  /**
   * Retrieves paginated list of {@link WebhookQueue} entities.
   *
   * @param pageSize
   * @param lastId
   *
   * @return {@link List<WebhookQueue>}
   */
  List<WebhookQueue> getScheduledWebhookQueue(int pageSize, Long lastId);

  /**
   * Remove a {@link List<WebhookQueue>} by ids.
   *
   * @param webhookQueueIds the ids to remove
   */
  void removeQueues(List<Long> webhookQueueIds);

  /**
   * Saves an instance of {@link WebhookInfo}.
   *
   * @param webhookInfo
   *
   * @return {@link WebhookInfo}
   */
  WebhookInfo save(WebhookInfo webhookInfo);

  /**
   * Reads an instance of {@link WebhookInfo}.
   *
   * @param webhookId
   *
   * @return {@link WebhookInfo}
   */
  WebhookInfo getLatestWebhookInfoByWebhookId(Long webhookId);

  /**
   * Looks up a WebhookInfo by its own id. getLatestWebhookInfoByWebhookId looks up by the owning
   * webhook id and keeps only the newest row.
   */
  WebhookInfo findWebhookInfoById(Long webhookInfoId);

  /**
   * Retrieves an instance of a given class {@link Class<T>}.
   *
   * @param clazz
   * @param id
   * @param <T>
   *
   * @return {@link T}
   */
  <T> T findAnyEntity(Class<T> clazz, Long id);

  /**
   * Refresh an instance of {@link Webhook}.
   *
   * @param webhook
   *
   * @return {@link Webhook}
   */
  Webhook refresh(Webhook webhook);
}
