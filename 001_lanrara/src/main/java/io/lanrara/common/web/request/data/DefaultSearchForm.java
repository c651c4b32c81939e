package io.lanrara.common.web.request.data;

/**
 * Search form without conditions of its own.
 */
public class DefaultSearchForm extends SearchForm<DefaultSearchForm> {
}
