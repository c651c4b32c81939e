package io.lanrara.cms.inquiry.data;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the data class of the outside CMS service: an inquiry, of which the reply message
 * shows the title.
 */
@Data
@NoArgsConstructor
public class InquiryDTO implements Serializable {
    protected String title;
}
