/*
 * Serializable payload for one submitted report, naming the tenant, the user, the reported target
 * and the reason; tenant, user, target ID and reason carry @NotNull, and attributes starts as an
 * empty map.
 */
package io.lanrara.event.report.data;

import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class ReportQueue implements Serializable {
  @NotNull
  protected String tenantAlias;
  @NotNull
  protected String userId;
  protected String reportTargetType;
  @NotNull
  protected String targetId;
  protected String targetUrl;
  protected String targetTitle;
  protected String targetContent;
  protected String reasonCategory;
  @NotNull
  protected String reason;
  protected String reasonDetail;
  protected Map<String, String> attributes = new HashMap<>();
}
