/*
 * Plain bean for bridge messages, with a getter and setter for each field. The two-argument
 * constructor builds a reply.
 */
package com.lantaren.firstfinancial.jsbridge;

/**
 * 与页面之间传递的消息，由fastjson序列化；为null的字段不输出
 */
public class WVJMessage {

	/**
	 * Set when the sender expects an answer. A reply built by the second constructor carries this
	 * value as its responseId.
	 */
	private String	callbackId;
	private String	responseId;
	private String	handlerName;
	private String	frameId;
	/**
	 * Typed as Object, so it can hold any payload; how it appears in the output depends on the
	 * serializer.
	 */
	private Object	data;

	public WVJMessage() {
	}

	/**
	 * 对页面调用的应答：responseId为页面的callbackId
	 */
	public WVJMessage(String callbackId, Object data) {
		this.responseId = callbackId;
		this.data = data;
	}

	public String getCallbackId() {
		return callbackId;
	}

	public void setCallbackId(String callbackId) {
		this.callbackId = callbackId;
	}

	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public String getHandlerName() {
		return handlerName;
	}

	public void setHandlerName(String handlerName) {
		this.handlerName = handlerName;
	}

	public String getFrameId() {
		return frameId;
	}

	public void setFrameId(String frameId) {
		this.frameId = frameId;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
