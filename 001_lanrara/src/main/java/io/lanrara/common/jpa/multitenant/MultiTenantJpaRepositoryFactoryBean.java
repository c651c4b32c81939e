package io.lanrara.common.jpa.multitenant;

import java.io.Serializable;

import org.springframework.data.jpa.repository.support.JpaRepositoryFactoryBean;
import org.springframework.data.repository.Repository;

/**
 * The repository factory of the platform's services. Every query passes its tenant itself, so it
 * builds plain Spring Data JPA repositories (QueryDSL fragment included).
 */
public class MultiTenantJpaRepositoryFactoryBean<T extends Repository<S, ID>, S, ID extends Serializable>
        extends JpaRepositoryFactoryBean<T, S, ID> {

    public MultiTenantJpaRepositoryFactoryBean(Class<? extends T> repositoryInterface) {
        super(repositoryInterface);
    }
}
