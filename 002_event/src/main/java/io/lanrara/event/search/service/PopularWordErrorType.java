/*
 * Defines fixed error kinds as constants. Each pairs a type code, a readable name, a description,
 * a message key and an HTTP status, which getStatus returns as a number.
 */
package io.lanrara.event.search.service;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class PopularWordErrorType extends EnumType<PopularWordErrorType> implements ErrorType {

    /**
     * The two not-found kinds map to 404 and every other constant to 400. Message keys follow the
     * lower-case dotted form of the type code, such as word.exist for WORD_EXIST.
     */
    public static final PopularWordErrorType NOT_FOUND = new PopularWordErrorType("NOT_FOUND", "Not found", "등록된 검색어가 존재하지 않습니다.", "not.found", HttpStatus.NOT_FOUND);
    public static final PopularWordErrorType TAG_NOT_FOUND = new PopularWordErrorType("TAG_NOT_FOUND", "Tag not found", "등록된 태그가 존재하지 않습니다.", "tag.not.found", HttpStatus.NOT_FOUND);
    public static final PopularWordErrorType ID_REQUIRED = new PopularWordErrorType("ID_REQUIRED", "ID required", "인기검색어의 ID 정보가 필요합니다.", "id.required", HttpStatus.BAD_REQUEST);
    public static final PopularWordErrorType TENANT_REQUIRED = new PopularWordErrorType("TENANT_REQUIRED", "Tenant required", "테넌트 정보가 필요합니다.", "tenant.required", HttpStatus.BAD_REQUEST);
    public static final PopularWordErrorType TAG_REQUIRED = new PopularWordErrorType("TAG_REQUIRED", "Tag required", "태그 정보가 필요합니다.", "tag.required", HttpStatus.BAD_REQUEST);
    public static final PopularWordErrorType WORD_REQUIRED = new PopularWordErrorType("WORD_REQUIRED", "Word required", "단어 정보가 필요합니다.", "word.required", HttpStatus.BAD_REQUEST);
    public static final PopularWordErrorType WORD_EXIST = new PopularWordErrorType("WORD_EXIST", "Word is exist", "이미 등록된 단어 입니다.", "word.exist", HttpStatus.BAD_REQUEST);

    /**
     * Stored as the int code, not the HttpStatus enum, converted once in the constructor.
     */
    private final int status;

    /**
     * Public, so code outside this class can create further kinds; every kind made this way passes
     * 100 as the first superclass argument.
     */
    public PopularWordErrorType(final String type, final String friendlyType, final String description, final String messageKey, final HttpStatus status) {
        super(100, type, friendlyType, description, messageKey);
        this.status = status.value();
    }

    /**
     * Passes nothing to the superclass and fixes the status at 500.
     */
    private PopularWordErrorType() {
        this.status = 500;
    }

    @Override
    public int getStatus() {
        return status;
    }
}
