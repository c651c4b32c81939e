/*
 * Defines three register-type constants, ADMIN, PRODUCT and SEARCH, ordered 100, 200 and 300, each
 * built from an order, a type code, a friendly name, a description and a message key given to
 * EnumType.
 */
package io.lanrara.event.search.service.type;

import io.lanrara.common.enumeration.EnumType;

public class PopularWordRegisterType extends EnumType<PopularWordRegisterType> {

	public static final PopularWordRegisterType ADMIN = new PopularWordRegisterType(100, "ADMIN", "Admin", "관리자 등록", "custom");
	public static final PopularWordRegisterType PRODUCT = new PopularWordRegisterType(200, "PRODUCT", "Product", "상품명 자동 등록", "product");
	public static final PopularWordRegisterType SEARCH = new PopularWordRegisterType(300, "SEARCH", "Search", "검색 결과 자동 등록", "search");
	
	/**
	 * Returns a fixed key prefix; of the three type classes here, only this one declares it.
	 */
	protected String getPrefix() {
		return "global.type.popular.word.register.type.";
	}
	
	public PopularWordRegisterType(final int order, final String type, final String friendlyType, final String description, final String messageKey) {
		super(order, type, friendlyType, description, messageKey);
	}

	private PopularWordRegisterType() {}
}
