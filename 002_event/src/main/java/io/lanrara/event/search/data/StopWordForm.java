/*
 * Holds a word to be added for a tenant. validate rejects a missing tenant or a missing word with
 * a PopularWordException carrying the matching error type.
 */
package io.lanrara.event.search.data;

import io.lanrara.common.jpa.domain.template.presentation.HasTenantAlias;
import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.event.search.service.PopularWordErrorType;
import io.lanrara.event.search.service.PopularWordException;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.tika.utils.StringUtils;

@Data
@NoArgsConstructor
@AdminEntity(name = "StopWordForm")
public class StopWordForm implements Serializable, HasTenantAlias<StopWordForm> {

    protected String word;

    public StopWordForm withWord(String word) {
        this.word = word;
        return this;
    }

    /**
     * Tenant is checked before word, so a form missing both reports TENANT_REQUIRED. Only the word
     * error names a field, "word". Emptiness is tested with the Tika StringUtils, not the
     * commons-lang3 one the other files use.
     */
    public void validate() throws Exception {
        if(StringUtils.isEmpty(getTenantAlias()))
            throw new PopularWordException(PopularWordErrorType.TENANT_REQUIRED);

        if(StringUtils.isEmpty(word))
            throw new PopularWordException("word", PopularWordErrorType.WORD_REQUIRED);
    }
}
