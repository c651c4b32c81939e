package io.lanrara.notification.data;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One recipient of a message: a display name and the address the channel sends to (e-mail address
 * or phone number).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TargetDTO implements Serializable {
    protected String name;
    protected String address;

    public TargetDTO withName(String name) {
        this.name = name;
        return this;
    }

    public TargetDTO withAddress(String address) {
        this.address = address;
        return this;
    }
}
