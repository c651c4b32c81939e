/*
 * Adapts Hibernate's TableGenerator to the settings of an @IdGenerator annotation, which Hibernate
 * passes to the constructor for each annotated id. configure turns the annotation's attributes
 * into TableGenerator parameters and configures the wrapped delegate. The later calls
 * (registerExportables, initialize, generate) are forwarded to that delegate unchanged, so
 * configure must run first.
 */
package io.lanrara.common.jpa.domain.generator;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.MappingException;
import org.hibernate.boot.model.relational.Database;
import org.hibernate.boot.model.relational.SqlStringGenerationContext;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.id.enhanced.TableGenerator;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.Type;

/**
 * The generator behind {@link IdGenerator}. It is a Hibernate table generator with a pooled
 * optimizer: a row per segment in the id table keeps the next block of ids, so one update hands out
 * {@value #INCREMENT_SIZE} ids. The table is created by hbm2ddl like any other.
 */
public class PlatformIdGenerator implements IdentifierGenerator {

    public static final String DEFAULT_ID_TABLE = "T_ID_GENERATOR";

    public static final String DEFAULT_SEGMENT = "DEFAULT";

    /**
     * With pooled-lo, one row update reserves a block of this size: a row read at 100 is advanced
     * to 150, and ids 100 to 149 are then served from memory.
     */
    static final int INCREMENT_SIZE = 50;

    private final IdGenerator config;

    private final TableGenerator delegate = new TableGenerator();

    public PlatformIdGenerator(IdGenerator config) {
        this.config = config;
    }

    @Override
    public void configure(Type type, Properties parameters, ServiceRegistry serviceRegistry) throws MappingException {
        // Copies Hibernate's parameters into a new object, so the overrides below leave the
        // caller's Properties unchanged.
        Properties properties = new Properties();
        properties.putAll(parameters);
        // An empty separateIdTable falls back to the common table, so entities that differ only in
        // segment still share one table.
        properties.setProperty(TableGenerator.TABLE_PARAM,
                StringUtils.defaultIfEmpty(config.separateIdTable(), DEFAULT_ID_TABLE));
        // Segment choice, in order: an explicit value names the row; otherwise separate asks
        // TableGenerator for a per-entity segment; otherwise the DEFAULT row is used. For example,
        // a bare @IdGenerator counts on DEFAULT, while @IdGenerator(separate = true) gets a row of
        // its own.
        if (StringUtils.isNotEmpty(config.value())) {
            properties.setProperty(TableGenerator.SEGMENT_VALUE_PARAM, config.value());
        }
        else if (config.separate()) {
            properties.setProperty(TableGenerator.CONFIG_PREFER_SEGMENT_PER_ENTITY, "true");
        }
        else {
            properties.setProperty(TableGenerator.SEGMENT_VALUE_PARAM, DEFAULT_SEGMENT);
        }
        properties.setProperty(TableGenerator.INCREMENT_PARAM, String.valueOf(INCREMENT_SIZE));
        // pooled-lo stores the low end of the next block, so other generators sharing the same row
        // still get ranges that do not overlap.
        properties.setProperty(TableGenerator.OPT_PARAM, "pooled-lo");
        delegate.configure(type, properties, serviceRegistry);
    }

    @Override
    public void registerExportables(Database database) {
        delegate.registerExportables(database);
    }

    @Override
    public void initialize(SqlStringGenerationContext context) {
        delegate.initialize(context);
    }

    @Override
    public Object generate(SharedSessionContractImplementor session, Object object) {
        return delegate.generate(session, object);
    }
}
