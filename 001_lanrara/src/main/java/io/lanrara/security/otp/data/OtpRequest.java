package io.lanrara.security.otp.data;

import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.security.otp.service.type.OnetimePasswordType;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A request for a one-time password: for a user, sent to the user's phone or e-mail, or without a
 * user to the given target address.
 */
@Data
@NoArgsConstructor
public class OtpRequest implements Serializable {
    protected String tenantAlias;
    protected OnetimePasswordType onetimePasswordType;
    protected NotificationType notificationType;
    protected String userId;
    protected String targetAddress;
}
