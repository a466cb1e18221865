package com.belnovel.mobile.ble;

import android.os.Handler;

import com.belnovel.common.BelnovelLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("WeakerAccess")
class BelnovelFSM {

	private Map<String, BelnovelFSMState> mStates = new HashMap<>();
	private BelnovelFSMState mCurrentState = null;
	private ScheduledThreadPoolExecutor mThreadPool = null;
	private ScheduledFuture<?> mTimeoutFuture = null;
	private Handler mHandler = null;

	void addTimeoutIfNeeded() {
		if(BelnovelFSMState.NEVER_TIMEOUT != mCurrentState.getTimeout()) {
			if (mThreadPool == null) {
				// A single thread is created lazily and reused. clear() shuts it down and nulls
				// it, so the next timeout creates a new one.
				mThreadPool = new ScheduledThreadPoolExecutor(1, Executors.defaultThreadFactory());
				mThreadPool.prestartAllCoreThreads();
				mTimeoutFuture = null;
			}

			final BelnovelFSMState scheduledState = mCurrentState;
			Runnable timeoutTask = new Runnable() {
				@Override
				public void run() {
					// This runs on the pool thread and only posts if the machine is still in the
					// state for which it was scheduled.
					synchronized (BelnovelFSM.this) {
						if (mCurrentState == scheduledState) {
							postEvent(scheduledState.getTimeoutEventName());
						}
					}
				}
			};
			mTimeoutFuture = mThreadPool.schedule(timeoutTask, mCurrentState.getTimeout(), TimeUnit.MILLISECONDS);
		}
	}

	void cancelAnyPendingTimeouts() {
		// Read once so the null check and the cancel use the same reference. cancel(false) does
		// not interrupt a timeout already running.
		Future timeoutFuture = mTimeoutFuture;
		if(timeoutFuture != null) {
			timeoutFuture.cancel(false);
			mTimeoutFuture = null;
		}
	}

	private void goToState(BelnovelFSMState newState) {
		// The old timeout and the old state's delayed action are cancelled first, so neither can
		// post into the new state.
		cancelAnyPendingTimeouts();

		if(mCurrentState != null) {
			mCurrentState.cancel(mHandler);
		}
		mCurrentState = newState;

		// Without a handler the action runs synchronously on the calling thread and any delay is
		// ignored.
		if(mHandler == null) {
			mCurrentState.runAction();
		}
		else {
			mCurrentState.runAction(mHandler);
		}

		addTimeoutIfNeeded();
	}

	void addState(BelnovelFSMState state) {
		if(state == null) {
			throw new IllegalArgumentException("tried to add null state");
		}
		else if(state.getName() == null || state.getName().length() == 0) {
			throw new IllegalArgumentException("tried to add zero length state name");
		}
		else {
			// A state with the same name replaces the earlier one.
			mStates.put(state.getName(), state);
		}
	}

	void clear() {
		mStates.clear();

		if(mThreadPool != null) {
			try {
				cancelAnyPendingTimeouts();
				mThreadPool.shutdown();
				// This waits at most one second. If interrupted, the pool reference is kept.
				mThreadPool.awaitTermination(1, TimeUnit.SECONDS);
				mThreadPool = null;
				mTimeoutFuture = null;
			} catch (InterruptedException e) {
				// unexpected
				BelnovelLog.e(e);
			}
		}
	}

	BelnovelFSMState getState(String stateName) {
		return mStates.get(stateName);
	}

	/**
	 * See if the given event is known to the current state
	 * @param event String - event name to check
	 * @return boolean
	 */
	boolean isKnownEventOfCurrentState(String event){
		if (event == null) {
			throw new IllegalArgumentException("tried to check null event");
		} else {
			return mCurrentState.isKnownEvent(event);
		}
	}

	boolean isReady() {
		return (mCurrentState != null);
	}

	/**
	 *
	 * @param event String cannot be null
	 */
	synchronized void postEvent(String event) {
		BelnovelLog.d("BelnovelFSM", "postEvent: " + event);

		// always ignore ignored events, period
		if(mCurrentState.isIgnoredEvent(event)) {
			return;
		}
		else {
			// if an event is known then we should handle it
			String stateNameFromEvent = mCurrentState.getTransitionStateNameForEvent(event);
			// An event that is neither ignored nor mapped to a transition is an error.
			if(stateNameFromEvent == null) {
				// unexpected
				throw new IllegalArgumentException("tried to post an event unknown to the current state of this FSM - event " +
						event + " state " + mCurrentState.getName());

			}
			else {
				BelnovelFSMState newState = mStates.get(stateNameFromEvent);
				if(newState == null) {
					throw new IllegalStateException("posted a known event(" + event + ") that did not have an associated " +
							"state transition for state " + mCurrentState.getName() + " to state " + stateNameFromEvent);
				}
				else {
					goToState(newState);
				}
			}
		}

	}

	/**
	 * Set the current state of this machine to the one named.
	 * @param stateName name of a state previously added
	 */
	void setCurrentState(String stateName) {
		final BelnovelFSMState state = mStates.get(stateName);
		if(state==null){
			throw new IllegalArgumentException("requested set state for unknown state name");
		}
		else{
			goToState(state);
		}
	}

    /**
     *
     * @param handler Handler
     */
	void setHandler(Handler handler) {
		mHandler = handler;
	}

}
