package io.lanrara.notification.data;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The fields of a new template plus the id of the template to change.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class UpdateNotificationTemplateForm extends CreateNotificationTemplateForm {
    protected Long id;
}
