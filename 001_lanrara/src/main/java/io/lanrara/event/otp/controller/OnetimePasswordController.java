/*
 * Exposes one-time password requests and checks under /event/otp, passing each call straight to
 * OnetimePasswordManageService and returning its ResponseData as is.
 */
package io.lanrara.event.otp.controller;

import io.lanrara.common.documentation.RestDocument;
import io.lanrara.common.transformer.ConditionalExcludeScan;
import io.lanrara.common.web.response.ResponseData;
import io.lanrara.endpoint.event.OnetimePasswordEndpoint;
import io.lanrara.security.otp.data.OnetimePasswordDTO;
import io.lanrara.security.otp.data.OtpRequest;
import io.lanrara.event.otp.service.OnetimePasswordManageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@ConditionalExcludeScan
@RestDocument(value = "Onetime Password", project = "Event")
@RequestMapping(value = "/event/otp")
@RestController
public class OnetimePasswordController implements OnetimePasswordEndpoint {

    private static final Logger log = LoggerFactory.getLogger(OnetimePasswordController.class);

    protected final OnetimePasswordManageService manageService;

    public OnetimePasswordController(OnetimePasswordManageService manageService) {
        this.manageService = manageService;
    }

    /**
     * The OtpRequest is bound from the request body and forwarded unchanged; resolving the target
     * address and the user happens beyond this controller.
     */
    @Override
    public ResponseData<OnetimePasswordDTO> requestOnetimePassword(@RequestBody OtpRequest request){
        return manageService.requestOnetimePassword(request);
    }

    /**
     * The Boolean outcome for the given id and code comes entirely from the service, with no
     * checks added here.
     */
    @Override
    public ResponseData<Boolean> validateOnetimePassword(String id, String otpCode){
        return manageService.validateOnetimePassword(id, otpCode);
    }
}
