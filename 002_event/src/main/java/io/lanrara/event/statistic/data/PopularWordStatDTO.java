/*
 * Carries one popular-word statistic row, made of a row number, a word and a count, for a
 * read-only admin listing with no main actions. Lombok's @Data getters for word and count satisfy
 * PopularWordStat.
 */
package io.lanrara.event.statistic.data;

import io.lanrara.common.presentation.annotation.AdminEntity;
import io.lanrara.common.presentation.annotation.AdminField;
import io.lanrara.common.presentation.annotation.HeaderField;
import io.lanrara.common.presentation.type.MainActionType;
import io.lanrara.common.presentation.type.PresentationFieldType;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AdminEntity(
		name = "PopularWordStat", readOnly = true,
		overrideMainActions = MainActionType.NONE
)
public class PopularWordStatDTO implements Serializable, PopularWordStat {

	/**
	 * Shown first. rowNumber is not part of PopularWordStat, so only this class carries it.
	 */
	@AdminField(name = "PopularWordStat_RowNumber", order = 1, fieldType = PresentationFieldType.INTEGER,
			headerField = @HeaderField(order = 1, searchable = false, sortable = false)
	)
	protected Integer rowNumber;

	/**
	 * Like the other two columns, this header can be neither searched nor sorted.
	 */
	@AdminField(name = "PopularWordStat_Word", order = 100, fieldType = PresentationFieldType.STRING,
			headerField = @HeaderField(order = 100, searchable = false, sortable = false)
	)
	protected String word;

	@AdminField(name = "PopularWordStat_Count", order = 200, fieldType = PresentationFieldType.INTEGER,
			headerField = @HeaderField(order = 200, searchable = false, sortable = false)
	)
	protected Integer count;

	public PopularWordStatDTO(Integer rowNumber, String word, Integer count) {
		this.rowNumber = rowNumber;
		this.word = word;
		this.count = count;
	}
}
