/*
 * Fills the placeholder values of a Kakao notification template. For a request on the KAKAO
 * channel, it reads domain objects from the request's model map, picks a set of placeholders by
 * template type, stores the resulting NotificationTemplateResult in the result holder and reports
 * HANDLED. Requests on other channels return NOT_HANDLED and set no result. The shop name comes
 * from the inherited getSiteName, and the base class receives the template service and settings
 * given to the constructor.
 */
package io.lanrara.event.notification.service.extension.kakao;

import io.lanrara.cms.inquiry.data.InquiryDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.customer.data.CustomerContractDTO;
import io.lanrara.customer.data.CustomerDTO;
import io.lanrara.notification.configuration.NotificationSettings;
import io.lanrara.notification.data.NotificationTemplateResult;
import io.lanrara.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.notification.service.NotificationTemplateService;
import io.lanrara.notification.service.extension.AbstractParseTemplateExtensionHandler;
import io.lanrara.notification.service.extension.ParseTemplateExtensionManager;
import io.lanrara.notification.service.type.NotificationTemplateType;
import io.lanrara.security.otp.data.OnetimePasswordDTO;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Qualifier;

@RegisterExtensionHandler(priority = Integer.MAX_VALUE, manager = ParseTemplateExtensionManager.NAME)
public class KakaoTemplateExtensionHandler extends AbstractParseTemplateExtensionHandler {

    /**
     * The qualifiers bind these parameters to the beans named rcmNotificationTemplateService and
     * rcmNotificationSettings rather than resolving by type alone; both go to the base class
     * unchanged.
     */
    public KakaoTemplateExtensionHandler(@Qualifier("rcmNotificationTemplateService") final NotificationTemplateService notificationTemplateService,
                                         @Qualifier("rcmNotificationSettings") final NotificationSettings notificationSettings) {
        super(notificationTemplateService, notificationSettings);
    }

    @Override
    public ExtensionResultStatusType generateNotificationTemplateResult(final ParseNotificationTemplateRequest request, final ExtensionResultHolder<NotificationTemplateResult> erh) {
        // Only the KAKAO channel is processed here; any other notification type returns
        // NOT_HANDLED and leaves the holder untouched.
        if (request.getNotificationType().equals(NotificationType.KAKAO)) {
            // Every Kakao result carries the request's message key whatever the template type, so
            // a template type with no branch below still yields a result holding only messageKey.
            final NotificationTemplateResult result = new NotificationTemplateResult().addAttribute("messageKey", request.getMessageKey());

            NotificationTemplateType type = request.getNotificationTemplateType();
            // One-time password and admin find-id-or-password messages share the same three
            // placeholders.
            if (type.equals(NotificationTemplateType.ONE_TIME_PASSWORD) ||
                    type.equals(NotificationTemplateType.ADMIN_FIND_ID_OR_PASSWORD)) {
                final User user = (User) request.getModelMap().get("user");
                final OnetimePasswordDTO otp = (OnetimePasswordDTO) request.getModelMap().get("otp");

                result.addAttribute("#SHOPNAME", getSiteName());
                // Only this branch allows a missing user and sends an empty name; the branches
                // below call user.getName() directly, so they need a user entry in the model map.
                result.addAttribute("#NAME", user == null ? "" : user.getName());
                // The otp entry must be present; the event OTP extension handler puts the
                // OnetimePasswordDTO it sends under this key.
                result.addAttribute("#OTP_CODE", otp.getOtpCode());
            } else if (type.equals(NotificationTemplateType.CUSTOMER_REGISTERED)) {
                final User user = (User) request.getModelMap().get("user");

                result.addAttribute("#SHOPNAME", getSiteName());
                result.addAttribute("#NAME", user.getName());
                result.addAttribute("#LOGIN_NAME", user.getLoginName());
            } else if (type.equals(NotificationTemplateType.CUSTOMER_SECEDED)) {
                final User user = (User) request.getModelMap().get("user");
                final CustomerDTO customer = (CustomerDTO) request.getModelMap().get("customer");

                result.addAttribute("#SHOPNAME", getSiteName());
                result.addAttribute("#NAME", user.getName());
            } else if (type.equals(NotificationTemplateType.CUSTOMER_DORMANT_NOTIFICATION)) {
                final User user = (User) request.getModelMap().get("user");
                final CustomerDTO customer = (CustomerDTO) request.getModelMap().get("customer");
                final LocalDate dormantDate = (LocalDate) request.getModelMap().get("dormantDate");

                result.addAttribute("#SHOPNAME", getSiteName());
                result.addAttribute("#NAME", user.getName());
                // String.valueOf renders a LocalDate in ISO form, which matches the yyyy-mm-dd
                // placeholder; a missing dormantDate becomes the text "null".
                result.addAttribute("#yyyy-mm-dd", String.valueOf(dormantDate));
            } else if (type.equals(NotificationTemplateType.CUSTOMER_DORMANT_RELEASE)) {
                final User user = (User) request.getModelMap().get("user");
                final CustomerDTO customer = (CustomerDTO) request.getModelMap().get("customer");

                result.addAttribute("#SHOPNAME", getSiteName());
                result.addAttribute("#NAME", user.getName());
                // The release date is not read from the model; it is today's date from the system
                // default clock at the moment the template is filled.
                result.addAttribute("#yyyy-mm-dd", String.valueOf(LocalDate.now()));
            } else if (type.equals(NotificationTemplateType.CUSTOMER_SECEDE_NOTIFICATION)) {
                final User user = (User) request.getModelMap().get("user");
                final CustomerDTO customer = (CustomerDTO) request.getModelMap().get("customer");
                final LocalDate secedeDate = (LocalDate) request.getModelMap().get("secedeDate");

                result.addAttribute("#SHOPNAME", getSiteName());
                result.addAttribute("#NAME", user.getName());
                result.addAttribute("#yyyy-mm-dd", String.valueOf(secedeDate));
            } else if (type.equals(NotificationTemplateType.CONTRACT_MARKETING_NOTIFICATION)) {
                final User user = (User) request.getModelMap().get("user");
                final CustomerContractDTO contract = (CustomerContractDTO) request.getModelMap().get("contract");

                result.addAttribute("#SHOPNAME", getSiteName());
                result.addAttribute("#NAME", user.getName());
                // The date shown is the contract's agree date, formatted through String.valueOf
                // like the other date placeholders.
                result.addAttribute("#yyyy-mm-dd", String.valueOf(contract.getAgreeDate()));
            } else if (type.equals(NotificationTemplateType.INQUIRY_REPLIED)) {
                final User user = (User) request.getModelMap().get("user");
                final InquiryDTO inquiry = (InquiryDTO) request.getModelMap().get("inquiry");

                result.addAttribute("#SHOPNAME", getSiteName());
                result.addAttribute("#NAME", user.getName());
                // The inquiry's title fills the subject placeholder.
                result.addAttribute("#U_SUBJECT", inquiry.getTitle());
            }

            // The result is stored and HANDLED returned for every Kakao request, including
            // template types that none of the branches above match.
            erh.setResult(result);

            return ExtensionResultStatusType.HANDLED;
        }

        return ExtensionResultStatusType.NOT_HANDLED;
    }

}
