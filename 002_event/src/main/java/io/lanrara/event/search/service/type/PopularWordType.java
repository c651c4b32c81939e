/*
 * Defines four popular-word category constants on EnumType, with orders stepping by 100 for BOARD,
 * GROUP and PRODUCT.
 */
package io.lanrara.event.search.service.type;

import io.lanrara.common.enumeration.EnumType;

public class PopularWordType extends EnumType<PopularWordType> {

	public static final PopularWordType BOARD = new PopularWordType(100, "BOARD", "Board", "게시판", "board");
	public static final PopularWordType GROUP = new PopularWordType(200, "GROUP", "Group", "그룹", "group");
	public static final PopularWordType PRODUCT = new PopularWordType(300, "PRODUCT", "Product", "상품", "product");
	/**
	 * ADMIN takes Integer.MAX_VALUE, the largest possible order, above every other constant here.
	 */
	public static final PopularWordType ADMIN = new PopularWordType(Integer.MAX_VALUE, "ADMIN", "Admin", "관리자", "admin");
	
	public PopularWordType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
		super(order, type, friendlyType, description, messageKey);
	}

	/**
	 * Leaves all values to EnumType's no-argument constructor and can only be called inside this
	 * class.
	 */
	private PopularWordType() {}
}
