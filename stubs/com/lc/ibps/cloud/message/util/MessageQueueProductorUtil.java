package com.lc.ibps.cloud.message.util;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the message queue's producer (a server that can't be had here): the thread keeps
 * each message it sends, and each is logged once for each receiver.
 */
public class MessageQueueProductorUtil {

	private static final Logger logger = LoggerFactory.getLogger(MessageQueueProductorUtil.class);

	private static final ThreadLocal<List<String>> MESSAGES = ThreadLocal.withInitial(ArrayList::new);

	public static void send(String senderId, String senderName, String type, List<String> receivers, Object receiverGroups,
			String subject, String content, String contentType, Object attachments, Object variables) {
		for (String receiver : receivers) {
			String message = String.format("[%s %s] %s(%s) -> %s: %s%n%s", type, contentType, senderName, senderId, receiver, subject, content);
			MESSAGES.get().add(message);
			logger.info("Message sent {}", message);
		}
	}

	public static void removeIgnoreException() {
		MESSAGES.remove();
	}
}
