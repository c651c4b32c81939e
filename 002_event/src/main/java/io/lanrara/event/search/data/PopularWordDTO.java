/*
 * Describes a popular search word for the admin layer: the word, a suggestion type, a word type, a
 * suggested flag, how it was registered and its total hit count. The class annotation links the
 * DTO to the entity class io.lanrara.event.search.domain.PopularWord for mass indexing and lists
 * the fields allowed in export and import. Priority, audit data, image asset, id, active flag and
 * tenant alias come from the Has* interfaces. Fields can be set in one chain through the
 * with-setters.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasActive;
import io.lanrara.common.jpa.domain.template.presentation.HasAudit;
import io.lanrara.common.jpa.domain.template.presentation.HasId;
import io.lanrara.common.jpa.domain.template.presentation.HasImageAsset;
import io.lanrara.common.jpa.domain.template.presentation.HasPriority;
import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.CreateForm;
import io.lanrara.common.presentation.annotation.DataTransfer;
import io.lanrara.common.presentation.annotation.Enumeration;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.annotation.MassIndexer;
import io.lanrara.common.presentation.annotation.OverrideMetadata;
import io.lanrara.common.presentation.annotation.ViewFieldGroup;
import io.lanrara.common.presentation.type.CreateFormType;
import io.lanrara.common.presentation.type.DataManageType;
import io.lanrara.common.presentation.type.GroupEnumType;
import io.lanrara.common.presentation.type.ModifiableType;
import io.lanrara.common.presentation.type.PresentationFieldType;
import io.lanrara.event.search.service.type.PopularWordRegisterType;
import io.lanrara.event.search.service.type.PopularWordType;
import io.lanrara.event.search.service.type.SearchSuggestionType;

import java.io.Serializable;

import lombok.Data;
import lombok.RequiredArgsConstructor;

/**
 * Export lists bare property names, while each import entry may add a colon and a hint after the
 * name. searchSuggestionType can be imported but not exported. popularWordRegisterType,
 * totalHittingCount, createdAt and active are exported but not imported. The asset property comes
 * from HasImageAsset rather than a field here, so its metadata is set through
 * overrideFieldMetadata. Order 250 places it between popularWordType (200) and suggested (300).
 */
@AdminEntity(
        name = "PopularWord"
        , massIndexer = @MassIndexer(
        indexer = "rcmCmsSearchIndexer",
        entityClassName = "io.lanrara.event.search.domain.PopularWord")
        , dataTransfer = @DataTransfer(
        type = DataManageType.ALL,
        exportableFields = {"word", "popularWordType", "suggested", "priority", "popularWordRegisterType", "totalHittingCount", "createdAt", "active"},
        importableFields = {"searchSuggestionType:구분 (WORD, TAG)", "word", "popularWordType:검색어 유형 (BOARD, GROUP, ADMIN)", "suggested", "priority"})
        , overrideFieldMetadata = @OverrideMetadata(propertyName = "asset", name = "PopularWord_Asset", order = 250, group = @ViewFieldGroup(type = GroupEnumType.MEDIA, overridden = true))
)
@Data
@RequiredArgsConstructor
public class PopularWordDTO implements Serializable, HasPriority<PopularWordDTO>, HasAudit<PopularWordDTO>, HasImageAsset<PopularWordDTO>, HasId<PopularWordDTO>, HasActive<PopularWordDTO>, HasTenantAlias<PopularWordDTO> {
    // Required on create and marked ADD_ONLY. By contrast, popularWordType is marked ALWAYS
    // modifiable. At order 100 it is also the first header column.
    @AdminField(name = "PopularWord_Word", order = 100, headerField = @HeaderField(order = 100),
            createForm = @CreateForm(type = CreateFormType.REQUIRED),
            fieldType = PresentationFieldType.STRING, modifiableType = ModifiableType.ADD_ONLY,
            required = true)
    protected String word;
    // Order 10 puts this field ahead of the word, but it declares no header field. It is required
    // on create and at the same time readOnly.
    @AdminField(name = "PopularWord_SearchSuggestionType", order = 10,
            createForm = @CreateForm(type = CreateFormType.REQUIRED),
            readOnly = true,
            required = true,
            fieldType = PresentationFieldType.ENUMERATION, enumeration = @Enumeration(enumType = "io.lanrara.event.search.service.type.SearchSuggestionType")
    )
    protected SearchSuggestionType searchSuggestionType;
    // The default is the text "BOARD", which has to match a PopularWordType constant name.
    // PopularWordForm.validate falls back to the same BOARD value when the type is null.
    @AdminField(name = "PopularWord_PopularWordType",
            order = 200, createForm = @CreateForm(type = CreateFormType.REQUIRED),
            headerField = @HeaderField(order = 200), fieldType = PresentationFieldType.ENUMERATION,
            modifiableType = ModifiableType.ALWAYS,
            required = true,
            enumeration = @Enumeration(enumType = "io.lanrara.event.search.service.type.PopularWordType"),
            helpText = "PopularWord_PopularWordType_HelpText",
            defaultValue = "BOARD"
    )
    protected PopularWordType popularWordType;
    // The default text "false" agrees with the false that PopularWordForm.validate assigns when
    // suggested is null.
    @AdminField(name = "PopularWord_Suggested",
            order = 300,
            createForm = @CreateForm(type = CreateFormType.REQUIRED),
            helpText = "PopularWord_Suggested_HelpText",
            headerField = @HeaderField(order = 300), defaultValue = "false", required = true, fieldType = PresentationFieldType.BOOLEAN)
    protected Boolean suggested;
    // This field and totalHittingCount are both readOnly and MODIFY_ONLY, and neither declares a
    // create form or header field. Their orders of 1000 and 1100 place them after every field
    // above.
    @AdminField(name = "PopularWord_PopularWordRegisterType", order = 1000,
            modifiableType = ModifiableType.MODIFY_ONLY,
            readOnly = true, enumeration = @Enumeration(enumType = "io.lanrara.event.search.service.type.PopularWordRegisterType"),
            fieldType = PresentationFieldType.ENUMERATION)
    protected PopularWordRegisterType popularWordRegisterType;
    // An Integer rather than an int, so a record without a count carries null here instead of
    // zero.
    @AdminField(name = "PopularWord_TotalHittingCount", order = 1100,
            modifiableType = ModifiableType.MODIFY_ONLY,
            readOnly = true,
            fieldType = PresentationFieldType.INTEGER)
    protected Integer totalHittingCount;

    // Fluent setters: modify this instance and return it
    public PopularWordDTO withWord(String word) {
        this.word = word;
        return this;
    }

    public PopularWordDTO withPopularWordType(PopularWordType popularWordType) {
        this.popularWordType = popularWordType;
        return this;
    }

    public PopularWordDTO withSuggested(Boolean suggested) {
        this.suggested = suggested;
        return this;
    }

    public PopularWordDTO withPopularWordRegisterType(PopularWordRegisterType popularWordRegisterType) {
        this.popularWordRegisterType = popularWordRegisterType;
        return this;
    }

    public PopularWordDTO withTotalHittingCount(Integer totalHittingCount) {
        this.totalHittingCount = totalHittingCount;
        return this;
    }

    public PopularWordDTO withSearchSuggestionType(SearchSuggestionType searchSuggestionType) {
        this.searchSuggestionType = searchSuggestionType;
        return this;
    }
}
