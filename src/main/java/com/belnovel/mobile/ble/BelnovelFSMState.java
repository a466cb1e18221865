package com.belnovel.mobile.ble;

import android.os.Handler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class BelnovelFSMState
{
    /**
     * With this value no timeout is scheduled on entering the state.
     */
    public static final int NEVER_TIMEOUT = -1;

	private Runnable mAction = null;
	private String mName = null;
	private Map<String, String> mTransitions = new HashMap<>();
	private Set<String> mIgnoreEvents = new HashSet<>();
	private int mTimeout = NEVER_TIMEOUT;
	private String mTimeoutEventName = null;
	private long mDelayBeforeAction = 0;

	/**
	 * The name stays null here, which addState rejects.
	 */
	public BelnovelFSMState() {
		clear();
	}

	public void runAction() {
		if(mAction != null) {
			mAction.run();
		}
	}

	public void runAction(Handler handler) {
		if((handler != null) && (mAction != null)) {
			// The delay only applies on this path. Nothing runs without a handler.
			handler.postDelayed(mAction, mDelayBeforeAction);
		}
	}

    /**
     *
     * @param name String
     * @param action Runnable
     */
	public BelnovelFSMState(String name, Runnable action) {
		clear();
		mName = name;
		mAction = action;
	}

    /**
     *
     * @param name String
     * @param action Runnable
     * @param delayActionByMS long
     */
	public BelnovelFSMState(String name, Runnable action, long delayActionByMS) {
		clear();
		mName = name;
		mAction = action;
		mDelayBeforeAction = delayActionByMS;
	}

	public void addIgnoreEvent(String event) {
		if(event == null || event.length() == 0) {
			throw new IllegalArgumentException("event name must be non null and have nonzero length");
		}
		else if(mTransitions.containsKey(event)) {
			throw new IllegalArgumentException("tried to ignore event that has a transition");
		}
		else {
			mIgnoreEvents.add(event);
		}
	}

	public void addTransition(String eventName, String targetStateName) {
		if(eventName == null || eventName.length() == 0 || targetStateName == null || targetStateName.length() == 0) {
			throw new IllegalArgumentException("state name and event name must be non null and have nonzero length");
		}
		else if(mTransitions.containsKey(eventName)) {
			throw new IllegalArgumentException("tried to add event transition that was already in the map");
		}
		else if(mIgnoreEvents.contains(eventName)) {
			throw new IllegalArgumentException("tried to add event transition for ignored event");
		}
		else {
			mTransitions.put(eventName, targetStateName);
		}
	}

	public void cancel(Handler handler) {
		if((handler != null) && (mAction != null)) {
			// This only removes posts still pending. An action already running is not stopped.
			handler.removeCallbacks(mAction);
		}

	}

	public void clear() {
		mAction = null;
		mName = null;
		mTransitions.clear();
		mIgnoreEvents.clear();
		// this event is always ignored by every state
		mIgnoreEvents.add("eventIgnore");
		mTimeout = NEVER_TIMEOUT;
		mDelayBeforeAction = 0;
		mTimeoutEventName = null;
	}


	public String getName() {
        return mName;
    }


	public String getTimeoutEventName() {
		return mTimeoutEventName;
	}

	public String getTransitionStateNameForEvent(String eventName) {
		if(eventName == null || eventName.length() == 0) {
			throw new IllegalArgumentException("state name and event name must be non null and have nonzero length");
		}
		else {
			// Null means the event has no transition in this state.
			return mTransitions.get(eventName);
		}
	}

	public boolean isIgnoredEvent(String eventName) {
		return mIgnoreEvents.contains(eventName);
	}

	/**
	 * Check if the given event is known to this state
	 * @param event String - event to check
	 * @return boolean
	 */
	public boolean isKnownEvent(String event){
		return mTransitions.containsKey(event)||mIgnoreEvents.contains(event);
	}

    /**
     * Set the delay before the action occurs for this state. Note if you want the action to
     * be cancelable you MUST call cancel()
     * @param delayMS long
     */
	public void setDelayBeforeAction(long delayMS) {
		mDelayBeforeAction = delayMS;
	}

	public void setTimeout(int timeout, String timeoutEventName) {
		// A timeout event name needs a real timeout.
		if(NEVER_TIMEOUT == timeout && timeoutEventName != null) {
			throw new IllegalArgumentException("tried to set timeout event with no timeout");
		}
		mTimeout = timeout;
		mTimeoutEventName = timeoutEventName;
	}

    /**
     * Get the timeout
     * @return int timeout in milliseconds, or NEVER_TIMEOUT
     */
	public int getTimeout() {
		return mTimeout;
	}
}
