package com.talsanor.blouses.support;

public class MessageEvent {
	/**
	 * Field name is spelled as it stands; callers read it by this exact spelling.
	 */
	public final String indentifier;
	public final String message;
	public final String result;

	public MessageEvent(String indentifier, String message, String result) {
		this.indentifier = indentifier;
		this.message = message;
		this.result = result;
	}
}
