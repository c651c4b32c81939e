package io.lanrara.event.shortenurl.data;

import io.lanrara.common.jpa.domain.data.AuditDTO;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A short URL as the service answers it: the generated code and the origin URL it stands for.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ShortenUrlDTO implements Serializable {

    protected Long id;

    protected String shortUrl;

    protected String originUrl;

    protected AuditDTO audit;

}
