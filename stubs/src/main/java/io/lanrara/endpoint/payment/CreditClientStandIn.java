package io.lanrara.endpoint.payment;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.type.CreditType;
import io.lanrara.common.web.response.ResponseWrapper;
import io.lanrara.payment.credit.data.CreditBatchForm;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Stand-in for an outside service: the payment service's credit API. It records each credit it is
 * given per login name and answers the id of the batch; a batch without a positive amount or with
 * a missing login name is answered with an error, and nothing of it is recorded.
 */
@Service
public class CreditClientStandIn implements CreditClientService {

    private final AtomicLong batchIds = new AtomicLong(System.currentTimeMillis());
    private final Map<String, List<Credit>> credits = new ConcurrentHashMap<>();

    /**
     * One credit a user was given.
     */
    public record Credit(Long batchId, CreditType creditType, BigDecimal amount, String name, LocalDateTime availableUntil) {
    }

    @Override
    public ResponseWrapper<Long> createCreditBatch(CreditBatchForm form) {
        if (form.getAmount() == null || form.getAmount().signum() <= 0) {
            return error("INVALID_AMOUNT", "Credit amount must be positive");
        }
        if (form.getLoginNames() == null || form.getLoginNames().isEmpty()
                || form.getLoginNames().stream().anyMatch(StringUtils::isBlank)) {
            return error("UNKNOWN_USER", "Every credit needs the login name of a known user");
        }
        Long batchId = batchIds.incrementAndGet();
        for (String loginName : form.getLoginNames()) {
            credits.computeIfAbsent(loginName, k -> new CopyOnWriteArrayList<>())
                    .add(new Credit(batchId, form.getCreditType(), form.getAmount(), form.getName(), form.getAvailableUntil()));
        }
        return new ResponseWrapper<>(batchId, null);
    }

    /**
     * The credits given to that login name, oldest first.
     */
    public List<Credit> getCredits(String loginName) {
        return credits.getOrDefault(loginName, List.of());
    }

    private static ResponseWrapper<Long> error(String type, String message) {
        ErrorDTO error = new ErrorDTO();
        error.setType(type);
        error.setStatus(400);
        error.setMessage(message);
        return new ResponseWrapper<>(null, error);
    }
}
