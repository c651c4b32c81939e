package io.lanrara.common.jpa.domain.embedded;

import java.io.Serializable;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

/**
 * The user a row belongs to, by id. JPA path {@code user.id}.
 */
@Embeddable
public class MappedUser implements Serializable {

    @Column(name = "USER_ID")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
