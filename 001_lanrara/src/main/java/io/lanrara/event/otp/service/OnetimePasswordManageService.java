package io.lanrara.event.otp.service;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.security.otp.data.OnetimePasswordDTO;
import io.lanrara.security.otp.data.OtpRequest;

public interface OnetimePasswordManageService {
    /**
     * One-time password 생성
     *
     * @param otpRequest OnTime password request info
     * @return Onetime password response
     */
    ResponseData<OnetimePasswordDTO> requestOnetimePassword(OtpRequest otpRequest);

    /**
     * The id is the same one-time password id that validateOnetimePassword takes.
     */
    ResponseData<OnetimePasswordDTO> findOnetimePasswordById(String id);

    /**
     * OnetimePassword Id로 one-time password 검증
     *
     * @param id   one-time password id
     * @param code one-time password code
     * @return verify result
     */
    ResponseData<Boolean> validateOnetimePassword(String id, String code);
}
