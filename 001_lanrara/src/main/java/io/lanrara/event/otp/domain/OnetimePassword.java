package io.lanrara.event.otp.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.security.otp.service.type.OnetimePasswordType;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A one-time password sent to a user (or to an address for ANONYMOUS_USER). It stays active until
 * its code is validated.
 */
@Entity
@Table(name = "T_ONETIME_PASSWORD")
@Description(name = "일회용 비밀번호", comment = "발송한 일회용 비밀번호와 사용 여부")
@Getter
@Setter
public class OnetimePassword implements Historical<OnetimePassword>, SoftDelete<OnetimePassword> {

    @Id
    @Column(name = "ID")
    protected String id;

    @Column(name = "OTP_CODE")
    protected String otpCode;

    @Column(name = "OTP_TYPE")
    protected OnetimePasswordType type;

    @Column(name = "USER_ID")
    protected String userId;
}
