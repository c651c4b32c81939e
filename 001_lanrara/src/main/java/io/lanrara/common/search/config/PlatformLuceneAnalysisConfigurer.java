package io.lanrara.common.search.config;

import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurationContext;
import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurer;

/**
 * The analyzers the entities name in their full-text fields, and the normalizer of keyword fields
 * that compare text without case as the database does, for the Lucene backend.
 */
public class PlatformLuceneAnalysisConfigurer implements LuceneAnalysisConfigurer {

    @Override
    public void configure(LuceneAnalysisConfigurationContext context) {
        context.analyzer("SIMPLE_STRING").custom()
                .tokenizer("standard")
                .tokenFilter("lowercase");
        context.analyzer("FULLTEXT_ANALYZER").custom()
                .tokenizer("standard")
                .tokenFilter("lowercase")
                .tokenFilter("asciiFolding");
        context.normalizer("lowercase").custom()
                .tokenFilter("lowercase");
    }
}
