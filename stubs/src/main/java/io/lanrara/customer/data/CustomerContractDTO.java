package io.lanrara.customer.data;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the data class of the outside customer service: a customer's agreement to a
 * contract, of which the marketing message shows the date.
 */
@Data
@NoArgsConstructor
public class CustomerContractDTO implements Serializable {
    protected LocalDate agreeDate;
}
