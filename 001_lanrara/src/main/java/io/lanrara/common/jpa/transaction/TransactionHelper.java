package io.lanrara.common.jpa.transaction;

import io.lanrara.common.configuration.ApplicationContextHolder;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Programmatic transactions on the {@code transactionManager} bean.
 */
public class TransactionHelper {

    public static final String TRANSACTION_MANAGER = "transactionManager";

    /**
     * Begins (or joins) a transaction; {@code propagation} is a
     * {@link org.springframework.transaction.TransactionDefinition} PROPAGATION_* value (0 = REQUIRED).
     */
    public static TransactionStatus createTransaction(String name, int propagation) {
        DefaultTransactionDefinition definition = new DefaultTransactionDefinition(propagation);
        definition.setName(name);
        return getTransactionManager().getTransaction(definition);
    }

    /**
     * Commits the transaction, or rolls it back when {@code rollback} is true.
     */
    public static void finalizeTransaction(TransactionStatus status, boolean rollback) {
        if (rollback) {
            getTransactionManager().rollback(status);
        } else {
            getTransactionManager().commit(status);
        }
    }

    private static PlatformTransactionManager getTransactionManager() {
        return ApplicationContextHolder.getBean(TRANSACTION_MANAGER, PlatformTransactionManager.class);
    }
}
