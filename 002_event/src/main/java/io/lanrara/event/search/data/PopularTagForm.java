/*
 * Holds the input for creating or changing a popular tag: the same three fields and chaining
 * with-methods as the DTO, without admin field annotations. validate() throws PopularWordException
 * when the tenant alias or the tag is missing.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.event.search.service.PopularWordErrorType;
import io.lanrara.event.search.service.PopularWordException;
import io.lanrara.event.search.service.type.PopularWordType;

import java.io.Serializable;

import lombok.Data;
import org.apache.tika.utils.StringUtils;

@Data
@AdminEntity(name = "PopularTagForm")
public class PopularTagForm implements Serializable, HasPriority<PopularTagForm>,
                                       HasTenantAlias<PopularTagForm>, HasActive<PopularTagForm>
{
    protected String tag;
    protected Boolean suggested;
    protected PopularWordType popularWordType;

    public PopularTagForm withPopularWordType(PopularWordType popularWordType) {
        this.popularWordType = popularWordType;
        return this;
    }

    public PopularTagForm withTag(String tag) {
        this.tag = tag;
        return this;
    }
    public PopularTagForm withSuggested(Boolean suggested) {
        this.suggested = suggested;
        return this;
    }

    /**
     * The tenant is checked before the tag, so a form missing both reports only TENANT_REQUIRED.
     * StringUtils.isEmpty treats null and "" alike, so a tag of a single space passes.
     */
    public void validate() throws Exception{
        if (StringUtils.isEmpty(getTenantAlias())) {
            throw new PopularWordException(PopularWordErrorType.TENANT_REQUIRED);
        }
        // Only this error names its field, "tag". Neither suggested nor popularWordType is
        // checked, so either may still be null after validate() returns.
        if (StringUtils.isEmpty(tag)) {
            throw new PopularWordException("tag", PopularWordErrorType.TAG_REQUIRED);
        }
    }
}
