/*
 * Stand-in for platform code (com.branovik.dify): the Dify chat client is only injected in this
 * repository and never called, so this bean has no members.
 */
package com.branovik.dify.feignclient;

import org.springframework.stereotype.Component;

@Component
public class ChatMessagesClient {
}
