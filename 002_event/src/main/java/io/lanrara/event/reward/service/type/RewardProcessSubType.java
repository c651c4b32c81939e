/*
 * Declares six sub-type constants. Each passes an order, a type code, a display name, a
 * description and a message key to the EnumType constructor.
 */
package io.lanrara.event.reward.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The moment of a service event at which a reward is paid.
 */
public class RewardProcessSubType extends EnumType<RewardProcessSubType> {
    /**
     * Orders step by 100, from 100 for POST to 600 for REGISTERED, following the declaration
     * order.
     */
    public static final RewardProcessSubType POST = new RewardProcessSubType(100, "POST", "Post", "게시글 작성(승인)", "post");
    public static final RewardProcessSubType COMMENT = new RewardProcessSubType(200, "COMMENT", "Comment", "댓글 작성", "comment");
    public static final RewardProcessSubType PARTICIPATE = new RewardProcessSubType(300, "PARTICIPATE", "Participate", "참여", "participate");
    public static final RewardProcessSubType ATTEND_EVENT = new RewardProcessSubType(400, "ATTEND_EVENT", "Attend event", "이벤트 참석", "attend.event");
    public static final RewardProcessSubType SUBSCRIPTION = new RewardProcessSubType(500, "SUBSCRIPTION", "Subscription", "이벤트 구독", "subscription");
    public static final RewardProcessSubType REGISTERED = new RewardProcessSubType(600, "REGISTERED", "Registered", "회원가입 완료", "registered");

    /**
     * Public, so instances beyond the six constants can be built.
     */
    public RewardProcessSubType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    /**
     * Builds an instance without passing any values to EnumType.
     */
    private RewardProcessSubType() {}
}
