package com.raltalor.purple.storytellingengine.android;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collects the messages of one storytelling instance, for example fonts that are missing, and
 * hands each new message to the listeners. Messages may come from any thread.
 */
public class StorytellingLog {

    private final List<LogMessage> messages = new CopyOnWriteArrayList<>();

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessage(LogMessage message) {
        messages.add(message);
        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }

    /**
     * Returns a copy of the messages logged so far, oldest first.
     */
    public List<LogMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Receives each message as it is logged.
     */
    public interface MessageListener {

        void onMessage(LogMessage message);
    }

    public static class LogMessage {

        public enum LogLevel {
            DEBUG, WARN, ERROR
        }

        private final String tag;

        private final LogLevel level;

        private final String message;

        LogMessage(String tag, LogLevel level, String message) {
            this.tag = tag;
            this.level = level;
            this.message = message;
        }

        public static Builder builder(String tag) {
            return new Builder(tag);
        }

        public String getMessage() {
            return message;
        }

        public static class Builder {

            private final String tag;

            private LogLevel level = LogLevel.DEBUG;

            private String message;

            Builder(String tag) {
                this.tag = tag;
            }

            public Builder level(LogLevel level) {
                this.level = level;
                return this;
            }

            /**
             * With arguments the message is a {@link String#format} pattern; without, it is taken
             * as it is.
             */
            public Builder message(String message, Object... args) {
                this.message = args.length == 0 ? message : String.format(message, args);
                return this;
            }

            public LogMessage build() {
                return new LogMessage(tag, level, message);
            }
        }
    }
}
