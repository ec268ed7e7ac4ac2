package com.belvovio.zhengdonghui.belvovio.events;

/**
 * Plain EventBus event received by CrashHandler.onEventMainThread.
 */
public class BaseEvent {
}
