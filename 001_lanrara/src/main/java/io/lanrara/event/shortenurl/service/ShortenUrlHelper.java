/*
 * Static create returns the given origin URL unchanged, including null.
 */
package io.lanrara.event.shortenurl.service;

public class ShortenUrlHelper {

	public static String create(String originUrl) {

		return originUrl;
	}
}
