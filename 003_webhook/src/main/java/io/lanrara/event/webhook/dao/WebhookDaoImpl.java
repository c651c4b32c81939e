/*
 * Implements WebhookDao on top of the injected PlatformEntityManager: it reads Webhook
 * definitions, WebhookQueue rows and WebhookInfo records, and writes queue entries,
 * failed-delivery logs and info records. Webhook and queue reads are JPA criteria queries against
 * the concrete Impl entities. Most of them are marked cacheable in
 * Webhook.CACHE_QUERY_REGION_NAME, so Hibernate's query cache can answer repeated calls. The paged
 * getScheduledWebhookQueue sorts by id, so passing back the last id of each page walks the whole
 * queue once. removeQueues deletes rows by id.
 */
package io.lanrara.event.webhook.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.query.QueryHelper;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.common.webhook.event.type.WebhookServiceType;
import io.lanrara.event.webhook.domain.Webhook;
import io.lanrara.event.webhook.domain.WebhookFailedLog;
import io.lanrara.event.webhook.domain.WebhookImpl;
import io.lanrara.event.webhook.domain.WebhookInfo;
import io.lanrara.event.webhook.domain.WebhookInfoImpl;
import io.lanrara.event.webhook.domain.WebhookQueue;
import io.lanrara.event.webhook.domain.WebhookQueueImpl;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.jpa.QueryHints;
import org.springframework.stereotype.Repository;

/**
 * Default implementation class of {@link WebhookDao}
 */
@Repository("rcmWebhookDao")
public class WebhookDaoImpl implements WebhookDao {

  /**
   * Injected by bean name, so a bean named platformEntityManager must exist in the context.
   */
  @Resource(name = "platformEntityManager")
  protected PlatformEntityManager em;

  @Override
  public Webhook findWebhookById(Long id) {
    // Looks up by the mapped class WebhookImpl, because the Webhook interface itself is not an
    // entity.
    return em.find(WebhookImpl.class, id);
  }

  @Override
  public Webhook findWebhookByAlias(String alias) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<Webhook> criteria = builder.createQuery(Webhook.class);
    Root<WebhookImpl> root = criteria.from(WebhookImpl.class);
    criteria.select(root);

    List<Predicate> predicates = new ArrayList<>();
    // Matches the alias exactly; the single predicate is turned into an array by ArrayUtil.toArray
    // for criteria.where.
    predicates.add(builder.equal(root.get("alias"), alias));
    criteria.where(ArrayUtil.toArray(Predicate.class, predicates));

    TypedQuery<Webhook> query = em.createQuery(criteria);
    query.setHint(QueryHints.HINT_CACHEABLE, true);
    query.setHint(QueryHints.HINT_CACHE_REGION, Webhook.CACHE_QUERY_REGION_NAME);

