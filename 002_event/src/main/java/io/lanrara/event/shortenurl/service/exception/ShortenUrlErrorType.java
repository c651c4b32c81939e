/*
 * Lists the short-URL error cases as EnumType constants, each also holding the HTTP status code
 * that getStatus returns.
 */
package io.lanrara.event.shortenurl.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class ShortenUrlErrorType extends EnumType<ShortenUrlErrorType> implements ErrorType {

	public static final ShortenUrlErrorType NOT_FOUND = new ShortenUrlErrorType("NOT_FOUND", "등록된 ShortenUrl 이 없습니다.", "not.found", HttpStatus.NOT_FOUND);
	public static final ShortenUrlErrorType ID_REQUIRED = new ShortenUrlErrorType("ID_REQUIRED", "ID 정보가 필요합니다.", "id.required", HttpStatus.BAD_REQUEST);
	public static final ShortenUrlErrorType URL_REQUIRED = new ShortenUrlErrorType("URL_REQUIRED", "URL 정보가 필요합니다.", "url.required", HttpStatus.BAD_REQUEST);

	private final int status;

	public ShortenUrlErrorType(String type, String description, String messageKey, HttpStatus status) {
		// Every constant gets order 100 and reuses its type code as its friendly type.
		super(100, type, type, description, messageKey);
		// Kept as the numeric code: 404 for NOT_FOUND and 400 for both REQUIRED constants.
		this.status = status.value();
	}

	private ShortenUrlErrorType() {
		// Without arguments, the status defaults to 500.
		status = 500;
	}

	public int getStatus() {
		return status;
	}

}
