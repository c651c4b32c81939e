/*
 * Declares storage and lookup of OnetimePassword records: by id as an Optional, as a list per
 * OtpRequest, singly by type and code or by request, plus save.
 */
package io.lanrara.event.otp.service;

import io.lanrara.event.otp.domain.OnetimePassword;
import io.lanrara.security.otp.data.OtpRequest;

import java.util.List;
import java.util.Optional;

/**
 * {@link OnetimePassword} 데이터에 대해 CRUD 수행 및 데이터를 제어 한다.
 */
public interface OnetimePasswordService {
    OnetimePassword findActiveOtpByCode(String type, String code);

    List<OnetimePassword> getRequestInfo(OtpRequest otpRequest);

    Optional<OnetimePassword> findById(String id);

    OnetimePassword findActiveOtpByRequestInfo(OtpRequest request);

    OnetimePassword save(OnetimePassword otp);
}
