/*
 * Event with no data; MainActivity removes its splash fragment when one is posted on EventBus.
 */
package com.torvenix.bean.event;

public class SplashEvent {
}
