package com.mivoto.readsport.mvvm.activity;

/**
 * Hilt injects ConversationActivity's members through this interface.
 */
public interface ConversationActivity_GeneratedInjector {
  void injectConversationActivity(ConversationActivity conversationActivity);
}
