/*
 * Declares an empty final class with no fields or methods.
 */
package com.valtarel.me.policies.ui;

public final class PolicyUiUtil {

}
