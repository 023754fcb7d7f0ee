/*
 * Holds three strings, an identifier, a message and a result, fixed at construction because every
 * field is final.
 */
package com.talsanor.blouses.support;

public class MessageEvent {
	public final String identifier;
	public final String message;
	public final String result;

	public MessageEvent(String identifier, String message, String result) {
		this.identifier = identifier;
		this.message = message;
		this.result = result;
	}
}