    // The result list goes to CollectionUtil.getElement to reduce it to one Webhook.
    return CollectionUtil.getElement(query.getResultList());
  }

  @Override
  public List<Webhook> getWebhooksByEndpoint(WebhookEndpointType webhookEndpointType, WebhookServiceType webhookServiceType) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<Webhook> criteria = builder.createQuery(Webhook.class);
    Root<WebhookImpl> root = criteria.from(WebhookImpl.class);
    criteria.select(root);

    List<Predicate> predicates = new ArrayList<>();
    // Both arguments must be non-null, since getType() is called on each; the entity attributes
    // are compared with those string type codes.
    predicates.add(builder.equal(root.get("webhookEndpointType"), webhookEndpointType.getType()));
    predicates.add(builder.equal(root.get("webhookServiceType"), webhookServiceType.getType()));
    criteria.where(predicates.toArray(new Predicate[]{}));

    TypedQuery<Webhook> query = em.createQuery(criteria);
    query.setHint(QueryHints.HINT_CACHEABLE, true);
    query.setHint(QueryHints.HINT_CACHE_REGION, Webhook.CACHE_QUERY_REGION_NAME);

    return query.getResultList();
  }

  @Override
  public void persist(WebhookQueue webhookQueue) {
    em.persist(webhookQueue);
  }

  @Override
  public WebhookFailedLog save(WebhookFailedLog webhookFailedLog) {
    return em.save(webhookFailedLog, false);
  }

  @Override
  public List<Webhook> getRegisteredWebhooks() {
    // Passing all nulls adds no endpoint, service or immediate filter, and the date defaults to
    // now, so only the availability predicate applies.
    return this.getRegisteredWebhooks(null, null, null, null);
  }

  @Override
  public List<Webhook> getRegisteredWebhooks(List<String> endPointTypes, WebhookServiceType serviceType, Boolean isImmediate, LocalDateTime currentDate) {

    // A missing date defaults to the current time, so the availability predicate always gets a
    // value.
    if (currentDate == null) {
      currentDate = LocalDateTime.now();
    }

    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<Webhook> criteria = builder.createQuery(Webhook.class);
    Root<WebhookImpl> root = criteria.from(WebhookImpl.class);
    criteria.select(root);

    List<Predicate> predicates = new ArrayList<>();

    // An empty or null list adds no endpoint restriction rather than matching nothing.
    if (CollectionUtils.isNotEmpty(endPointTypes)) {
      predicates.add(root.get("webhookEndpointType").in(endPointTypes));
    }
    // 1. ServiceType
    List<String> serviceTypes = getPredicateServiceTypes(serviceType, isImmediate);
    if (CollectionUtils.isNotEmpty(serviceTypes)) {
      predicates.add(root.get("webhookServiceType").in(serviceTypes));
    }
    // 2. IsImmediate
    if (isImmediate != null) {
      if (isImmediate) {
        // Only rows whose immediate flag is explicitly true match.
        predicates.add(builder.and(builder.isNotNull(root.get("immediate")), builder.equal(root.get("immediate"), true)));
      } else {
        // A null immediate flag counts as not immediate. For example, rows with immediate null or
        // false both match when isImmediate is false.
        predicates.add(builder.or(builder.isNull(root.get("immediate")), builder.equal(root.get("immediate"), false)));
      }
    }
    // QueryHelper returns the list to use, so its result replaces predicates before the where
    // clause is built.
    predicates = QueryHelper.addAvailableDateTimePredicate(builder, root, currentDate, predicates);
    criteria.where(predicates.toArray(new Predicate[]{}));

    TypedQuery<Webhook> query = em.createQuery(criteria);
    query.setHint(QueryHints.HINT_CACHEABLE, true);
    query.setHint(QueryHints.HINT_CACHE_REGION, Webhook.CACHE_QUERY_REGION_NAME);

    return query.getResultList();
  }

  /**
   * Builds the service-type IN list. Example: serviceType X with isImmediate true gives
   * [NOTIFICATION, X]. A null serviceType with isImmediate false or null gives an empty list, and
   * the caller then skips the filter.
   */
  private List<String> getPredicateServiceTypes(WebhookServiceType serviceType, Boolean isImmediate) {
    List<String> serviceTypes = new ArrayList<>();
    // Immediate queries also take NOTIFICATION webhooks, whatever serviceType was given.
    if (isImmediate != null && isImmediate) {
      serviceTypes.add(WebhookServiceType.NOTIFICATION.getType());
    }

    if (serviceType != null) {
      serviceTypes.add(serviceType.getType());
    }


    return serviceTypes;
  }

  @Override
  public String getLatestVersion() {
    // The version code comes from the entity manager for WebhookImpl.
    return em.getVersionCode(WebhookImpl.class);
  }

  @Override
  public List<WebhookQueue> getScheduledWebhookQueue() {
    return null;
  }

  @Override
  public Integer getWebhookQueueCount() {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
    Root<WebhookQueueImpl> root = criteria.from(WebhookQueueImpl.class);
    // A count over every WebhookQueueImpl row, with no filter.
    criteria.select(builder.count(root));

    TypedQuery<Long> query = em.createQuery(criteria);
    query.setHint(QueryHints.HINT_CACHEABLE, true);
    query.setHint(QueryHints.HINT_CACHE_REGION, Webhook.CACHE_QUERY_REGION_NAME);

    Long count = query.getSingleResult();

    // The Long count is narrowed to Integer, and a null result is reported as 0.
    return count == null ? 0 : count.intValue();
  }

  @Override
  public List<WebhookQueue> getScheduledWebhookQueue(int pageSize, Long lastId) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<WebhookQueue> criteria = builder.createQuery(WebhookQueue.class);
    Root<WebhookQueueImpl> root = criteria.from(WebhookQueueImpl.class);
    criteria.select(root);

    // Only rows with id greater than lastId are returned, in ascending id order. A null lastId
    // applies no lower bound.
    if (lastId != null) {
      List<Predicate> restrictions = new ArrayList<Predicate>();
      restrictions.add(builder.greaterThan(root.get("id"), lastId));
      criteria.where(restrictions.toArray(new Predicate[]{}));
    }
    // The ascending id order makes the last element of a page the lastId for the next call.
    // Example: pageSize 100 and lastId 250 return at most 100 rows with ids above 250.
    criteria.orderBy(builder.asc(root.get("id")));

    TypedQuery<WebhookQueue> query = em.createQuery(criteria);
    query.setHint(QueryHints.HINT_CACHEABLE, true);
    query.setHint(QueryHints.HINT_CACHE_REGION, Webhook.CACHE_QUERY_REGION_NAME);

    // setMaxResults caps the page at pageSize rows.
    return query.setMaxResults(pageSize).getResultList();
  }

  @Override
  public void removeQueues(List<Long> webhookQueueIds) {
    // A JPQL bulk delete runs directly in the database; under JPA, entities already loaded in the
    // persistence context are not updated by it, and no cascades run.
    String sql = "delete from io.lanrara.event.webhook.domain.WebhookQueue q where q.id in :ids";
    Query query = em.createQuery(sql);
    query.setParameter("ids", webhookQueueIds);
    query.executeUpdate();
    // Flushes the persistence context right after the delete.
    em.flush();
  }

  @Override
  public WebhookInfo save(WebhookInfo webhookInfo) {
    // Passes true as em.save's flag, unlike save(WebhookFailedLog), which passes false.
    return em.save(webhookInfo, true);
  }

  @Override
  public WebhookInfo getLatestWebhookInfoByWebhookId(Long webhookId) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<WebhookInfo> criteria = builder.createQuery(WebhookInfo.class);
    Root<WebhookInfoImpl> root = criteria.from(WebhookInfoImpl.class);
    criteria.select(root);

    List<Predicate> restrictions = new ArrayList<>();
    restrictions.add(builder.equal(root.get("webhookId"), webhookId));
    criteria.where(restrictions.toArray(new Predicate[]{}));
    // Sorting by id descending and limiting to one row picks the WebhookInfo with the highest id
    // for this webhook.
    criteria.orderBy(builder.desc(root.get("id")));

    // Unlike the Webhook queries, this one sets no cache hints, so it always reads the database.
    TypedQuery<WebhookInfo> query = em.createQuery(criteria);
    return CollectionUtil.getElement(query.setMaxResults(1).getResultList());
  }

  @Override
  public WebhookInfo findWebhookInfoById(Long webhookInfoId) {
    return em.find(WebhookInfoImpl.class, webhookInfoId);
  }

  @Override
  public <T> T findAnyEntity(Class<T> clazz, Long id) {
    // A generic lookup for any mapped class; clazz must be an entity class known to the entity
    // manager.
    return em.find(clazz, id);
  }

  @Override
  public Webhook refresh(Webhook webhook) {
    // Refresh reloads the given instance in place from the database, and that same object is
    // returned.
    em.refresh(webhook);
    return webhook;
  }
}
