/*
 * Carries one popular tag (its text, a suggested flag and a PopularWordType) and declares through
 * @AdminField how an admin screen lists, creates and edits each field. Lombok @Data generates the
 * getters, setters, equals, hashCode and toString. The with-methods set a field and return the
 * same instance, so calls can be chained when building one.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.event.search.service.type.PopularWordType;

import java.io.Serializable;

import lombok.Data;

@Data
@AdminEntity(name = "PopularTag")
public class PopularTagDTO implements Serializable, HasAudit<PopularTagDTO>, HasPriority<PopularTagDTO>,
                                        HasActive<PopularTagDTO>, HasId<PopularTagDTO>, HasTenantAlias<PopularTagDTO> {

    /**
     * The tag is required on the create form and declared ModifiableType.ADD_ONLY, like
     * popularWordType. Its header order of 100 puts it before the other two header columns, which
     * use 200.
     */
    @AdminField(name = "PopularTag_Tag", order = 100, fieldType = PresentationFieldType.STRING,
                    headerField = @HeaderField(order = 100),
                    required = true,
                    createForm = @CreateForm(type = CreateFormType.REQUIRED),
                    modifiableType = ModifiableType.ADD_ONLY
    )
    protected String tag;

    /**
     * The default value is given as the string "true", not a Boolean. This header column is the
     * only one marked not sortable. Unlike the other two fields, suggested declares no modifiable
     * type.
     */
    @AdminField(name = "PopularTag_Suggested", order = 200, fieldType = PresentationFieldType.BOOLEAN,
                    helpText = "PopularTag_Suggested_HelpText",
                    headerField = @HeaderField(order = 200, sortable = false),
                    defaultValue = "true", required = true,
                    createForm = @CreateForm(type = CreateFormType.REQUIRED)
    )
    protected Boolean suggested;

    /**
     * The enum is named by a fully qualified class-name string. It must match the imported
     * PopularWordType, and the compiler will not check this if the enum is renamed or moved.
     */
    @AdminField(name = "PopularWord_PopularWordType", order = 200,
                    createForm = @CreateForm(type = CreateFormType.REQUIRED),
                    headerField = @HeaderField(order = 200),
                    fieldType = PresentationFieldType.ENUMERATION,
                    modifiableType = ModifiableType.ADD_ONLY,
                    required = true,
                    enumeration = @Enumeration(enumType = "io.lanrara.event.search.service.type.PopularWordType"),
                    helpText = "PopularTag_PopularWordType_HelpText"
    )
    protected PopularWordType popularWordType;

    /**
     * This mutates this object rather than copying it; for example, new
     * PopularTagDTO().withTag("a").withSuggested(true) returns the same instance with both fields
     * set.
     */
    public PopularTagDTO withTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PopularTagDTO withSuggested(Boolean suggested) {
        this.suggested = suggested;
        return this;
    }

    public PopularTagDTO withPopularWordType(PopularWordType popularWordType) {
        this.popularWordType = popularWordType;
        return this;
    }
}
