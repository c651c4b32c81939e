/*
 * Issues one-time passwords and checks codes against them, turning every outcome into a
 * ResponseData. A request first lets the extension handlers work out the message target, then
 * stores a random code through OnetimePasswordService and sends it through the handlers'
 * sendMessage. Validation later reads the stored row by id and deactivates it on a match. DTOs
 * built for callers leave out the code.
 */
package io.lanrara.event.otp.service;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.common.web.response.ResponseHelper;
import io.lanrara.event.otp.domain.OnetimePassword;
import io.lanrara.event.otp.service.extension.OnetimePasswordServiceExtensionManager;
import io.lanrara.security.otp.data.OnetimePasswordDTO;
import io.lanrara.security.otp.data.OtpRequest;
import io.lanrara.security.otp.service.exception.OnetimePasswordErrorType;
import io.lanrara.security.otp.service.exception.OnetimePasswordException;

import java.security.SecureRandom;
import java.util.UUID;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmOnetimePasswordManageService")
public class OnetimePasswordManageServiceImpl implements OnetimePasswordManageService {

    /**
     * One shared SecureRandom serves all requests; its draws are unpredictable, unlike
     * java.util.Random.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    protected final OnetimePasswordService onetimePasswordService;
    protected final OnetimePasswordServiceExtensionManager extensionManager;

    public OnetimePasswordManageServiceImpl(OnetimePasswordService onetimePasswordService, OnetimePasswordServiceExtensionManager extensionManager) {
        this.onetimePasswordService = onetimePasswordService;
        this.extensionManager = extensionManager;
    }

    /**
     * Stores a new 6-digit code for the request's user and sends it to the target the handlers
     * find. The answer does not carry the code.
     */
    @Override
    public ResponseData<OnetimePasswordDTO> requestOnetimePassword(OtpRequest otpRequest) {
        try {
            // A request without a user is stored under the handlers' anonymous id, but its message
            // names no user.
            boolean anonymous = otpRequest.getUserId() == null;
            // The target lookup runs before anything is saved, so a failure there leaves no
            // password stored.
            ExtensionResultHolder<OtpRequest> targetHolder = new ExtensionResultHolder<>();
            targetHolder.setResult(otpRequest);
            extensionManager.getProxy().extractMessageTarget(targetHolder);

            OnetimePassword otp = new OnetimePassword();
            otp.setId(UUID.randomUUID().toString());
            // nextInt(1_000_000) draws 0 to 999999, and %06d pads it to six digits, so 4217
            // becomes 004217.
            otp.setOtpCode(String.format("%06d", RANDOM.nextInt(1_000_000)));
            otp.setType(otpRequest.getOnetimePasswordType());
            otp.setUserId(otpRequest.getUserId());
            // Keep the instance that save returns, since a merge can hand back a different object
            // than the one passed in.
            otp = onetimePasswordService.save(otp);

            OnetimePasswordDTO message = build(otp);
            // build never copies the code, so only this outgoing message carries it.
            message.setOtpCode(otp.getOtpCode());
            if (anonymous) {
                message.setUserId(null);
            }
            ExtensionResultHolder<OnetimePasswordDTO> sendHolder = new ExtensionResultHolder<>();
            sendHolder.setResult(message);
            extensionManager.getProxy().sendMessage(otpRequest, sendHolder);

            // A fresh DTO without the code is returned, not the message object.
            return ResponseHelper.result(build(otp));
        } catch (Exception e) {
            // Failures from the handlers or the save become an error response; a send failure
            // leaves the already saved password in place.
            return ResponseHelper.result(e);
        }
    }

    @Override
    public ResponseData<OnetimePasswordDTO> findOnetimePasswordById(String id) {
        try {
            return ResponseHelper.result(build(getOnetimePassword(id)));
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    /**
     * True once for the right code of an active password, which is then used up.
     */
    @Override
    @Transactional
    public ResponseData<Boolean> validateOnetimePassword(String id, String code) {
        try {
            OnetimePassword otp = getOnetimePassword(id);
            // A null code compares unequal and gives false; a wrong code leaves the password
            // active for another try.
            boolean valid = otp.isActive() && otp.getOtpCode().equals(code);
            if (valid) {
                // Deactivating inside the transaction makes any later call with the same code
                // return false.
                otp.setActive(false);
                onetimePasswordService.save(otp);
            }
            return ResponseHelper.result(valid);
        } catch (Exception e) {
            return ResponseHelper.result(e);
        }
    }

    protected OnetimePassword getOnetimePassword(String id) throws OnetimePasswordException {
        // An unknown id becomes a NOT_FOUND OnetimePasswordException, which the public methods
        // return as an error response.
        return onetimePasswordService.findById(id).orElseThrow(() -> new OnetimePasswordException(OnetimePasswordErrorType.NOT_FOUND));
    }

    protected OnetimePasswordDTO build(OnetimePassword otp) {
        OnetimePasswordDTO dto = new OnetimePasswordDTO();
        dto.setId(otp.getId());
        dto.setType(otp.getType());
        dto.setUserId(otp.getUserId());
        dto.setActive(otp.isActive());
        dto.setCreatedAt(otp.getCreatedAt());
        return dto;
    }
}
