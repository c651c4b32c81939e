/*
 * Declares five service-type constants. Besides the EnumType values, each one carries a
 * duplicateAllowed flag that isDuplicateAllowed reads.
 */
package io.lanrara.event.reward.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The service whose event asks for a reward. duplicateAllowed tells whether the same service event
 * may be rewarded again for the same user.
 */
public class RewardProcessType extends EnumType<RewardProcessType> {
    public static final RewardProcessType BOARD = new RewardProcessType(100, "BOARD", "Board", "게시판", "board", false);
    public static final RewardProcessType SURVEY = new RewardProcessType(200, "SURVEY", "Survey", "설문", "survey", false);
    public static final RewardProcessType CAMPAIGN = new RewardProcessType(300, "CAMPAIGN", "Campaign", "캠페인", "campaign", false);
    /**
     * EVENT is the only constant with duplicateAllowed set to true.
     */
    public static final RewardProcessType EVENT = new RewardProcessType(400, "EVENT", "Event", "이벤트", "event", true);
    public static final RewardProcessType REGISTER = new RewardProcessType(500, "REGISTER", "Register", "회원가입", "register", false);

    /**
     * Set only by the public constructor; no setter exists.
     */
    private boolean duplicateAllowed;

    public RewardProcessType(final int order, final String type, final String friendlyType, final String description, final String messageKey, final boolean duplicateAllowed) {
        super(order, type, friendlyType, description, messageKey);
        this.duplicateAllowed = duplicateAllowed;
    }

    /**
     * Leaves duplicateAllowed false.
     */
    private RewardProcessType() {}

    public boolean isDuplicateAllowed() {
        return duplicateAllowed;
    }
}
