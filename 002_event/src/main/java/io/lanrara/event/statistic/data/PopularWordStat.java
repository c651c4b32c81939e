/*
 * Read-only view of a word with its count, which PopularWordStatDTO implements.
 */
package io.lanrara.event.statistic.data;

public interface PopularWordStat {
	String getWord();
	Integer getCount();
}
