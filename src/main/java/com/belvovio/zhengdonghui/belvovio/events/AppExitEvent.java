package com.belvovio.zhengdonghui.belvovio.events;

/**
 * EventBus event asking the app to exit: MyApp and MainActivity receive it in onEventMainThread.
 */
public class AppExitEvent {
}
