package io.lanrara.customer.data;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the data class of the outside customer service. The message templates only pass it
 * along.
 */
@Data
@NoArgsConstructor
public class CustomerDTO implements Serializable {
    protected String id;
}
