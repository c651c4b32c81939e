/*
 * Supplies the event module's two steps of one-time password delivery: extractMessageTarget
 * decides where the code goes, and sendMessage builds the template model and dispatches it through
 * EventServiceHelper. The first step writes into the OtpRequest in place, and the second reads
 * that request's target address and notification type. Users are loaded through UserServiceHelper,
 * and an unknown id fails with USER_ID_REQUIRED.
 */
package io.lanrara.event.otp.service.extension;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.common.user.service.UserServiceHelper;
import io.lanrara.endpoint.event.EventServiceHelper;
import io.lanrara.notification.data.TargetDTO;
import io.lanrara.security.otp.data.OnetimePasswordDTO;
import io.lanrara.security.otp.data.OtpRequest;
import io.lanrara.security.otp.service.exception.OnetimePasswordErrorType;
import io.lanrara.security.otp.service.exception.OnetimePasswordException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@RegisterExtensionHandler(
        manager = OnetimePasswordServiceExtensionManager.NAME,
        priority = 100
)
public class EventOnetimePasswordServiceExtensionHandler implements OnetimePasswordServiceExtensionHandler {

    /**
     * Returns NOT_HANDLED only when the holder has no request; otherwise it writes a target
     * address or the ANONYMOUS_USER id into that request and reports HANDLED.
     */
    @Override
    public ExtensionResultStatusType extractMessageTarget(final ExtensionResultHolder<OtpRequest> resultHolder) throws OnetimePasswordException {
        final OtpRequest request = resultHolder.getResult();

        if (request == null) { return ExtensionResultStatusType.NOT_HANDLED; }
        // Without a user id nothing is looked up: the request keeps whatever target address it
        // already has, and its user id becomes ANONYMOUS_USER.
        if (request.getUserId() != null) {
            User user = getUser(request.getUserId());

            // SMS and Kakao need a phone number and fail with TARGET_REQUIRED when the user has
            // none; every other channel takes the user's email address.
            if (request.getNotificationType().equals(NotificationType.SMS) || request.getNotificationType().equals(NotificationType.KAKAO)) {
                if (StringUtils.isEmpty(user.getPhoneNumber())) {
                    throw new OnetimePasswordException(OnetimePasswordErrorType.TARGET_REQUIRED);
                } else {
                    request.setTargetAddress(user.getPhoneNumber());
                }
            } else {
                request.setTargetAddress(user.getEmailAddress());
            }
        } else { request.setUserId("ANONYMOUS_USER"); }

        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType sendMessage(final OtpRequest request, final ExtensionResultHolder<OnetimePasswordDTO> sendResultHolder) throws OnetimePasswordException {
        OnetimePasswordDTO dto = sendResultHolder.getResult();
        User user = null;
        // The user is loaded only when the generated OTP has a non-empty user id; otherwise the
        // model carries a null user.
        if (StringUtils.isNotEmpty(dto.getUserId())) {
            user = getUser(dto.getUserId());
        }

        // These keys are the ones template handlers read; the Kakao OTP branch takes otp and user
        // from this map and writes an empty name for a null user.
        final Map<String, Object> modelMap = new HashMap<>();
        modelMap.put("otp", dto);
        modelMap.put("request", request);
        modelMap.put("user", user);

        // The template type follows from the OTP type, and the message goes to a single target
        // built from the address resolved earlier.
        EventServiceHelper.sendTemplateMessage(request.getTenantAlias(), request.getNotificationType(), request.getOnetimePasswordType().getNotificationTemplateType(), modelMap, new TargetDTO[]{new TargetDTO().withAddress(request.getTargetAddress())});

        return ExtensionResultStatusType.HANDLED;
    }

    private User getUser(String userId) throws OnetimePasswordException {
        User user = UserServiceHelper.getUserData(userId);
        if (user == null) {
            throw new OnetimePasswordException(OnetimePasswordErrorType.USER_ID_REQUIRED);
        }
        return user;
    }
}
