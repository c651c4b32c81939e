package io.lanrara.endpoint.payment;

import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.payment.credit.data.CreditBatchForm;

/**
 * Stand-in for an outside service: the client of the payment service's credit API.
 * {@link CreditClientStandIn} answers it in this program.
 */
public interface CreditClientService {

    /**
     * Credits the form's amount to each of its users; answers the batch id, or an error answer.
     */
    ResponseWrapper<Long> createCreditBatch(CreditBatchForm form);
}
