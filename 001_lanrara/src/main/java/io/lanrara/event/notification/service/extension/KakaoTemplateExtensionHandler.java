/*
 * Builds the placeholder attributes for KakaoTalk notification templates. For a KAKAO request it
 * always sets the message key. It then picks a branch by template type, reads the needed objects
 * from the request's model map and stores their values under the placeholder keys. It puts the
 * result in the holder and returns HANDLED, while requests for any other channel are left
 * untouched and reported as NOT_HANDLED.
 */
package io.lanrara.event.notification.service.extension;

import io.lanrara.cms.inquiry.data.InquiryDTO;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.jpa.domain.type.NotificationType;
import io.lanrara.common.user.domain.User;
import io.lanrara.customer.data.CustomerDTO;
import io.lanrara.event.notification.data.NotificationTemplateResult;
import io.lanrara.event.notification.data.ParseNotificationTemplateRequest;
import io.lanrara.event.notification.service.type.NotificationTemplateType;
import io.lanrara.event.otp.data.OnetimePasswordDTO;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Value;

@RegisterExtensionHandler(manager = "rcmParseTemplateExtensionManager", priority = Integer.MAX_VALUE)
public class KakaoTemplateExtensionHandler  extends AbstractParseTemplateExtensionHandler {

	/**
	 * Falls back to "Lanrara" when the property is unset; every branch below fills its site-name
	 * placeholder from this value.
	 */
	@Value("${platform.config.common.site-name:Lanrara}")
	protected String siteName;

	@Override
	public ExtensionResultStatusType generateNotificationTemplateResult(ParseNotificationTemplateRequest request, ExtensionResultHolder<NotificationTemplateResult> erh) {
		// Calling equals on the request's value means a request with a null notification type
		// throws instead of falling through.
		if (request.getNotificationType().equals(NotificationType.KAKAO)) {
			// The message key is added before branching, so even a template type with no matching
			// branch yields a result holding this one attribute.
			NotificationTemplateResult result = new NotificationTemplateResult().addAttribute("messageKey", request.getMessageKey());

			NotificationTemplateType type = request.getNotificationTemplateType();
			if (type.equals(NotificationTemplateType.ONE_TIME_PASSWORD)) {
				// Each branch casts raw model-map entries. A missing entry becomes null and fails
				// at the first getter call, and an entry of another type throws
				// ClassCastException.
				User user = (User) request.getModelMap().get("user");
				OnetimePasswordDTO otp = (OnetimePasswordDTO) request.getModelMap().get("otp");
				// Only this branch uses "#SITE_NAME" for the site name; the others use
				// "#SHOPNAME".
				result.addAttribute("#SITE_NAME", siteName);
				result.addAttribute("#NAME", user.getName());
				result.addAttribute("#OTP_CODE", otp.getOtpCode());
			} else if (type.equals(NotificationTemplateType.ADMIN_FIND_ID_OR_PASSWORD)) {

			} else if (type.equals(NotificationTemplateType.CUSTOMER_REGISTERED)) {
				User user = (User) request.getModelMap().get("user");
				result.addAttribute("#SHOPNAME", siteName);
				result.addAttribute("#NAME", user.getName());
			} else if (type.equals(NotificationTemplateType.CUSTOMER_SECEDED)) {
				User user = (User) request.getModelMap().get("user");
				CustomerDTO customer = (CustomerDTO) request.getModelMap().get("customer");
				result.addAttribute("#SHOPNAME", siteName);
				result.addAttribute("#NAME", user.getName());
			} else if (type.equals(NotificationTemplateType.CUSTOMER_DORMANT_RELEASE)) {
				User user = (User) request.getModelMap().get("user");
				CustomerDTO customer = (CustomerDTO) request.getModelMap().get("customer");
				result.addAttribute("#SHOPNAME", siteName);
				result.addAttribute("#NAME", user.getName());
				// LocalDate.now() uses the system default time zone, and its string form is
				// ISO-8601 with a hyphen-separated four-digit year, month and day.
				result.addAttribute("#yyyy-mm-dd", String.valueOf(LocalDate.now()));
			} else if (type.equals(NotificationTemplateType.INQUIRY_REPLIED)) {
				User user = (User) request.getModelMap().get("user");
				InquiryDTO inquiry = (InquiryDTO) request.getModelMap().get("inquiry");
				result.addAttribute("#SHOPNAME", siteName);
				result.addAttribute("#NAME", user.getName());
				result.addAttribute("#U_SUBJECT", inquiry.getTitle());
			}

			// The holder is filled for every Kakao request, including types with no matching
			// branch.
			erh.setResult(result);

			return ExtensionResultStatusType.HANDLED;
		}
		// For non-Kakao requests the holder is never written.
		return ExtensionResultStatusType.NOT_HANDLED;
	}
}
