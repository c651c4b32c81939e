/*
 * Declares the routes for requesting a one-time password and for checking a code against it. The
 * check addresses the password by the String id in its path.
 */
package io.lanrara.endpoint.event;

import io.lanrara.common.web.response.ResponseData;
import io.lanrara.security.otp.data.OnetimePasswordDTO;
import io.lanrara.security.otp.data.OtpRequest;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Mapped under the controller's /event/otp.
 */
public interface OnetimePasswordEndpoint {

    /**
     * Posting to the bare mapped path requests a password and returns its DTO.
     */
    @PostMapping
    ResponseData<OnetimePasswordDTO> requestOnetimePassword(@RequestBody OtpRequest request);

    /**
     * The code arrives as the otpCode query parameter, not in a body.
     */
    @PostMapping("/{id}/validate")
    ResponseData<Boolean> validateOnetimePassword(@PathVariable(name = "id") String id, @RequestParam(name = "otpCode") String otpCode);
}
