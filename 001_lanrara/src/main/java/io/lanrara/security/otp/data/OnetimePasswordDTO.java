package io.lanrara.security.otp.data;

import io.lanrara.security.otp.service.type.OnetimePasswordType;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A one-time password. The code is filled only in the message that delivers it.
 */
@Data
@NoArgsConstructor
public class OnetimePasswordDTO implements Serializable {
    protected String id;
    protected OnetimePasswordType type;
    protected String userId;
    protected String otpCode;
    protected boolean active;
    protected LocalDateTime createdAt;
}
