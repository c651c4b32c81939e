/*
 * Carries the ids of templates to delete; the list starts empty rather than null.
 */
package io.lanrara.notification.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DeleteTemplateForm implements Serializable {
    protected List<Long> ids = new ArrayList<>();
}
