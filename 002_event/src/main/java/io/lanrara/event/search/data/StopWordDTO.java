/*
 * Describes a stop word for the admin layer. The class annotation declares how entries are listed,
 * imported, exported and reindexed, and the field annotation declares how the word is entered. The
 * only field declared here is the word; createdAt and active in the export list are not declared
 * in this class.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.DataTransfer;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.FormActionType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AdminEntity(
        name = "StopWord",
        overrideEntityFormActions = FormActionType.DELETE,
        dataTransfer = @DataTransfer(
                type = DataManageType.ALL,
                importableFields = { "word" },
                exportableFields = { "word", "createdAt", "active" }
        ),
        massIndexer = @MassIndexer(
                indexer = "rcmCmsSearchIndexer",
                entityClassName = "io.lanrara.event.search.domain.StopWord"
        )
)
@NoArgsConstructor
public class StopWordDTO implements Serializable, HasAudit<StopWordDTO>, HasActive<StopWordDTO>, HasId<StopWordDTO>, HasTenantAlias<StopWordDTO> {

    // Required both on the field and in the create form, marked ADD_ONLY, and shown in list
    // headers at order 100.
    @AdminField(
            name = "StopWord_Word",
            order = 100,
            fieldType = PresentationFieldType.STRING,
            required = true,
            headerField = @HeaderField(order = 100),
            createForm = @CreateForm(
                    type = CreateFormType.REQUIRED
            ),
            modifiableType = ModifiableType.ADD_ONLY
    )
    protected String word;

    public StopWordDTO withWord(String word) {
        this.word = word;
        return this;
    }

}
